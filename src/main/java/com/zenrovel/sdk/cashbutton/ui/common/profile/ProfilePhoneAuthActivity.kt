/*
 * Collects a new phone number and asks the server to send it a verification code. The text watcher
 * alone enables Next, by checking the trimmed length. Next sends the trimmed number through
 * ApiVerification.postVerification with the profile-update purpose. On success, the number and the
 * returned verificationID travel together in a PhoneNumberParcel to ProfilePhoneAuthCodeActivity.
 * On failure, an error dialog hands focus back to the number field when it closes.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfilePhoneAuthActivityBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The profile's phone number change, first step (ProfileActivity's phone row, and the code screen
 * when it lacks its number): the new number gets an SMS code for a profile update, and the code is
 * entered in ProfilePhoneAuthCodeActivity.
 */
internal class ProfilePhoneAuthActivity : AppBaseActivity<AvtcbLyProfilePhoneAuthActivityBinding>(), TextWatcher {

    companion object {
        const val NAME = "ProfilePhoneAuthActivity"
        const val CODE = "00100"

        /**
         * isFinish is passed unchanged to the start extension and defaults to false.
         */
        fun start(activity: Activity, isFinish: Boolean = false) {
            val intent = Intent(activity, ProfilePhoneAuthActivity::class.java)
            // Clears any activities above an existing instance of this screen in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, isFinish)
        }
    }

    override val activityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpPpaHeader?.actionBack { finish() }
        // Next stays disabled until the field holds an 11-digit number, as in the other phone steps.
        binding?.avtCpPpaButtonNext?.isEnabled = false
        binding?.avtCpPpaEtPhoneNumber?.addTextChangedListener(this)
        binding?.avtCpPpaButtonNext?.setOnClickListener { requestVerifyCode() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trim with it <= ' ' drops spaces and control characters at both ends. Eleven digits
        // padded with spaces therefore count as 11, while 10 or 12 characters leave Next disabled.
        // Only the length is checked here, not whether the characters are digits.
        val isVerify = s.toString().trim { it <= ' ' }.length == 11
        binding?.avtCpPpaButtonNext?.isEnabled = isVerify
        // The underline follows the same check as Next: one color for exactly 11 characters and
        // the other for anything else, including an emptied field.
        binding?.avtCpPpaLineVerify?.setBackgroundColor(Color.parseColor(if (isVerify) "#212121" else "#FF213D"))
    }

    override fun afterTextChanged(s: Editable?) {}

    private fun requestVerifyCode() {
        // trim() here uses Kotlin's whitespace rule rather than the watcher's <= ' ' rule, so the
        // number sent is what the field shows without surrounding spaces.
        val phoneNumber = binding?.avtCpPpaEtPhoneNumber?.text?.toString()?.trim().orEmpty()
        loadingDialog?.show()
        ApiVerification.postVerification(
            verificationPurposeType = VerificationPurposeType.PROFILE_UPDATE,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                // The code step receives the same trimmed number together with the server's
                // verificationID for this request, so it holds both values it needs.
                override fun onSuccess(success: ResVerificationCode) {
                    // When available is false the reply is dropped: the loader is left alone and
                    // the code screen is never opened.
                    available || return
                    loadingDialog?.dismiss()
                    // This step closes once the code step has opened.
                    ProfilePhoneAuthCodeActivity.start(
                        this@ProfilePhoneAuthActivity,
                        PhoneNumberParcel(phoneNumber = phoneNumber, verificationID = success.verificationID),
                        isFinish = true
                    )
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    available || return
                    loadingDialog?.dismiss()
                    // The error dialog needs a live activity; if the activity is gone or no longer
                    // alive, the loader is dismissed and nothing is shown.
                    weakActivity.get()?.let { activity ->
                        if (activity.isAlive) {
                            failure.showDialog(activity) {
                                // Closing the dialog puts focus back on the number field so it can
                                // be corrected.
                                binding?.avtCpPpaEtPhoneNumber?.requestFocus()
                            }
                        }
                    }
                }
            }
        )
    }
}
