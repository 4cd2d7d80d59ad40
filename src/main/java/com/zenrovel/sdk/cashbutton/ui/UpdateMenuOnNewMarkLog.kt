/*
 * Fixed log text for the layout's menu new-mark update step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UpdateMenuOnNewMarkLog : () -> String {
    override fun invoke() = "CashButtonLayout -> updateMenuOnNewMark"
}
