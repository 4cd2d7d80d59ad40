/*
 * Receives login flow results and either shows a login dialog or forwards the status to the given
 * callback.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog

class LoginFlowCallback(private val callback: (FlowLogin.FlowLoginStatusType) -> Unit, private val activity: Activity) : FlowLogin.IFlowCallback {

    /**
     * Only UNAUTHENTICATED under LOGIN_TYPE1 opens CashMoreLoginDialog, and in that case callback
     * is not called; every other failure is logged and passed on.
     */
    override fun onFailure(failureType: FlowLogin.FlowLoginStatusType) = if (failureType == FlowLogin.FlowLoginStatusType.UNAUTHENTICATED && ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE1) {
        LogTracer.e { LoginFailureUnauthenticatedMessage() }
        CashMoreLoginDialog(activity).show()
    } else {
        LogTracer.e { LoginFailureMessage(failureType)() }
        callback.invoke(failureType)
    }

    /**
     * A successful flow is reported as LOGIN.
     */
    override fun onSuccess() = callback.invoke(FlowLogin.FlowLoginStatusType.LOGIN)
}
