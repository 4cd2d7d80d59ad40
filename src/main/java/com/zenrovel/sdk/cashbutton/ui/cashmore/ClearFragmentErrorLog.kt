/*
 * Formats a fragment-clear failure log line from the error's message, which may be null.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal class ClearFragmentErrorLog(
    private val error: Throwable
) : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> clearFragment -> Exception -> { ${error.message}"
    }
}
