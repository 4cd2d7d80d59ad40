/*
 * Handles the close button. While the popup ad container is visible the tap is ignored. After
 * OPEN_COMPLETE it calls the helper's exitActivityAD with showCashBoxInterstitial; otherwise it
 * finishes the activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

import android.view.View
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashBoxAcquireActivityBinding

internal class PageCloseAction(
    private val binding: AvtcbLyCashBoxAcquireActivityBinding,
    private val activity: CashBoxViewActivity,
) : () -> Unit {
    override fun invoke() {
        handleCloseClick()
    }

    private fun handleCloseClick() {
        binding.avtCpCbaaLyPopupAdsContainer.takeUnless {
            it.visibility == View.VISIBLE
        } ?: return

        // When the helper is null, or the call evaluates to null, finish() runs instead.
        if (activity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
            activity.cashBoxViewHelper?.exitActivityAD(activity.showCashBoxInterstitial)
                ?: activity.finish()
        } else {
            activity.finish()
        }
    }
}
