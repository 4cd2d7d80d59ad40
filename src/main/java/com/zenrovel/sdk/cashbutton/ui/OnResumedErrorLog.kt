/*
 * Builds the resumed-callback error log text. A null exception message prints as "null".
 */
package com.zenrovel.sdk.cashbutton.ui

internal class OnResumedErrorLog(val e: Throwable) : () -> String {
    override fun invoke() = "ActivityEventCallbacks::onResumed@Exception: ${e.message}"
}
