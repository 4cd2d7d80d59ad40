/*
 * Fixed log text for the layout's set cash button hide step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object SetCashButtonHideLog : () -> String {
    override fun invoke() = "CashButtonLayout@setCashButtonHide"
}
