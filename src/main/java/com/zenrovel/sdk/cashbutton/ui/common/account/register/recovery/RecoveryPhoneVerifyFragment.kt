/*
 * Collects a phone number for account recovery, requests a verification code for it, and hands the
 * result to the hosting AccountRegisterActivity. Typing drives onTextChanged, which enables the
 * next button only for an 11-character trimmed entry; the button, or the keyboard action via
 * onEditorAction, runs requestVerifyCode. That call shows the shared loadingDialog and posts a
 * RECOVERY verification; either callback dismisses the dialog, then advances to the code step or
 * shows the failure. The dialog is built in onCreate and dismissed again in onStop and onDestroy
 * so it never outlives the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

/**
 * Account Register 에 종속된다
 * Recovery에 종속된다
 */
class RecoveryPhoneVerifyFragment : AppBaseFragment<AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener {

    companion object {
        internal const val NAME: String = "RecoveryPhoneVerifyFragment"
        internal const val CODE: String = "00000"

        fun createInstance() = RecoveryPhoneVerifyFragment()
    }

    /**
     * Stays null when the activity is missing or not alive at onCreate, which turns every later
     * show and dismiss call into a no-op.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity?.get()?.let { activity ->
            if (activity.isAlive) {
                this.loadingDialog = LoadingDialog(activity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onStop and onDestroy both dismiss, so a dialog already closed in onStop is dismissed a
        // second time here; any exception from dismiss is caught and only logged.
        runCatching {
            this.loadingDialog?.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        }.onFailure { e ->
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        runCatching {
            this.loadingDialog?.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        }.onFailure { e ->
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The next button starts disabled and only onTextChanged can enable it, so no request can be
     * sent before a valid-length number is entered.
     */
    override fun onCompleteViewBinding() {
        this.binding?.avtCpArpvfEtPhoneNumber?.setOnEditorActionListener(this)
        this.binding?.avtCpArpvfEtPhoneNumber?.addTextChangedListener(this)
        this.binding?.avtCpArpvfButtonNext?.isEnabled = false
        this.binding?.avtCpArpvfButtonNext?.setOnClickListener {
            this.requestVerifyCode()
        }
        this.binding?.avtCpArpvfIvActionBack?.setOnClickListener {
            weakActivity?.get()?.let { activity ->
                if (activity.isAlive && activity is AccountRegisterActivity) {
                    // Leaves this step through the activity's moveRecovery with false, only when
                    // the host is a live AccountRegisterActivity.
                    activity.moveRecovery(false)
                }
            }
        }
    }

    private fun requestVerifyCode() {
        this.loadingDialog?.show()
        // A missing binding or text yields an empty string, which is still posted as the phone
        // number.
        val phoneNumber = this.binding?.avtCpArpvfEtPhoneNumber?.text?.toString() ?: ""
        ApiVerification.postVerification(
            verificationPurposeType = VerificationPurposeType.RECOVERY,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                // Both callbacks act only while the weakly held activity is alive; otherwise the
                // result is dropped, including the dialog dismiss.
                override fun onSuccess(data: ResVerificationCode) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            this@RecoveryPhoneVerifyFragment.loadingDialog?.dismiss()
                            if (activity is AccountRegisterActivity) {
                                // The phone number and verificationID are stored on the activity
                                // before moveRecoveryPhoneVerifyCode(true), so the next step finds
                                // them already set.
                                activity.updatePhoneNumber(phoneNumber = phoneNumber)
                                activity.updateVerificationID(verificationID = data.verificationID)
                                activity.moveRecoveryPhoneVerifyCode(true)
                            }
                        }
                    }
                }

                override fun onFailure(fail: EnvelopeFailure) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            this@RecoveryPhoneVerifyFragment.loadingDialog?.dismiss()
                            // After the failure dialog closes, focus returns to the phone field so
                            // the number can be corrected and resent.
                            fail.showDialog(activity = activity) {
                                this@RecoveryPhoneVerifyFragment.binding?.avtCpArpvfEtPhoneNumber?.requestFocus()
                            }
                        }
                    }
                }
            }
        )
    }

    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Trims every character at or below a space from both ends. For example, " 01012345678 "
        // trims to 11 characters and enables the button, while "0101234567" has 10 and disables
        // it.
        val text = text.toString().trim { it <= ' ' }

        if (text.length == 11) {
            this.binding?.avtCpArpvfButtonNext?.isEnabled = true
            // The divider line uses the first color when the length is valid and the second color
            // otherwise, and it is updated on every keystroke.
            this.binding?.avtCpArpvfLineVerify?.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            this.binding?.avtCpArpvfButtonNext?.isEnabled = false
            this.binding?.avtCpArpvfLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only action id 6 is handled, and it clicks the button only when that button is enabled,
        // so it follows the same path as a tap.
        if (actionId == 6) {
            val enabled = this.binding?.avtCpArpvfButtonNext?.isEnabled ?: false
            if (enabled) {
                this.binding?.avtCpArpvfButtonNext?.performClick()
            }
        }
        // Returning false leaves the editor's default handling of the action in place, even after
        // the click.
        return false
    }
}
