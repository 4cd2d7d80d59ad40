/*
 * Keeps the dialogs a subclass hands it and dismisses them when the fragment's view is destroyed.
 * Subclasses register each dialog through addDialogView, and onDestroyView then dismisses every
 * registered dialog and drops the set.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.app.Dialog
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

abstract class AppRootFragment : Fragment() {
    /**
     * Null until the first registration and again after each teardown. Being a set, adding the
     * same dialog twice keeps one entry; a null entry is allowed and skipped on dismiss.
     */
    private var dialogViewSet: MutableSet<Dialog?>? = null

    private fun clearFragmentDialog() {
        LogTracer.i { "AppRootFragment@clearFragmentDialog" }
        this.dialogViewSet?.forEach {
            // Each dismiss is guarded on its own, so one failing dialog does not stop the rest
            // from being dismissed.
            try {
                it?.dismiss()
                LogTracer.i { "AppRootFragment@clearFragmentDialog dialog::dismiss" }
            } catch (e: Throwable) {
                LogTracer.e { "AppRootFragment@clearFragmentDialog::error: $e" }
            }
        }

        try {
            this.dialogViewSet?.clear()
            // Nulling the set lets addDialogView start a fresh one once the view is recreated.
            this.dialogViewSet = null
        } catch (e: Throwable) {
        }
    }

    fun addDialogView(dialog: Dialog?) {
        try {
            if (this.dialogViewSet == null) {
                this.dialogViewSet = mutableSetOf(dialog)
            } else {
                this.dialogViewSet?.add(dialog)
            }

            LogTracer.i { "AppRootFragment@addDialogView { ViewSet-Count: ${this.dialogViewSet?.size}" }
        } catch (e: Throwable) {
            LogTracer.e { "AppRootFragment@addDialogView::error: $e" }
        }
    }

    override fun onDestroyView() {
        LogTracer.i { "AppRootFragment@onDestroyView" }
        super.onDestroyView()
        try {
            clearFragmentDialog()
        } catch (e: Throwable) {
            LogTracer.e { "AppRootFragment@onDestroyView::error: $e" }
        }
    }
}
