/*
 * Runs the screen where the user types a six-digit code sent to a phone number and, once it checks
 * out, saves that number to the account. onCreate reads the phone number and verification ID from
 * the intent parcel and starts a three-minute countdown. Text typed into the input field is copied
 * one character per digit view, and Confirm is enabled only at exactly six characters. Confirm
 * sends the code with putVerification, then putMe saves the number before the screen closes.
 * Resend stops the timer, fetches a new verification ID and restarts the countdown once that
 * request succeeds.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfilePhoneAuthCodeActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import kotlin.math.ceil

internal class ProfilePhoneAuthCodeActivity : AppBaseActivity<AvtcbLyProfilePhoneAuthCodeActivityBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Measured in seconds: onTick enables Resend only while the rounded remaining time is below
     * this, so from 00분 29초 down to expiry.
     */
    private val retryTime = 30
    /**
     * Total countdown length, 3 × 60 × 1000 = 180000 ms.
     */
    private val expireTime = 3 * 60 * 1000L

    /**
     * Filled in onCreate in order, Code1 to Code6; bindVerifyCode uses the list index as the
     * character position.
     */
    private val arrTextView = arrayListOf<TextView>()

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Set to true by onFinish and verificationTimerStop, and set back to false on every tick.
     */
    private var timerExpired = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Both are assigned in onCreate from the parcel; requestVerifyCode later replaces
     * verificationID with the server's new one.
     */
    private lateinit var phoneNumber: String
    private lateinit var verificationID: String

    companion object {
        const val NAME = "ProfilePhoneAuthCodeActivity"
        const val CODE = "00100"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an instance of this screen already
         * in the task; the extra key must match the one read in onCreate.
         */
        fun start(activity: Activity, parcel: PhoneNumberParcel, isFinish: Boolean = false) {
            val intent = Intent(activity, ProfilePhoneAuthCodeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:profile-phone-number-auth", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, isFinish)
        }
    }

    /**
     * Writes each character into its view and blanks the rest, so "123" fills views 1 to 3 and
     * clears 4 to 6; characters past the sixth are ignored.
     */
    private fun bindVerifyCode(data: String) {
        val arrData = data.toCharArray()
        val arrSize = arrData.size
        arrTextView.forEachIndexed { index, textView ->
            textView.text = if (arrSize > index) "${arrData[index]}" else ""
        }
    }

    /**
     * The activity finishes whether the update succeeds or fails, and nextWork runs just before
     * that in both cases.
     */
    private fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        ApiAccount.putMe(ReqUser(phoneNumber = phoneNumber), callback = object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // Drops the result if the activity is no longer available, so nothing touches a
                // dead screen.
                available || return
                PrefRepository.Account.run {
                    this.phoneNumber = phoneNumber
                    this.phoneNumberVerified = true
                    Flower.profileUpdate(activityName)
                    // The snack bar callback closes the screen, so the message is shown before
                    // finish().
                    showSnackBar(R.string.zenrovel_string_phone_number_has_been_changed) {
                        nextWork()
                        finish()
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                available || return
                failure.showDialog(this@ProfilePhoneAuthCodeActivity) {
                    nextWork()
                    finish()
                }
            }
        })
    }

    private fun requestVerifyCode() {
        // Stops the old countdown first so its ticks cannot re-enable Resend or rewrite the timer
        // text while the new request is pending; Resend stays disabled until a result arrives.
        verificationTimerStop()
        binding?.avtCpPpacaTvTimer?.setText("")
        binding?.avtCpPpacaEtInputCode?.setText("")
        binding?.avtCpPpacaButtonResend?.isEnabled = false
        loadingDialog?.show()
        ApiVerification.postVerification(
            verificationPurposeType = VerificationPurposeType.PROFILE_UPDATE,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onSuccess(success: ResVerificationCode) {
                    available || return
                    loadingDialog?.dismiss()
                    // Later confirms send this new ID, not the one from the parcel.
                    verificationID = success.verificationID
                    verificationTimerStart()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    available || return
                    loadingDialog?.dismiss()
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            failure.showDialog(activity) {
                                // On failure no timer is restarted; the user is told to request
                                // again and Resend is re-enabled once the dialog closes.
                                binding?.avtCpPpacaTvTimer?.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                                binding?.avtCpPpacaButtonResend?.isEnabled = true
                            }
                        }
                    }
                }
            }
        )
    }

    private fun requestVerifyCodeConfirm() {
        loadingDialog?.show()
        // Falls back to an empty string when the binding is gone.
        val verificationCode = binding?.avtCpPpacaEtInputCode?.text?.toString() ?: ""
        ApiVerification.putVerification(verificationID, verificationCode, callback = object : IEnvelopeCallback<ResVerify> {
            override fun onSuccess(success: ResVerify) {
                available || return
                // Stopping the timer here keeps onFinish from disabling Confirm or changing the
                // text while the phone number is being saved.
                verificationTimerStop()
                // The loading dialog stays up across both requests and is dismissed only through
                // nextWork.
                requestPhoneNumber(phoneNumber) { loadingDialog?.dismiss() }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                available || return
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        loadingDialog?.dismiss()
                        failure.showDialog(activity) {
                            // Clearing the field also clears every digit view and disables
                            // Confirm, through onTextChanged.
                            binding?.avtCpPpacaEtInputCode?.setText("")
                        }
                    }
                }
            }
        })
    }

    private fun verificationTimerStart() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Ticks every 500 ms and rounds up, so 179600 ms left gives ceil(179.6) = 180, shown as
        // 03분 00초.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onFinish() {
                try {
                    // After expiry Confirm stays disabled, so the user can go on only by pressing
                    // Resend.
                    timerExpired = true
                    binding?.avtCpPpacaButtonConfirm?.isEnabled = false
                    binding?.avtCpPpacaTvTimer?.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (error: Throwable) {
                    LogTracer.e { "${this@ProfilePhoneAuthCodeActivity.activityName} -> verificationTimerStart -> Exception { ${error.message} }" }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    timerExpired = false
                    // At 29400 ms the rounding gives 30, so Resend stays disabled; at 29000 ms it
                    // gives 29, which enables it.
                    val sec = ceil(millisUntilFinished.toDouble() / 1000).toInt()
                    binding?.avtCpPpacaTvTimer?.text = String.format("%02d분 %02d초", sec / 60, sec % 60)
                    binding?.avtCpPpacaButtonResend?.isEnabled = (sec < retryTime)
                } catch (error: Throwable) {
                    LogTracer.e { "${this@ProfilePhoneAuthCodeActivity.activityName} -> verificationTimerStart -> Exception { ${error.message} }" }
                }
            }
        }
        countDownTimer?.start()
    }

    private fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Sets the flag as if the countdown had run out, even when stopped early.
        timerExpired = true
    }

    /** region # Override TextWatcher, TextView.OnEditorActionListener */
    override fun afterTextChanged(charSequence: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, low: Int, middle: Int, high: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, low: Int, middle: Int, high: Int) {
        available || return
        // Trimming drops leading and trailing characters at or below a space, so padded input
        // still counts six digits.
        val input = charSequence.toString().trim { it <= ' ' }
        // Any length other than exactly six, including an empty field, disables Confirm.
        binding?.avtCpPpacaButtonConfirm?.isEnabled = input.length == 6
        bindVerifyCode(data = input)
    }

    override fun onEditorAction(textView: TextView?, actionID: Int, event: KeyEvent?): Boolean {
        // 키보드 확인 클릭
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            // The keyboard's Done key confirms only when Confirm is enabled, so the six-character
            // rule applies to both paths.
            if (binding?.avtCpPpacaButtonConfirm?.isEnabled == true) {
                binding?.avtCpPpacaButtonConfirm?.performClick()
            }
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false
    }
    /** endregion */

    /** region # Override View.OnClickListener */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ppaca_button_resend -> requestVerifyCode()
            R.id.avt_cp_ppaca_button_confirm -> requestVerifyCodeConfirm()
            // Tapping the digit row focuses the input field and asks for the soft keyboard.
            R.id.avt_cp_ppaca_ly_code_container -> {
                binding?.avtCpPpacaEtInputCode?.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
                    showSoftInput(binding?.avtCpPpacaEtInputCode, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }
    /** endregion */

    /** region # Override Activity */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parcel = this@ProfilePhoneAuthCodeActivity.extraParcel<PhoneNumberParcel>("parcel:profile-phone-number-auth")
        verificationID = parcel?.verificationID ?: ""
        phoneNumber = parcel?.phoneNumber ?: ""
        // If either value is missing, an error dialog opens ProfilePhoneAuthActivity on confirm,
        // and the early return skips view setup and the timer.
        if (phoneNumber.isEmpty() || verificationID.isEmpty()) {
            MessageDialogHelper.confirm(this@ProfilePhoneAuthCodeActivity, R.string.zenrovel_string_message_error_common) {
                ProfilePhoneAuthActivity.start(this@ProfilePhoneAuthCodeActivity, true)
            }.show()
            return
        }

        binding?.run {
            avtCpPpacaHeader.actionBack {
                finish()
            }

            // The order matters: list position n must hold the view for the nth code character.
            arrTextView.add(avtCpPpacaTvCode1)
            arrTextView.add(avtCpPpacaTvCode2)
            arrTextView.add(avtCpPpacaTvCode3)
            arrTextView.add(avtCpPpacaTvCode4)
            arrTextView.add(avtCpPpacaTvCode5)
            arrTextView.add(avtCpPpacaTvCode6)

            // The activity itself handles clicks, editor actions and text changes, and onClick
            // tells them apart by view ID.
            avtCpPpacaLyCodeContainer.setOnClickListener(this@ProfilePhoneAuthCodeActivity)
            avtCpPpacaEtInputCode.setOnEditorActionListener(this@ProfilePhoneAuthCodeActivity)
            avtCpPpacaEtInputCode.addTextChangedListener(this@ProfilePhoneAuthCodeActivity)
            avtCpPpacaButtonConfirm.setOnClickListener(this@ProfilePhoneAuthCodeActivity)
            avtCpPpacaButtonResend.setOnClickListener(this@ProfilePhoneAuthCodeActivity)

            // Fills the format string in the string resource with the formatted phone number.
            avtCpPpacaTvPhoneNumber.text = String.format(
                getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
                CommonExtension.makePhoneNumberFormat(phoneNumber)
            )
        }
        // The parcel already carries a verification ID, so the countdown starts without a first
        // request.
        verificationTimerStart()
    }

    override fun onDestroy() {
        // Cancelling here keeps pending ticks or onFinish from writing to views after the activity
        // is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
    /** endregion */
}
