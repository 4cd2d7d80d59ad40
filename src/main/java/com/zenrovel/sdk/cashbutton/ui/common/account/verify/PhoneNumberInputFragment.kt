/*
 * Runs the phone-number input step of verification: it enables the Next button only for an input
 * of exactly 11 trimmed characters, and it lets the keyboard Done key act as Next. Next shows a
 * loading dialog and sends the raw input to ApiVerification.postVerification. If the call fails,
 * the dialog closes, the failure dialog is shown and focus returns to the input. If it succeeds,
 * the number and verificationID are stored on the host VerifyPhoneNumberActivity, which then moves
 * to the code step. The loading dialog is made in onCreate and dismissed in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.verify

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class PhoneNumberInputFragment : AppBaseFragment<AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener {

    companion object {
        const val NAME = "PhoneNumberInputFragment"
        const val CODE = "00000"

        fun createInstance(): PhoneNumberInputFragment {
            return PhoneNumberInputFragment()
        }

    }

    /**
     * Null if the activity was gone or not alive in onCreate, so every show and dismiss goes
     * through a safe call and is skipped then.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Reacts to every edit. The trim drops leading and trailing characters at or below a space,
     * while inner spaces still count. For example, " 12345678901 " trims to 11 characters and
     * enables Next, but a 10- or 12-character value disables it and turns the line to the other
     * color.
     */
    override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val count = sequence.toString().trim { it <= ' ' }.length
        if (count == 11) {
            binding?.avtCpAvpnifButtonNext?.isEnabled = true
            binding?.avtCpAvpnifLineVerify?.setBackgroundColor(Color.parseColor("#212121"))

        } else {
            binding?.avtCpAvpnifButtonNext?.isEnabled = false
            binding?.avtCpAvpnifLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(p0: Editable?) { /* not use */ }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { /* not use */ }

    override fun onCompleteViewBinding() {
        // The listeners are attached only once the binding exists, because both callbacks read
        // binding views.
        binding?.avtCpAvpnifEtPhoneNumber?.setOnEditorActionListener(this)
        binding?.avtCpAvpnifEtPhoneNumber?.addTextChangedListener(this)
        // Starts disabled because no text change has fired yet for the empty field.
        binding?.avtCpAvpnifButtonNext?.isEnabled = false
        binding?.avtCpAvpnifButtonNext?.setOnClickListener { requestVerifyCode() }
        binding?.avtCpAvpnifIvActionClose?.setOnClickListener {
            // Close works only while the host is alive and is a VerifyPhoneNumberActivity. Any
            // other host ignores the tap.
            this.weakActivity?.get()?.run {
                if (PlatformExtension.isAlive(this) && this is VerifyPhoneNumberActivity) {
                    this.closeActivity()
                }
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done goes through performClick, so it follows the same enabled check and the same
        // requestVerifyCode path as a tap on Next.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding?.avtCpAvpnifButtonNext?.isEnabled == true) {
                binding?.avtCpAvpnifButtonNext?.performClick()
            }
        }
        // Returning false leaves the action unconsumed for all action IDs, even after Done has
        // triggered Next.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.weakActivity?.get()?.run {
            if (PlatformExtension.isAlive(this)) {
                this@PhoneNumberInputFragment.loadingDialog = LoadingDialog(this)
            }
        }
    }

    /**
     * Dismissal is wrapped in runCatching so that an error from dismiss is logged rather than
     * thrown out of the lifecycle callback.
     */
    override fun onStop() {
        super.onStop()
        runCatching {
            this.loadingDialog?.dismiss()
            LogTracer.i { """$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss""" }
        }.onFailure { error ->
            LogTracer.e { """$NAME -> onStop -> dismiss -> error -> ${error.message}""" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            this.loadingDialog?.dismiss()
            LogTracer.i { """$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss""" }
        }.onFailure { error ->
            LogTracer.e { """$NAME -> onDestroy -> dismiss -> error -> ${error.message}""" }
        }
    }

    private fun requestVerifyCode() {
        this.loadingDialog?.show()
        // The untrimmed text is captured once here. The same value is sent to the API and later
        // stored on the activity on success.
        val phoneNumber = binding?.avtCpAvpnifEtPhoneNumber?.text?.toString() ?: ""
        ApiVerification.postVerification(verificationPurposeType = VerificationPurposeType.DEFALUT,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // Both callbacks use the weak activity reference and check that it is alive,
                    // so a reply that arrives after the screen has closed does nothing.
                    weakActivity?.get()?.run {
                        if (PlatformExtension.isAlive(this)) {
                            this@PhoneNumberInputFragment.loadingDialog?.dismiss()
                            failure.showDialog(activity = this) {
                                // Runs from the failure dialog's callback so the user can edit the
                                // number again.
                                this@PhoneNumberInputFragment.binding?.avtCpAvpnifEtPhoneNumber?.requestFocus()
                            }
                        }
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    weakActivity?.get()?.run {
                        if (PlatformExtension.isAlive(this)) {
                            if (this is VerifyPhoneNumberActivity) {
                                this@PhoneNumberInputFragment.loadingDialog?.dismiss()
                                // The number and ID are set on the activity before the fragment is
                                // replaced. Passing true makes the code step slide in from the
                                // right.
                                this.updatePhoneNumber(phoneNumber = phoneNumber)
                                this.updateVerificationID(verificationID = success.verificationID)
                                this.movePhoneNumberCode(true)
                            }
                        }
                    }
                }
            })
    }

}
