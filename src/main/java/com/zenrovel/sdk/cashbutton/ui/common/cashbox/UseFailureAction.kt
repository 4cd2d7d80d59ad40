/*
 * Runs from the use-failure dialog. After OPEN_COMPLETE it calls the helper's exitActivityAD with
 * showCashBoxInterstitial, falling back to finish() when that yields null. Otherwise it finishes.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType

internal class UseFailureAction(private val activity: CashBoxViewActivity) : () -> Unit {
    override fun invoke() {
        finishIfNotComplete()
    }

    private fun finishIfNotComplete() {
        if (activity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
            activity.cashBoxViewHelper?.exitActivityAD(activity.showCashBoxInterstitial)
                    ?: activity.finish()
        } else {
            activity.finish()
        }
    }
}
