/*
 * A click opens a confirmation dialog before the close is sent: the positive button runs
 * CloseDialogEvent to request the close through the activity, and the negative button only
 * dismisses.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class CloseClickListener(val activity: OfferWallViewActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        MessageDialog.create(activity).apply {
            message(R.string.zenrovel_string_offerwall_close_confirm)
            positive(CloseDialogEvent(this@CloseClickListener))
            negative(CloseCancelEvent())
        }.show()
    }
}
