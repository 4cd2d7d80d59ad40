/*
 * Turns a cash-acquire request count into a coin-fly animation on the UI thread. When the
 * animation callback fires, it bumps a tips counter, adds one cash, sends a custom button event
 * and runs account verification, which hands the count to the wrapped callback.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class CashAcquireCallback(private val layout: CashButtonLayout, private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(requestCount: Int) {
        // Negative counts return early, so the animation, the cash credit and the wrapped callback
        // are all skipped.
        if (requestCount < 0) return
        layout.activity.runOnUiThread { flyCoinAndAcquire(layout, callback, requestCount) }
    }

    private fun flyCoinAndAcquire(layout: CashButtonLayout, callback: (Int) -> Unit, requestCount: Int) {
        // If coinFlyAnimator is null, the safe call skips the whole chain, and the wrapped
        // callback never receives the count.
        layout.coinFlyAnimator?.requestFlyCoin(
            callback = {
                PrefRepository.Tips.showDashBoardEmptyCoinTipsCount += 1
                AppDataStore.Cash.plus(1)
                layout.sendCustomButtonEvent()
                VerifyAccountLinkHelper.verifyAccount(
                    activity = layout.activity,
                    actionType = VerifyAccountActionType.ACQUIRE_CASH,
                    callback = InvokeCallbackAction(callback, requestCount)
                )
            }
        )
    }
}
