/*
 * Fixed log text for hiding the button in the unauthenticated flow.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnauthHideButtonLog : () -> String {
    override fun invoke() = "CashButtonLayout -> unAuthenticated -> executed -> hide -> button"
}
