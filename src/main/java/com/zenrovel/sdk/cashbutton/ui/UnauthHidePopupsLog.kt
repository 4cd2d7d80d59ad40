/*
 * Fixed log text for hiding popups in the unauthenticated flow.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnauthHidePopupsLog : () -> String {
    override fun invoke() = "CashButtonLayout -> unAuthenticated -> executed -> hide -> popups"
}
