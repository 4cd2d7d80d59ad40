/*
 * Collects a phone number during account registration and requests a verification code for it. As
 * text changes, the Next button is enabled only for 11 trimmed characters, and the field's line
 * color switches to match. Pressing Next, or IME Done while Next is enabled, sends the number
 * through ApiVerification. On success, the number and verification ID are handed to the host
 * AccountRegisterActivity, which then moves on. On failure, an error dialog is shown that can
 * return focus to the field; the loading dialog is created in onCreate and dismissed in onStop and
 * onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinPhoneVerifyFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class JoinPhoneVerifyFragment : AppBaseFragment<AvtcbLyAccountJoinPhoneVerifyFragmentBinding>(),
    TextWatcher, TextView.OnEditorActionListener {

    private var loadingDialog: LoadingDialog? = null

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Trimming drops spaces and control characters at both ends, so " 01012345678 " counts as
        // 11. Null text becomes the string "null" (length 4), which leaves Next disabled.
        val phoneNumberLength = text.toString().trim { it <= ' ' }.length
        // Only exactly 11 passes: both 10 and 12 characters disable Next.
        if (phoneNumberLength == 11) {
            binding?.avtCpAjpvfButtonNext?.isEnabled = true
            binding?.avtCpAjpvfLineVerify?.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding?.avtCpAjpvfButtonNext?.isEnabled = false
            binding?.avtCpAjpvfLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(text: Editable?) {
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // Checking isEnabled makes Done obey the same 11-character rule as the button.
                if (binding?.avtCpAjpvfButtonNext?.isEnabled == true) {
                    binding?.avtCpAjpvfButtonNext?.performClick()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false
    }

    private fun requestVerifyCode() {
        // loadingDialog is null if the host was not an alive AccountRegisterActivity in onCreate;
        // the request is still sent, just without a dialog.
        loadingDialog?.show()
        // The untrimmed text is sent, unlike the trimmed length check. It is captured once so the
        // success callback stores the same value.
        val phoneNumber = binding?.avtCpAjpvfEtPhoneNumber?.text.toString()
        ApiVerification.postVerification(
            verificationPurposeType = VerificationPurposeType.DEFALUT,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onSuccess(success: ResVerificationCode) {
                    // The activity is reached through a weak reference, so nothing happens if it
                    // has been collected or is no longer alive.
                    weakActivity?.get()?.let {
                        if (it.isAlive && it is AccountRegisterActivity) {
                            loadingDialog?.dismiss()
                            // The number and verification ID are stored before navigating to the
                            // code step.
                            it.updatePhoneNumber(phoneNumber)
                            it.updateVerificationID(success.verificationID)
                            it.moveJoinPhoneVerifyCode(true)
                        }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive && activity is AccountRegisterActivity) {
                            loadingDialog?.dismiss()
                            // The focus action is passed to showDialog so the error dialog can put
                            // the cursor back in the phone field.
                            failure.showDialog(activity, FocusPhoneNumberAction(this@JoinPhoneVerifyFragment))
                        }
                    }
                }
            }
        )
    }

    override fun onCompleteViewBinding() {
        binding?.avtCpAjpvfEtPhoneNumber?.setOnEditorActionListener(this)
        binding?.avtCpAjpvfEtPhoneNumber?.addTextChangedListener(this)
        // Next starts disabled until a text change reports 11 characters.
        binding?.avtCpAjpvfButtonNext?.isEnabled = false
        binding?.avtCpAjpvfButtonNext?.setOnClickListener { requestVerifyCode() }
        binding?.avtCpAjpvfIvActionBack?.setOnClickListener {
            weakActivity?.get()?.let { activity ->
                if (activity.isAlive && activity is AccountRegisterActivity) {
                    activity.moveLobby(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity?.get()?.let { activity ->
            if (activity.isAlive && activity is AccountRegisterActivity) {
                // The dialog is bound to the host activity and is only created when that activity
                // is an alive AccountRegisterActivity.
                loadingDialog = LoadingDialog(activity)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // runCatching keeps a failing dismiss from escaping the lifecycle callback; the error is
        // logged instead.
        runCatching {
            loadingDialog?.dismiss()
            LogTracer.i(message = StopLogAction)
        }.onFailure {
            LogTracer.e(message = StopErrorLogAction(it))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            loadingDialog?.dismiss()
            LogTracer.i(message = DestroyLogAction)
        }.onFailure {
            LogTracer.e(message = DestroyErrorLogAction(it))
        }
    }

    companion object {
        internal const val NAME: String = "JoinPhoneVerifyFragment"
        internal const val CODE = "00000"

        /**
         * Returns a fresh instance; no arguments are passed.
         */
        fun createInstance(): JoinPhoneVerifyFragment {
            return JoinPhoneVerifyFragment()
        }
    }
}
