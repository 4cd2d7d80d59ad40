/*
 * On confirmation, starts the activity's asynchronous close request, then dismisses the dialog
 * without waiting for the server's answer.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.content.DialogInterface

import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class CloseDialogEvent(private val listener: CloseClickListener) : MessageDialog.IDialogEvent {
    override fun onCallback(di: DialogInterface) {
        listener.activity.requestOfferwallClose()
        di.dismiss()
    }
}
