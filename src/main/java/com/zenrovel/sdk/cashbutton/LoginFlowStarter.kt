/*
 * Starts the login flow only after a successful prior step; otherwise it reports ERROR to the
 * callback without creating FlowLogin.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin

internal class LoginFlowStarter(private val callback: (FlowLogin.FlowLoginStatusType) -> Unit, private val activity: Activity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            FlowLogin(LoginFlowCallback(callback = callback, activity = activity)).requestFlow()
        } else {
            callback.invoke(FlowLogin.FlowLoginStatusType.ERROR)
        }
    }
}
