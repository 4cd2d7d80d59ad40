/*
 * Runs the phone-number step of account registration: the user types a number, and the Next button
 * unlocks once the trimmed input is exactly 11 characters long. Tapping Next, or pressing Done on
 * the keyboard while Next is enabled, posts a verification request and shows a loading dialog. On
 * success, the number and the returned verification ID are handed to the host
 * AccountRegisterActivity, which then moves to the code-entry step. On failure, an error dialog is
 * shown and focus returns to the number field. The loading dialog is created in onCreate and is
 * dismissed on stop and on destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinPhoneVerifyFragment : AppBaseFragment(), TextWatcher, TextView.OnEditorActionListener {

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    companion object {
        const val NAME = "JoinPhoneVerifyFragment"
        const val CODE = "00000"

        fun createInstance(): JoinPhoneVerifyFragment {
            return JoinPhoneVerifyFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be hosted by AccountRegisterActivity; any other host makes this cast
        // throw a ClassCastException.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // from a parent.
        return inflater.inflate(R.layout.account_join_phone_verify_fragment, null)
    }

    override fun onStop() {
        super.onStop()
        // Any exception from dismiss is logged and swallowed, so the lifecycle callback still
        // completes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onStop -> dismiss -> error -> ${exception.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${exception.message}" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number).apply {
            this.setOnEditorActionListener(this@JoinPhoneVerifyFragment)
            this.addTextChangedListener(this@JoinPhoneVerifyFragment)
        }

        requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).apply {
            // Next starts disabled and is only turned on by onTextChanged when the trimmed text
            // reaches 11 characters.
            this.isEnabled = false
            setOnClickListener {
                requestVerifyCode()
            }
        }

        requireView().findViewById<ImageView>(R.id.avt_cp_ajpvf_iv_action_back).setOnClickListener {
            // Back always leaves for the lobby with register set to false, whatever has been
            // typed.
            parentActivity.moveLobby(register = false)
        }
    }


    private fun requestVerifyCode() {
        loadingDialog.show()
        // The raw field text, with no trimming, is what gets sent and later stored on the
        // activity.
        val phoneNumber: String = requireView().findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number).text.toString()
        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onSuccess(success: ResVerificationCode) {
                // The response arrives asynchronously, so the dialog, the activity and the views
                // are only touched while isAvailable holds.
                if (this@JoinPhoneVerifyFragment.isAvailable) {
                    loadingDialog.dismiss()
                    parentActivity.apply {
                        updatePhoneNumber(phoneNumber = phoneNumber)
                        updateVerificationID(verificationID = success.verificationID)
                        moveJoinPhoneVerifyCode(init = true)
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (this@JoinPhoneVerifyFragment.isAvailable) {
                    loadingDialog.dismiss()
                    failure.showDialog(parentActivity = parentActivity) {
                        // After the user dismisses the error dialog, focus goes back to the number
                        // field so they can correct it.
                        requireView().findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number).requestFocus()
                    }
                }
            }

        })
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val inputValue = charSequence.toString()
        val inputCount = inputValue.length

        // strip leading and trailing characters up to and including ' '
        var st = 0
        var en = inputCount - 1
        var flag = false
        // This scan moves st forward past leading characters at or below ' '. Once it finds a
        // character above ' ', flag flips and en moves back past trailing ones. For example, "
        // 01012345678 " (13 characters) ends with st=1 and en=11, which gives "01012345678". Input
        // that is empty or all blank leaves st > en, so the result is empty.
        while (st <= en) {
            val checkValue = if (flag) inputValue[en] else inputValue[st]
            val checkBoolean = checkValue - ' ' <= 0

            if (flag) {
                if (!checkBoolean) break
                en -= 1

            } else {
                if (!checkBoolean) flag = true else st += 1
            }
        }
        val changeValue: String = inputValue.subSequence(st, en + 1).toString()

        // a complete phone number has 11 digits
        if (changeValue.length == 11) {
            requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).apply {
                this.isEnabled = true
            }
            requireView().findViewById<View>(R.id.avt_cp_ajpvf_line_verify).apply {
                this.setBackgroundColor(Color.parseColor("#212121"))
            }
        } else {
            requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).apply {
                this.isEnabled = false
            }
            requireView().findViewById<View>(R.id.avt_cp_ajpvf_line_verify).apply {
                this.setBackgroundColor(Color.parseColor("#FF213D"))
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {}

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                val buttonNext: Button = requireView().findViewById(R.id.avt_cp_ajpvf_button_next)
                if (buttonNext.isEnabled) {
                    // Clicking Next runs the same request path as a tap. When Next is disabled,
                    // Done does nothing here.
                    requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).performClick()
                }
                // Returning false lets the framework's default handling of the editor action go
                // ahead.
                return false
            }
        }
        return false
    }


}
