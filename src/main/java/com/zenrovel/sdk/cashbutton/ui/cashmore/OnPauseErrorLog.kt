/*
 * Formats a log line embedding the whole error thrown during pause handling.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal class OnPauseErrorLog(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        return " onPause::error ' $error '"
    }
}
