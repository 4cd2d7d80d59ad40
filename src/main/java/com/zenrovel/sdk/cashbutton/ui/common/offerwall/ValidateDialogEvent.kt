/*
 * On confirmation, dismisses the dialog and then sends a new offerwall click for the listener's
 * impression, reopening the landing page.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.content.DialogInterface

import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class ValidateDialogEvent(private val listener: ValidateClickListener) :
    MessageDialog.IDialogEvent {

    override fun onCallback(di: DialogInterface) {
        di.dismiss()
        listener.activity.requestOfferwallClick(listener.impression)
    }
}
