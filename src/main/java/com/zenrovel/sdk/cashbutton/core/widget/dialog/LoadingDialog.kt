/*
 * Wraps a loading dialog with a transparent, undimmed window. The dialog is built once at
 * construction, and only if the activity is alive then; otherwise it stays null and show and
 * dismiss do nothing. Both calls catch any exception and log it instead of throwing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.ref.WeakReference

class LoadingDialog(private val activity: Activity) {
    private val weakActivity = WeakReference(activity)

    private var dialog: Dialog? = null
    init {
        weakActivity.get()?.run {
            if (this.isAlive()) {
                dialog = Dialog(this).apply {
                    setContentView(R.layout.avtcb_ly_component_loading_dialog)
                    setOwnerActivity(this@run)
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        }
    }

    /**
     * cancelable only controls dismissal by touching outside. Showing is skipped once the
     * activity, read through the weak reference, is no longer alive.
     */
    fun show(cancelable: Boolean = false) {
        runCatching {
            weakActivity.get()?.run {
                if (this.isAlive()) {
                    dialog?.setCanceledOnTouchOutside(cancelable)
                    dialog?.show()
                }
            }
        }.exceptionOrNull()?.let {
            LogTracer.e { "LoadingDialog@show::exception '$it'" }
        }
    }

    fun dismiss() {
        runCatching {
            // Only a showing dialog is dismissed, so repeated calls do nothing after the first.
            dialog?.run {
                if (isShowing) {
                    dismiss()
                }
            }
        }.exceptionOrNull()?.let {
            LogTracer.e { "LoadingDialog@dismiss::exception '$it'" }
        }
    }
}
