/*
 * Builds the error log line for a failed loading-dialog dismiss in onDestroy, appending the
 * throwable's message.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

internal class DestroyErrorLogAction(
private val error: Throwable
) : () -> String {
    override fun invoke(): String {
        return "JoinPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${error.message}"
    }
}
