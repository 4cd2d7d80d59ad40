/*
 * Logs the C-1 step, then force-shows the overlay button. It passes a PostCashButtonShowAction so
 * that the C-2 log and the view state post run after show calls back.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class SetCashButtonShowAction(
    private val overlay: OverlayCashButtonLayout,
    private val layout: CashButtonLayout,
    private val listener: ICashButtonViewStateListener,
) : () -> Unit {

    override fun invoke() {
        LogTracer.i("setCashButtonShow", OverlayInitializeLog)
        overlay.show(
            forceShow = true,
            callback = PostCashButtonShowAction(layout, listener)
        )
    }
}
