/*
 * Stores a login flow result on ZenrovelSDK and tells the preload callback whether that result was
 * LOGIN.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity

import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class PreLoadLoginCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) : (FlowLogin.FlowLoginStatusType) -> Unit {

    override fun invoke(status: FlowLogin.FlowLoginStatusType) {
        ZenrovelSDK.apply {
            loginStatus = status
            // isPreLoaded copies isLoginVerify, so any status other than LOGIN leaves both false,
            // and a later PreLoadAction does not skip ahead.
            isLoginVerify = status == FlowLogin.FlowLoginStatusType.LOGIN
            isPreLoaded = isLoginVerify
            LogTracer.i { PreLoadLoginStatusMessage(status)() }

            // ZenviTecHelper is initialized for every status, not only LOGIN.
            ZenviTecHelper.init(activity.application)
            callback.invoke(isLoginVerify)
        }

    }
}
