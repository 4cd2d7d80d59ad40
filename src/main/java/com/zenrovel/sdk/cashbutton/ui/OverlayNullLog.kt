/*
 * Supplies a fixed log text saying the overlay button is null.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object OverlayNullLog : () -> String {
    override fun invoke() = "X 'overlay button is null'"
}
