/*
 * Returns a fixed log message for a received cash-update event.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object CashUpdateActionLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> FlowerAction.ACTION_NAME_CASH_UPDATE"
    }
}
