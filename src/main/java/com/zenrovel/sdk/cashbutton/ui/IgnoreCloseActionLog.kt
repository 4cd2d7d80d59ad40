/*
 * Fixed log text noting an action that is skipped because the cash button is closed.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object IgnoreCloseActionLog : () -> String {
    override fun invoke(): String {
        return "Ignore Action 'isCloseCashButton is true'"
    }
}
