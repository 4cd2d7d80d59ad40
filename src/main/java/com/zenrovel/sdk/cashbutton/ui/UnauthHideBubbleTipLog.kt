/*
 * Fixed log text for hiding the bubble tip in the unauthenticated flow.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnauthHideBubbleTipLog : () -> String {
    override fun invoke() = "CashButtonLayout -> unAuthenticated -> executed -> hide -> bubble tip"
}
