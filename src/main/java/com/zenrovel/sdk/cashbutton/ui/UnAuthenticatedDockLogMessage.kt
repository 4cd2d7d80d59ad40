/*
 * A fixed log line for the unauthenticated hide-and-dock step, the same text on every call.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedDockLogMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> unAuthenticated -> executed -> hide -> dock"
    }
}
