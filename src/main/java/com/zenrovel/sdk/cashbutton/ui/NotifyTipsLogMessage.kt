/*
 * A fixed log line for the tips notification, returned on every call.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object NotifyTipsLogMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> notifyTips"
    }
}
