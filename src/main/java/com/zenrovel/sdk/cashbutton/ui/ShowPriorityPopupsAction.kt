/*
 * Shows the layout's priority popups with a no-op completion callback.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class ShowPriorityPopupsAction(private val layout: CashButtonLayout) : () -> Unit {

    override fun invoke() {
        layout.showPriorityPopups(callback = EmptyAction)
    }
}
