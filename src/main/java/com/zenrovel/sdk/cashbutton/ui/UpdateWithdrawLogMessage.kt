/*
 * Constant log text for the withdraw update, returned unchanged on every call.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UpdateWithdrawLogMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout ->  updateWithdraw"
    }
}
