/*
 * Formats log text for an exception thrown while registering the landing receiver, including its
 * message.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class RegisterLandingReceiverError(
    private val e: Throwable,
) : () -> String {

    override fun invoke(): String {
        return "CashButtonLayout -> registerLandingReceiver::exception -> ${e.message}"
    }
}
