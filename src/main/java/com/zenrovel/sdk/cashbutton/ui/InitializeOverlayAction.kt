/*
 * NeedActionCallback hands this to the overlay's initialize call as its callback. When invoked, it
 * logs the step, then calls show on the same overlay with forceShow set. It passes a
 * ShowCashButtonAction as the show callback, so needAction, the layout and the listener move on to
 * the final step.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class InitializeOverlayAction(
    private val overlayLayout: OverlayCashButtonLayout,
    private val needAction: Boolean,
    private val cashButtonLayout: CashButtonLayout,
    private val listener: ICashButtonViewStateListener
) : () -> Unit {
    override fun invoke() = this.showOverlayWithCallback()

    private fun showOverlayWithCallback() {
        LogTracer.i("setCashButtonShow", OverlayInitializeStepLog)
        this.overlayLayout.show(
            forceShow = true,
            callback = ShowCashButtonAction(needAction, cashButtonLayout, listener)
        )
    }
}
