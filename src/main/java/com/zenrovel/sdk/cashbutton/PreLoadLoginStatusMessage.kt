/*
 * Log text for the login status reached during preload, with ZenrovelSDK.isLoginVerify read when
 * the text is built.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin

internal class PreLoadLoginStatusMessage(private val status: FlowLogin.FlowLoginStatusType) : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> preLoad -> $status ${ZenrovelSDK.isLoginVerify}"
    }
}
