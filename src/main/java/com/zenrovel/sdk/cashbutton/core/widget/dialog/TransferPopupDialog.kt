/*
 * Shows a message with a cancel button and an action button. create only calls the private
 * constructor, and init sets the three texts and routes each button to one IPopupAction method.
 * The dialog keeps its default cancelable state, so the back key also ends in onCancel.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R

/**
 * A message with two buttons that sends the user elsewhere (e.g. to the offer wall when cash is
 * short): the action button calls onAction, the cancel button and a cancel call onCancel; both
 * close the popup first.
 */
internal class TransferPopupDialog private constructor(
    activity: Activity,
    message: CharSequence,
    cancelButton: String,
    actionButton: String,
    private val callback: IPopupAction
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    interface IPopupAction {
        fun onAction()
        fun onCancel()
    }

    companion object {
        fun create(activity: Activity, message: CharSequence, cancelButton: String, actionButton: String, callback: IPopupAction) =
            TransferPopupDialog(activity, message, cancelButton, actionButton, callback)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.avtcb_ly_dialog_transfer_popup)
        findViewById<TextView>(R.id.avt_cp_tpd_tv_message)!!.text = message
        findViewById<TextView>(R.id.avt_cp_tpd_bt_cancel)!!.apply {
            text = cancelButton
            // This uses cancel() rather than dismiss(): it fires the cancel listener set below, so
            // the button and the back key share one path to onCancel.
            setOnClickListener { cancel() }
        }
        findViewById<TextView>(R.id.avt_cp_tpd_bt_action)!!.apply {
            text = actionButton
            setOnClickListener {
                // dismiss() does not fire the cancel listener, so the action path calls onAction
                // and never onCancel as well.
                dismiss()
                callback.onAction()
            }
        }
        setOnCancelListener { callback.onCancel() }
    }
}
