/*
 * Shows a loading dialog with the exchange-transfer message and an endlessly rotating icon.
 * show(cancelable) sets how the dialog can be closed, fills in the text, starts the animation and
 * displays the dialog, but only while the activity is alive. dismiss() stops the animation first
 * and ignores any exception raised while closing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.view.animation.AnimationUtils
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentLoadingMessageDialogBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import java.lang.ref.WeakReference

class ExchangeLoadingDialog(private val rootActivity: AppRootActivity) : BaseCustomDialog<AvtcbLyComponentLoadingMessageDialogBinding>(rootActivity, R.style.Zenrovel_Widget_Dialog_Popup) {
    private val sourceName = "LoadingMessageDialog"
    private val weakActivity = WeakReference(rootActivity)

    /**
     * One flag controls both back-press cancelling and closing on an outside touch.
     */
    fun show(cancelable: Boolean = false) {
        weakActivity?.get()?.also { activity ->
            if (activity.isAlive()) {
                this.setCancelable(cancelable)
                this.setCanceledOnTouchOutside(cancelable)
                this.leakView?.avtLyClmdTvDescription?.text = this.context.getString(R.string.zenrovel_string_exchange_transfer_loading).getInAppPointName()
                val animationRotationInfinite = AnimationUtils.loadAnimation(this.rootActivity, R.anim.avtcb_ani_rotate_infinite)
                this.leakView?.avtLyClmdImgIcon?.startAnimation(animationRotationInfinite)
                // This calls the inherited no-argument show(), not this method, because Kotlin
                // prefers the overload that needs no default arguments.
                this.show()
            }
        }
    }

    override fun dismiss() {
        runCatching {
            // Nothing happens when the dialog is not showing, so repeated dismiss calls do no
            // harm.
            if (isShowing) {
                val leakView = this.leakView
                leakView?.avtLyClmdImgIcon?.clearAnimation()
                super.dismiss()
            }
        }
    }
}
