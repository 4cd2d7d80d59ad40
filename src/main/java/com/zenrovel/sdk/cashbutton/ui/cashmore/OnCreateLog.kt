/*
 * Returns a fixed log message written when the cash-more screen is created.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object OnCreateLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> onCreate "
    }
}
