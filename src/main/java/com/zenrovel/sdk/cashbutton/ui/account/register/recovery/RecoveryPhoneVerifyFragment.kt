/*
 * Lets the user enter a phone number during account recovery and asks the server to send a
 * verification code to it. Text typed into the phone field passes through the TextWatcher
 * callbacks. These enable the next button and recolour an underline view only when the trimmed
 * input is exactly 11 characters long, and the keyboard's done action presses that button only if
 * it is enabled. The button calls requestVerifyCode, which shows a loading dialog and posts the
 * number through ApiVerification. On success it stores the number and the returned verification ID
 * on the host AccountRegisterActivity and moves to the code step. The host activity and loading
 * dialog are set in onCreate, which must run before any view or lifecycle callback reads them.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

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

class RecoveryPhoneVerifyFragment : AppBaseFragment(), TextWatcher,
    TextView.OnEditorActionListener {

    companion object {
        const val NAME = "RecoveryPhoneVerifyFragment"
        const val CODE = "00000"

        fun createInstance(): RecoveryPhoneVerifyFragment {
            return RecoveryPhoneVerifyFragment()
        }
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than AccountRegisterActivity; both lateinit fields are set here and read by every later
        // callback.
        parentActivity = (activity as AccountRegisterActivity)
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.account_recovery_phone_verify_fragment, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -------------------------------------------------------------------------------------------------------------
        // phone-number
        // -------------------------------------------------------------------------------------------------------------
        requireView().findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number)
            .setOnEditorActionListener(this)
        // The same EditText gets two listeners: the editor-action listener handles the keyboard's
        // done key, and the text watcher runs the length check on each change.
        requireView().findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number)
            .addTextChangedListener(this)

        //--------------------------------------------------------------------------------------------------------------
        // button next
        //--------------------------------------------------------------------------------------------------------------
        requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled = false
        // The button starts disabled on the line above, so a tap only reaches requestVerifyCode
        // after onTextChanged has found an 11-character input.
        requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next)
            .setOnClickListener {
                requestVerifyCode()
            }

        //--------------------------------------------------------------------------------------------------------------
        // button back
        //--------------------------------------------------------------------------------------------------------------
        requireView().findViewById<ImageView>(R.id.avt_cp_arpvf_iv_action_back)
            .setOnClickListener {
                parentActivity.moveRecovery(false)
            }


    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // Done acts only when the button is enabled, so the keyboard cannot submit input
                // that failed the length check.
                if (requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled) {
                    requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).performClick()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs after the click.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trimming drops leading and trailing characters at or below space, so 11 digits followed
        // by a space still count as 11. A null s becomes the text "null", which has length 4 and
        // takes the disabling branch.
        val inputNumber = s.toString().trim { it <= ' ' }.length
        // Only a length of exactly 11 enables the button; 10 or 12 disable it and switch the
        // underline to the other colour.
        if (inputNumber == 11) {
            requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled = true
            requireView().findViewById<View>(R.id.avt_cp_arpvf_line_verify)
                .setBackgroundColor(
                    Color.parseColor("#212121")
                )
        } else {
            requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled = false
            requireView().findViewById<View>(R.id.avt_cp_arpvf_line_verify)
                .setBackgroundColor(
                    Color.parseColor("#FF213D")
                )
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    private fun requestVerifyCode() {
        loadingDialog.show()

        // The untrimmed text is sent here, not the trimmed value that passed the length check.
        val phoneNumber =
            requireView().findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number).text.toString()

        ApiVerification.postVerification(
            VerificationPurposeType.DEFALUT,
            phoneNumber,
            object : IEnvelopeCallback<ResVerificationCode> {
                override fun onSuccess(data: ResVerificationCode) {
                    // The callback's work runs only when isAvailable() returns true. Without this
                    // guard, requireView() throws IllegalStateException once the fragment's view
                    // is gone.
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // The number and verification ID are stored on the host before navigating,
                        // so they are in place when the code step starts.
                        parentActivity.updatePhoneNumber(phoneNumber)
                        parentActivity.updateVerificationID(data.verificationID)
                        parentActivity.moveRecoveryPhoneVerifyCode(true)
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // The block handed to showDialog puts focus back on the phone field so the
                        // user can correct the number.
                        showDialog(failure, parentActivity) {
                            requireView().findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number)
                                .requestFocus()
                        }
                    }
                }
            }
        )

    }

    override fun onStop() {
        super.onStop()
        try {
            // The dismissal is wrapped in try so that any exception is logged rather than rethrown
            // out of the lifecycle callback.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onStop -> dismiss -> error -> ${exception.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // This repeats the onStop dismissal, covering the dialog again when the fragment is
            // destroyed; errors are logged the same way.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${exception.message}" }
        }
    }
}
