/*
 * Returns a fixed log message marking the start of cash button initialization.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object InitCashButtonLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> CashButtonLayout.init"
    }
}
