/*
 * Built only through create. It wires the confirm and close buttons in init and turns every
 * dismissal into IPopupAction.onDismiss.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.EditText
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.support.CommonExtension.getVerifyBirthDay

/**
 * Asks for the user's date of birth (yyyyMMdd) before cash is given to a user whose age must be
 * verified (AgeVerifyHelper). A date that is not a valid yyyyMMdd is refused with an error line
 * and the dialog stays open; a valid one goes to IPopupAction.onAgeVerify.
 */
class AgeVerifyInputDialog private constructor(
    activity: Activity,
    private val action: IPopupAction
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    interface IPopupAction {
        fun onAgeVerify(dialog: AgeVerifyInputDialog, birthDay: String)
        fun onDismiss()
    }

    companion object {
        fun create(activity: Activity, action: IPopupAction): AgeVerifyInputDialog =
            AgeVerifyInputDialog(activity, action)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.avtcb_ly_dialog_age_verify_input)
        // Not cancelable, so back and outside taps do nothing; only close or a dismiss by the
        // owner ends it.
        setCancelable(false)
        val input = findViewById<EditText>(R.id.avt_cp_avid_et_birthday)!!
        val error = findViewById<View>(R.id.avt_cp_avid_tv_error)!!
        findViewById<View>(R.id.avt_cp_avid_bt_confirm)!!.setOnClickListener {
            // Surrounding spaces are dropped before getVerifyBirthDay checks the text.
            val birthDay = input.text.toString().trim()
            if (birthDay.getVerifyBirthDay()) {
                error.visibility = View.GONE
                // The dialog stays open after a valid date. The owner gets it as the first
                // argument and must dismiss it, which then also reports onDismiss.
                action.onAgeVerify(this, birthDay)
            } else {
                // The error line stays up until a later confirm passes.
                error.visibility = View.VISIBLE
            }
        }
        findViewById<View>(R.id.avt_cp_avid_bt_close)!!.setOnClickListener { dismiss() }
        setOnDismissListener { action.onDismiss() }
    }
}
