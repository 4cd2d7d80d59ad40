/*
 * Decides how a cash button layout is produced. If login is already verified, it syncs app popups
 * and then builds the layout. Otherwise it starts the login flow, and LoginFlowCallback handles
 * the outcome.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin

internal class LoginCheckAction(
    private val activity: Activity,
    private val callback: ICashButtonCallback,
    private val withInVisibleStart: Boolean,
) : () -> Unit {

    override fun invoke() {
        // A when on true with an else branch means any value other than true starts the login
        // flow, including null if the type allows it.
        when (CashButtonSetting.loginVerified) {
            true -> {
                AppDataStore.AppPopups.synchronization(
                    LoginVerifiedSuccessAction(callback = callback, activity = activity, withInVisibleStart = withInVisibleStart)
                )
            }
            else -> {
                FlowLogin(
                    callback = LoginFlowCallback(
                        callback = callback,
                        activity = activity,
                        withInVisibleStart = withInVisibleStart
                    )
                ).requestFlow(context = activity)
            }
        }
    }
}
