/*
 * Formats log text for an exception thrown while unregistering the landing receiver, quoting its
 * message.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class UnregisterLandingReceiverError(
    private val e: Throwable
) : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout@unregisterLandingReceiver::exception '${e.message}'"
    }
}
