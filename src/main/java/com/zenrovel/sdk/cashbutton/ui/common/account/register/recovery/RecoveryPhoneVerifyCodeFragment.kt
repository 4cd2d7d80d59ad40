/*
 * Runs the account-recovery step where the user types the six-digit code sent for the phone number
 * held by AccountRegisterActivity, and then looks up the account's recovery details. Typing
 * updates six display boxes and enables Confirm only at six characters. Confirm checks the code
 * against the activity's verificationID, stops the countdown and posts a recovery request for the
 * phone number. The result either shows an email dialog or stores a recovery code before moving to
 * the recovery screen. Resend asks for a new code, saves the new verificationID and restarts the
 * three-minute countdown that gates the Resend and Confirm buttons.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery

import android.app.Activity
import android.content.Context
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
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity

/**
 * The fragment is its own text watcher, editor-action listener and click listener, so every input
 * event lands in the overrides below.
 */
internal class RecoveryPhoneVerifyCodeFragment :
    AppBaseFragment<AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    /**
     * Measured in seconds: Resend becomes enabled once the countdown shows fewer than 30 seconds
     * left.
     */
    private val retryTime = 30
    /**
     * 3 * 60 * 1000 = 180000 ms, the full countdown length passed to CountDownTimer; when it ends
     * Confirm is disabled.
     */
    private val expireTime = 3 * 60 * 1000L

    /**
     * Holds the six code boxes in display order, so index 0 is the first character; bindVerifyCode
     * relies on this order.
     */
    private val arrTextView = ArrayList<TextView>()
    /**
     * Only one timer is kept: verificationTimerStart cancels the old one before creating another,
     * and stop and onDetach set this to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set to false on every tick and to true when the countdown finishes or is stopped.
     */
    private var timerExpired = false

    /**
     * Created in onCreate only if the activity is alive, shown during the recovery lookup, and
     * dismissed in onStop and onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        const val NAME = "RecoveryPhoneVerifyCodeFragment"
        const val CODE = "00000"
        /**
         * Takes no arguments; the phone number and verification ID are read from the host
         * AccountRegisterActivity instead.
         */
        fun createInstance(): RecoveryPhoneVerifyCodeFragment = RecoveryPhoneVerifyCodeFragment()
    }

    /**
     * Wires the listeners, fills the phone-number prompt and starts the countdown once the binding
     * exists.
     */
    override fun onCompleteViewBinding() {
        this.binding?.let {
            // Added in box order 1 to 6 to match the character positions of the typed code.
            arrTextView.add(it.avtCpArpvcfTvCode1)
            arrTextView.add(it.avtCpArpvcfTvCode2)
            arrTextView.add(it.avtCpArpvcfTvCode3)
            arrTextView.add(it.avtCpArpvcfTvCode4)
            arrTextView.add(it.avtCpArpvcfTvCode5)
            arrTextView.add(it.avtCpArpvcfTvCode6)
        }
        // Every click target is routed to onClick, which tells them apart by view id.
        this.binding?.avtCpAjpvcfTvMoreInfo?.setOnClickListener(this)
        this.binding?.avtCpArpvcfLyCodeContainer?.setOnClickListener(this)
        this.binding?.avtCpArpvcfEtVerifyCode?.setOnEditorActionListener(this)
        this.binding?.avtCpArpvcfEtVerifyCode?.addTextChangedListener(this)
        this.binding?.avtCpArpvcfButtonConfirm?.setOnClickListener(this)
        this.binding?.avtCpArpvcfButtonResend?.setOnClickListener(this)

        // The prompt is formatted with the activity's phone number only when the host is a live
        // AccountRegisterActivity; otherwise it keeps its layout text.
        weakActivity?.get()?.let { weakActivity ->
            if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                this.binding?.let {
                    val message = getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent)
                    it.avtCpArpvcfTvPhoneNumber.text =
                        String.format(message, CommonExtension.makePhoneNumberFormat(weakActivity.phoneNumber))
                }
            }
        }
        // The countdown starts as soon as the view is bound, so the code's three minutes are
        // counted from when this screen appears.
        this.verificationTimerStart()

        // The back arrow goes to the phone-entry step through moveRecoveryPhoneVerify(false)
        // instead of popping the fragment itself.
        this.binding?.avtCpArpvcfIvActionBack?.setOnClickListener {
            weakActivity?.get()?.let { weakActivity ->
                if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                    weakActivity.moveRecoveryPhoneVerify(false)
                }
            }
        }
    }

    /**
     * Builds the loading dialog and checks that the earlier step left both a phone number and a
     * verification ID on the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity?.get()?.let { weakActivity ->
            if (weakActivity.isAlive) {
                this.loadingDialog = LoadingDialog(weakActivity)
                if (weakActivity is AccountRegisterActivity) {
                    // If either value is empty, an error dialog is shown whose confirm action
                    // sends the user back to phone entry; the fragment still goes on to start its
                    // countdown.
                    if (weakActivity.phoneNumber.isEmpty() || weakActivity.verificationID.isEmpty()) {
                        MessageDialogHelper.confirm(
                            activity = weakActivity,
                            resId = R.string.zenrovel_string_message_error_common,
                            onConfirm = MoveRecoveryPhoneVerifyAction(weakActivity)
                        ).show()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The dismiss is inside try so an error while closing the dialog during teardown is only
     * logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            this.loadingDialog?.dismiss()
            LogTracer.i(message = {
                "RecoveryPhoneVerifyCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss"
            })
        } catch (error: Throwable) {
            LogTracer.e(message = { "RecoveryPhoneVerifyCodeFragment -> onDestroy -> dismiss -> error -> ${error.message}" })
        }
    }

    /**
     * The timer is cancelled before detaching so no tick or finish callback runs for a fragment
     * that has left its activity.
     */
    override fun onDetach() {
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        super.onDetach()
    }

    /**
     * IME Done acts like tapping Confirm, but only while Confirm is enabled, meaning six
     * characters are entered and the countdown has not disabled it.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.binding?.avtCpArpvcfButtonConfirm?.isEnabled == true) {
                this.binding?.avtCpArpvcfButtonConfirm?.performClick()
            }
        }
        // Returning false leaves the action unconsumed, so the system's default handling of the
        // Done key still runs.
        return false
    }

    /**
     * Dismisses the loading dialog when the fragment stops, so it does not stay on screen over
     * another screen; failures are logged.
     */
    override fun onStop() {
        super.onStop()
        try {
            this.loadingDialog?.dismiss()
            LogTracer.i(message = {
                "RecoveryPhoneVerifyCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss"
            })
        } catch (error: Throwable) {
            LogTracer.e(message = { "RecoveryPhoneVerifyCodeFragment -> onStop -> dismiss -> error -> ${error.message}" })
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    /**
     * Enables Confirm only for exactly six characters after trim: "12345" keeps it disabled and
     * "123456" enables it. The boxes are redrawn on every change.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val verifyCode = s.toString().trim()
        this.binding?.avtCpArpvcfButtonConfirm?.isEnabled = verifyCode.length == 6
        this.bindVerifyCode(verifyCode)
    }

    override fun afterTextChanged(s: Editable?) = Unit
    /**
     * Resend and Confirm start the network requests; the code container and more-info text only
     * act when the host is a live AccountRegisterActivity.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_arpvcf_button_resend -> {
                this.requestVerifyCode()
            }
            R.id.avt_cp_arpvcf_button_confirm -> {
                this.requestVerifyCodeConfirm()
            }
            // Tapping the boxes focuses the edit field and asks for the soft keyboard, so the user
            // can type into the six-box display.
            R.id.avt_cp_arpvcf_ly_code_container -> {
                weakActivity?.get()?.let { weakActivity ->
                    if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                        this.binding?.avtCpArpvcfEtVerifyCode?.requestFocus()
                        val inputMethodManager = weakActivity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                        inputMethodManager.showSoftInput(
                            this.binding?.avtCpArpvcfEtVerifyCode,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                }
            }
            // Opens the notice screen for a fixed notice ID.
            R.id.avt_cp_ajpvcf_tv_more_info -> {
                weakActivity?.get()?.let { weakActivity ->
                    if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                        NoticeViewActivity.start(weakActivity, NoticeParcel(noticeID = "9694843ad16945d6bb198a623fb19f4b"))
                    }
                }
            }
        }
    }

    /**
     * Replaces any running countdown with a new 180-second one; it is called when the view is
     * bound and after each successful resend.
     */
    private fun verificationTimerStart() {
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        // Ticks every 500 ms, so the shown seconds value changes about once per second even with
        // rounding.
        this.countDownTimer = object : CountDownTimer(this.expireTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Ticks are skipped while the base class reports the fragment as not
                    // available, so the views are not touched then.
                    if (this@RecoveryPhoneVerifyCodeFragment.available.not()) {
                        return
                    }
                    this@RecoveryPhoneVerifyCodeFragment.timerExpired = false

                    // Rounds up, so 179501 ms gives 180 seconds, shown as 03 and 00, and 500 ms
                    // gives 1 second instead of 0.
                    val secondsLeft = Math.ceil(millisUntilFinished / 1000.toDouble()).toInt()

                    // More-info appears once fewer than 150 seconds remain, which is after roughly
                    // 30 seconds of waiting.
                    this@RecoveryPhoneVerifyCodeFragment.binding?.avtCpAjpvcfTvMoreInfo?.let {
                        with(ViewExtension) { it.toVisible((secondsLeft < 150)) }
                    }

                    val format = "%02d분 %02d초"
                    this@RecoveryPhoneVerifyCodeFragment.binding?.avtCpArpvcfTvTimer?.text =
                        String.format(format, secondsLeft / 60, secondsLeft % 60)
                    // Example: 29400 ms rounds up to 30, so Resend stays disabled; 28900 ms rounds
                    // to 29, so Resend becomes enabled.
                    this@RecoveryPhoneVerifyCodeFragment.binding?.avtCpArpvcfButtonResend?.isEnabled = secondsLeft < this@RecoveryPhoneVerifyCodeFragment.retryTime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On expiry Confirm is disabled and the timer text asks for a new code; Resend stays
            // enabled from the last ticks.
            override fun onFinish() {
                try {
                    if (this@RecoveryPhoneVerifyCodeFragment.available.not()) {
                        return
                    }

                    this@RecoveryPhoneVerifyCodeFragment.timerExpired = true
                    this@RecoveryPhoneVerifyCodeFragment.binding?.avtCpArpvcfButtonConfirm?.isEnabled = false
                    this@RecoveryPhoneVerifyCodeFragment.binding?.avtCpArpvcfTvTimer
                        ?.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The timer is created regardless, but started only while the fragment is available.
        if (this@RecoveryPhoneVerifyCodeFragment.available) {
            this@RecoveryPhoneVerifyCodeFragment.countDownTimer?.start()
        }
    }

    /**
     * Cancels and drops the timer and marks it expired; called before a resend and after a
     * successful code check.
     */
    private fun verificationTimerStop() {
        try {
            this.countDownTimer?.cancel()
            this.countDownTimer = null
            this.timerExpired = true
        } catch (e: Exception) {
            LogTracer.e(message = {
                "RecoveryPhoneVerifyCodeFragment -> verificationTimerStop -> error -> ${e.message}"
            })
        }
    }

    /**
     * Dialog action after a failed resend: it restores the retry prompt and re-enables Resend,
     * which requestVerifyCode had disabled.
     */
    private class ResendEnableAction(val fragment: RecoveryPhoneVerifyCodeFragment) : () -> Unit {
        override fun invoke() {
            fragment.binding?.avtCpArpvcfTvTimer
                ?.setText(R.string.zenrovel_string_please_request_authentication_number_again)
            fragment.binding?.avtCpArpvcfButtonResend?.isEnabled = true
        }
    }

    /**
     * Stops the countdown, clears the timer text and the typed code, and disables Resend until the
     * request finishes.
     */
    private fun requestVerifyCode() {
        this.verificationTimerStop()
        this.binding?.avtCpArpvcfTvTimer?.text = ""
        // Clearing the field triggers onTextChanged, which disables Confirm and empties all six
        // boxes.
        this.binding?.avtCpArpvcfEtVerifyCode?.setText("")
        this.binding?.avtCpArpvcfButtonResend?.isEnabled = false

        weakActivity?.get()?.let { weakActivity ->
            if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                ApiVerification.postVerification(
                    VerificationPurposeType.RECOVERY,
                    weakActivity.phoneNumber,
                    object : IEnvelopeCallback<ResVerificationCode> {
                        override fun onFailure(failure: EnvelopeFailure) {
                            this@RecoveryPhoneVerifyCodeFragment.weakActivity?.get()?.let { currentActivity ->
                                if (currentActivity.isAlive) {
                                    failure.showDialog(
                                        currentActivity,
                                        ResendEnableAction(this@RecoveryPhoneVerifyCodeFragment)
                                    )
                                }
                            }
                        }

                        // The new verification ID replaces the old one on the activity, so the
                        // next Confirm checks against the newly sent code, and the countdown
                        // restarts at 180 seconds.
                        override fun onSuccess(success: ResVerificationCode) {
                            this@RecoveryPhoneVerifyCodeFragment.weakActivity?.get()?.let { currentActivity ->
                                if (currentActivity.isAlive && currentActivity is AccountRegisterActivity) {
                                    currentActivity.updateVerificationID(success.verificationID)
                                    this@RecoveryPhoneVerifyCodeFragment.verificationTimerStart()
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Dialog action after a failed code check: it empties the field, which also clears the boxes
     * and disables Confirm.
     */
    private class ClearVerifyCodeAction(val fragment: RecoveryPhoneVerifyCodeFragment) : () -> Unit {
        override fun invoke() {
            fragment.binding?.avtCpArpvcfEtVerifyCode?.setText("")
        }
    }

    /**
     * Sends the activity's verificationID with the field text as typed; nothing is sent unless the
     * host is a live AccountRegisterActivity.
     */
    private fun requestVerifyCodeConfirm() {
        weakActivity?.get()?.let { weakActivity ->
            if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                val verifyCode = this.binding?.avtCpArpvcfEtVerifyCode?.text?.toString() ?: ""
                ApiVerification.putVerification(
                    weakActivity.verificationID,
                    verifyCode,
                    object : IEnvelopeCallback<ResVerify> {
                        override fun onFailure(failure: EnvelopeFailure) {
                            this@RecoveryPhoneVerifyCodeFragment.weakActivity?.get()?.let { currentActivity ->
                                if (currentActivity.isAlive) {
                                    failure.showDialog(
                                        currentActivity,
                                        ClearVerifyCodeAction(this@RecoveryPhoneVerifyCodeFragment)
                                    )
                                }
                            }
                        }

                        // A correct code stops the countdown so it cannot expire mid-flow, then
                        // starts the recovery lookup.
                        override fun onSuccess(success: ResVerify) {
                            this@RecoveryPhoneVerifyCodeFragment.weakActivity?.get()?.let { currentActivity ->
                                if (currentActivity.isAlive) {
                                    this@RecoveryPhoneVerifyCodeFragment.verificationTimerStop()
                                    this@RecoveryPhoneVerifyCodeFragment.requestFindRecoveryCode()
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Shows the loading dialog, then asks for the recovery details tied to the phone number; each
     * callback dismisses the dialog only if the activity is still alive.
     */
    private fun requestFindRecoveryCode() {
        this.loadingDialog?.show()
        weakActivity?.get()?.let { weakActivity ->
            if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                ApiAccount.postRecovery(
                    weakActivity.phoneNumber,
                    object : IEnvelopeCallback<ResUserRecovery> {
                        // On failure the error dialog's action resets the recovery state on the
                        // activity and returns to phone entry.
                        override fun onFailure(failure: EnvelopeFailure) {
                            this@RecoveryPhoneVerifyCodeFragment.weakActivity?.get()?.let { currentActivity ->
                                if (currentActivity.isAlive) {
                                    this@RecoveryPhoneVerifyCodeFragment.loadingDialog?.dismiss()

                                    if (currentActivity is AccountRegisterActivity) {
                                        failure.showDialog(
                                            weakActivity,
                                            ResetRecoveryAction(weakActivity)
                                        )
                                    }
                                }
                            }
                        }

                        override fun onSuccess(success: ResUserRecovery) {
                            this@RecoveryPhoneVerifyCodeFragment.weakActivity?.get()?.let { currentActivity ->
                                if (currentActivity.isAlive) {
                                    this@RecoveryPhoneVerifyCodeFragment.loadingDialog?.dismiss()
                                    // Email takes precedence: if both fields are set, only the
                                    // email dialog is shown. If both are empty, nothing further
                                    // happens after the dialog is dismissed.
                                    when {
                                        success.email.isNotEmpty() -> this@RecoveryPhoneVerifyCodeFragment.completeByRecoveryEmail(
                                            success.email
                                        )
                                        success.recoveryCode.isNotEmpty() -> this@RecoveryPhoneVerifyCodeFragment.completeByRecoveryCode(
                                            success.recoveryCode
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Each of these actions casts its activity to AccountRegisterActivity; every place that
     * creates one passes an activity already checked to be that type.
     */
    private class ResetRecoveryAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            (activity as AccountRegisterActivity).resetRecovery()
            (activity as AccountRegisterActivity).moveRecoveryPhoneVerify(false)
        }
    }

    /**
     * Used as the confirm action of the email dialog, moving on to the recovery screen with true.
     */
    private class MoveRecoveryAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            (activity as AccountRegisterActivity).moveRecovery(true)
        }
    }

    /**
     * Used by the onCreate error dialog to return to phone entry.
     */
    private class MoveRecoveryPhoneVerifyAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            (activity as AccountRegisterActivity).moveRecoveryPhoneVerify(false)
        }
    }

    /**
     * Stores the returned recovery code on the activity before navigating, so the recovery screen
     * can read it there.
     */
    private fun completeByRecoveryCode(recoveryCode: String) {
        weakActivity?.get()?.let { weakActivity ->
            if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                weakActivity.updateRecoveryCode(recoveryCode)
                weakActivity.moveRecovery(true)
            }
        }
    }

    /**
     * Fills the email into the localized message and moves to the recovery screen only after the
     * user confirms the dialog.
     */
    private fun completeByRecoveryEmail(recoveryEmail: String) {
        weakActivity?.get()?.let { weakActivity ->
            if (weakActivity.isAlive && weakActivity is AccountRegisterActivity) {
                val message = getString(R.string.zenrovel_string_account_recovery_code_send_by_email)
                val confirmMessage = String.format(message, recoveryEmail)
                MessageDialogHelper.confirm(
                    activity = weakActivity,
                    message = confirmMessage,
                    onConfirm = MoveRecoveryAction(weakActivity)
                ).show()
            }
        }
    }

    // Shows one character per code box and clears the boxes past the end of the code
    private fun bindVerifyCode(code: String) {
        // Example: "12" fills boxes 1 and 2 and blanks 3 to 6; characters past the sixth are never
        // shown because only six views are iterated.
        val chars = code.toCharArray()
        this.arrTextView.forEachIndexed { index, textView ->
            textView.text = if (chars.size > index) chars[index].toString() else ""
        }
    }
}
