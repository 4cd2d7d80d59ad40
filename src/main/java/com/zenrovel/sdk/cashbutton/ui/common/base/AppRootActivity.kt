/*
 * Base activity that keeps weak references to dialogs added through addDialogView and dismisses
 * them when it is destroyed. It also turns off the exit transition on finish. On destruction it
 * clears the shared AppConstants.DialogSet entry keyed by this activity's simple class name.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.ref.WeakReference

abstract class AppRootActivity : AppCompatActivity() {

    private val clazzName = this.javaClass.simpleName
    /**
     * Null until the first addDialogView. WeakReference compares by identity, so adding the same
     * dialog twice stores two entries.
     */
    private var dialogViewSet: MutableSet<WeakReference<Dialog>>? = null

    private fun clearActivityDialogView() {
        LogTracer.i { "AppRootActivity@clearActivityDialogView" }
        // Each dismissal has its own runCatching, so one failing dialog does not stop the rest;
        // collected references are skipped.
        dialogViewSet?.forEach { weak ->
            runCatching {
                weak.get()?.run {
                    this.dismiss()
                }
                weak.get()
            }.onFailure { error ->
                LogTracer.e { "AppRootActivity@clearActivityDialogView::error: $error" }
            }.onSuccess {
                LogTracer.i { "AppRootActivity@clearActivityDialogView dialog::dismiss" }
            }
        }
        runCatching {
            dialogViewSet?.clear()
            // Resetting to null makes a later addDialogView start a fresh set.
            dialogViewSet = null
        }
    }

    fun addDialogView(dialogView: Dialog) {
        runCatching {
            dialogViewSet?.add(WeakReference(dialogView)) ?: run {
                dialogViewSet = mutableSetOf(WeakReference(dialogView))
            }
        }.onSuccess {
            LogTracer.i { "AppRootActivity@addDialogView { ViewSet-Count: ${dialogViewSet?.size}" }
        }.onFailure { error ->
            LogTracer.e { "AppRootActivity@addDialogView::error: $error" }
        }
    }

    override fun finish() {
        LogTracer.i { "AppRootActivity@finish" }
        super.finish()
        // Zero for both animations removes the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        LogTracer.i { "AppRootActivity@onDestroy" }
        super.onDestroy()
        // The dialog cleanup and the DialogSet clear each have their own runCatching, so a failure
        // in one still lets the other run.
        runCatching {
            clearActivityDialogView()
        }.onFailure { error ->
            LogTracer.e { "AppRootActivity@onDestroy#clearActivityDialogView::error: $error" }
        }
        runCatching {
            AppConstants.DialogSet.clear(clazzName)
        }.onFailure { error ->
            LogTracer.e { "AppRootActivity@onDestroy#AppConstants.DialogSet.clear::error: $error" }
        }
    }
}
