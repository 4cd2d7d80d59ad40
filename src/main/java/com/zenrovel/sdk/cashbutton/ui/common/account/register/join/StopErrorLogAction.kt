/*
 * Builds the error log line for a failed loading-dialog dismiss in onStop, including the
 * throwable's message.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

internal class StopErrorLogAction(
    private val error: Throwable
) : () -> String {
    override fun invoke(): String {
        return "JoinPhoneVerifyFragment -> onStop -> dismiss -> error -> ${error.message}"
    }
}
