/*
 * Builds the pause-callback error log text. A null exception message prints as "null".
 */
package com.zenrovel.sdk.cashbutton.ui

internal class OnPauseErrorLog(private val e: Throwable) : () -> String {
    override fun invoke() = "ActivityEventCallbacks::onPause@Exception: ${e.message}"
}
