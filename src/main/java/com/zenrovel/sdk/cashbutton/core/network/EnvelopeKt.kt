/*
 * Turns an EnvelopeFailure into user-facing text and shows it as a dialog, a snackbar or a toast.
 * Each display helper first drops INSPECTION failures, showing nothing and not calling the
 * callback, then reads toMessage for its text.
 */
package com.zenrovel.sdk.cashbutton.core.network

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointServerText
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.support.ContextExtension

/**
 * An empty serverMessage falls back to a fixed generic network-error text; any other message is
 * passed through getInAppPointServerText.
 */
val EnvelopeFailure.toMessage: String
    get() = if (this.serverMessage.isEmpty()) {
        "네크워크가 연결되어 있지 않거나 일시적인 오류가 발생하였습니다.\\n잠시 후 다시 시도해 주세요."
    } else {
        this.serverMessage.getInAppPointServerText()
    }

fun EnvelopeFailure.showDialog(activity: Activity, callback: () -> Unit = {}) {
    if (failureType == Envelope.FailureType.INSPECTION) return
    if (activity.isAlive()) {
        MessageDialog.create(activity).apply {
            // Because the dialog is not cancelable, the confirm button is the only way to close it
            // and reach the callback.
            cancelable(false)
            message(this@showDialog.toMessage)
            positive(true, R.string.zenrovel_string_button_confirm, object : MessageDialog.IDialogEvent {
                override fun onCallback(di: DialogInterface) {
                    // The activity may finish while the dialog is open; in that case the dialog is
                    // not dismissed and the callback is skipped.
                    if (activity.isAlive()) {
                        di.dismiss()
                        callback()
                    }
                }
            })
        }.show()
    }
}

fun EnvelopeFailure.showToast(activity: Activity, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) return
    if (activity.isAlive()) {
        // Despite its name, the Activity overload shows a snackbar and forwards the callback to
        // it.
        activity.showSnackBar(this.toMessage, callback = callback)
    }
}

fun EnvelopeFailure.showToast(context: Context, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) return
    // This overload has no liveness check, since a plain Context offers none; the showToast used
    // here comes from ContextExtension's scope.
    with(ContextExtension) { context.showToast(this@showToast.toMessage, callback = callback) }
}
