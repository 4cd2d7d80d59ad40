/*
 * Last step of the show chain, passed as the overlay's show callback. It logs the step, runs the
 * cash button task if needed, and then posts the view state to the listener.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class ShowCashButtonAction(
    private val needAction: Boolean,
    private val cashButtonLayout: CashButtonLayout,
    private val listener: ICashButtonViewStateListener
) : () -> Unit {
    override fun invoke() {
        this.applyCashButtonShow()
    }

    private fun applyCashButtonShow() {
        LogTracer.i("setCashButtonShow", OverlayShowStepLog)
        // The task runs only when needAction is true. The view state is posted in both cases,
        // after any task.
        if (this.needAction) {
            LogTracer.i("setCashButtonShow", ActionTaskLog)
            this.cashButtonLayout.actionCashButtonTask()
        }
        this.cashButtonLayout.postCashButtonViewState(this.listener)
    }
}
