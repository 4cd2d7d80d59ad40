/*
 * Used by SetCashButtonShowAction as the overlay show callback. It logs the C-2 show step, then
 * has the layout post its view state to the listener.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class PostCashButtonShowAction(
    private val layout: CashButtonLayout,
    private val listener: ICashButtonViewStateListener,
) : () -> Unit {

    override fun invoke() {
        LogTracer.i("setCashButtonShow", OverlayShowLog)
        layout.postCashButtonViewState(listener)
    }
}
