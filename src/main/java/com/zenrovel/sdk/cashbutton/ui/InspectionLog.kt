/*
 * Supplies a fixed log text for the layout's inspection branch.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object InspectionLog : () -> String {
    override fun invoke() = "CashButtonLayout -> inspection"
}
