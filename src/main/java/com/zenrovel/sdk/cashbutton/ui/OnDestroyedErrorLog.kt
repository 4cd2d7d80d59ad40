/*
 * Builds the destroyed-callback error log text. A null exception message prints as "null".
 */
package com.zenrovel.sdk.cashbutton.ui

internal class OnDestroyedErrorLog(val e: Throwable) : () -> String {
    override fun invoke() = "ActivityEventCallbacks::onDestroyed@Exception: ${e.message}"
}
