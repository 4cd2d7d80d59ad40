/*
 * Acts as a Boolean callback that receives needAction, logs it, and starts overlay initialization
 * with that flag. The chain then runs through InitializeOverlayAction, which shows the overlay,
 * and ShowCashButtonAction, which posts the view state to the listener. The overlay, the layout
 * and the listener stay the same at every step.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class NeedActionCallback(
    private val overlayLayout: OverlayCashButtonLayout,
    private val cashButtonLayout: CashButtonLayout,
    private val listener: ICashButtonViewStateListener
) : (Boolean) -> Unit {
    override fun invoke(needAction: Boolean) = this.initializeOverlay(needAction = needAction)

    private fun initializeOverlay(needAction: Boolean) {
        LogTracer.i("setCashButtonShow", GuidePopupCallbackLog(needAction = needAction))
        this.overlayLayout.initialize(needAction, InitializeOverlayAction(overlayLayout, needAction, cashButtonLayout, listener))
    }
}
