/*
 * Fixed log text for the layout's cash button dismiss update step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UpdateCashButtonDismissLog : () -> String {
    override fun invoke() = "CashButtonLayout -> updateCashButtonDismiss"
}
