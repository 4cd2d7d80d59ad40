/*
 * Builds the error log text for a failed login flow, including the given failure status in its
 * string form.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin

internal class LoginFailureMessage(private val failureType: FlowLogin.FlowLoginStatusType) : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> requestLoginFlow -> onFailure -> $failureType"
    }
}
