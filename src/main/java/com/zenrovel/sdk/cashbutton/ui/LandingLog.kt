/*
 * Supplies a fixed log text for the layout's landing branch.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object LandingLog : () -> String {
    override fun invoke() = "CashButtonLayout -> landing"
}
