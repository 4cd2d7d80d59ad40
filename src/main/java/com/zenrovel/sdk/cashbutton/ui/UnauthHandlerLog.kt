/*
 * Fixed log text for the handler step of the unauthenticated flow.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnauthHandlerLog : () -> String {
    override fun invoke() = "CashButtonLayout -> unAuthenticated -> executed -> handler"
}
