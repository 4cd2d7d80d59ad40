/*
 * Dismisses the close-confirmation dialog without any other action when the user cancels.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.content.DialogInterface

import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class CloseCancelEvent : MessageDialog.IDialogEvent {
    override fun onCallback(di: DialogInterface) = di.dismiss()
}
