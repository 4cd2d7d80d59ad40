/*
 * Formats a log line with the whole error when the availability check fails.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal class GetAvailableErrorLog(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "getAvailable::error: $error"
    }
}
