/*
 * Runs the step where the user types the six-digit code that was sent to a phone number, inside
 * VerifyPhoneNumberActivity. A hidden edit field receives the input, and each character is copied
 * into one of six display boxes. A three-minute countdown drives the timer label, turns on resend
 * in its last half minute and turns off confirm when it ends. Confirm sends the code with the
 * activity's verificationID, and on success saves the verified number to the server, then to
 * PrefRepository, then closes the activity. Resend asks for a new ID and restarts the countdown.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.verify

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
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import kotlin.math.ceil

/**
 * The fragment is its own text watcher, editor-action listener and click listener, and
 * onCompleteViewBinding registers it on the views.
 */
internal class PhoneNumberCodeFragment : AppBaseFragment<AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding>(), TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {
    /**
     * Created in onCreate only when the activity is alive, so while it is null every show and
     * dismiss call does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        const val NAME: String = "PhoneNumberCodeFragment"
        const val CODE: String = "00000"

        fun createInstance(): PhoneNumberCodeFragment = PhoneNumberCodeFragment()
    }

    /**
     * Counted in seconds and compared with the rounded-up remaining seconds in onTick. At 29,400
     * ms left the value is 30, so resend stays off; at 29,000 ms it is 29 and resend turns on.
     */
    private val retryTime = 30                                      // 남은 시간이 30초 미만이면 재전송 가능
    /**
     * 1000 * 60 is an Int, and multiplying by 3L gives 180,000 ms as the Long that CountDownTimer
     * needs.
     */
    private val expireTime = 1000 * 60 * 3.toLong()                 // 3분
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set to false on each tick and to true when the countdown finishes or is stopped.
     */
    private var timerExpired = false

    /**
     * Holds the six digit boxes in on-screen order, filled once in onCompleteViewBinding, so index
     * i shows character i of the code.
     */
    private val arrTextView = ArrayList<TextView>()
    /**
     * Walks the boxes, not the code. For "123", boxes one to three show 1, 2 and 3 and the rest
     * are cleared; characters past the sixth box are ignored.
     */
    private fun bindVerifyCode(code: String) {
        var position = 0
        val length = code.length
        val symbolArray = code.toCharArray()
        for (textView in arrTextView) {
            if (length > position) {
                textView.text = symbolArray[position].toString()
            } else {
                textView.text = ""
            }
            position++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity?.get()?.takeIf { it.isAlive }?.let {
            loadingDialog = LoadingDialog(it)
            if (it is VerifyPhoneNumberActivity) {
                // Without both values no code can be checked, so the only way out is back to the
                // phone-number step.
                if (it.phoneNumber.isEmpty() || it.verificationID.isEmpty()) {
                    MessageDialogHelper.confirm(it, R.string.zenrovel_string_message_error_common) { it.movePhoneNumber(false) }.show()
                }
            }
        }
    }

    /**
     * Dismissal errors are only logged, so teardown goes on.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Trimming drops characters at or below a space. Confirm turns on only at exactly six
     * characters: "12345" leaves it off.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val authCode = s.toString().trim { it <= ' ' }
        binding?.avtCpAvpncfButtonConfirm?.isEnabled = authCode.length == 6
        bindVerifyCode(authCode)
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Returning false leaves the action unconsumed, so the default IME handling still runs after
     * the simulated click.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding?.avtCpAvpncfButtonConfirm?.isEnabled == true) {
                binding?.avtCpAvpncfButtonConfirm?.performClick()
            }
        }

        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A tap anywhere on the box row moves focus to the hidden edit field and asks for the
            // soft keyboard, since the boxes themselves only display.
            R.id.avt_cp_avpncf_ly_verify_code_container -> {

                weakActivity?.get()?.takeIf { it.isAlive }?.let {
                    if (it is VerifyPhoneNumberActivity) {
                        binding?.avtCpAvpncfEtVerifyCode?.requestFocus()

                        val inputManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.showSoftInput(binding?.avtCpAvpncfEtVerifyCode, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
            R.id.avt_cp_avpncf_button_confirm -> requestVerifyCodeConfirm()
            R.id.avt_cp_avpncf_button_resend -> requestVerifyCode()
        }
    }

    /**
     * The boxes must be added before any text arrives, because bindVerifyCode depends on
     * arrTextView. The countdown starts here, so it begins once the views exist.
     */
    override fun onCompleteViewBinding() {
        binding?.also {
            arrTextView.add(it.avtCpAvpncfTvVerifyCode1)
            arrTextView.add(it.avtCpAvpncfTvVerifyCode2)
            arrTextView.add(it.avtCpAvpncfTvVerifyCode3)
            arrTextView.add(it.avtCpAvpncfTvVerifyCode4)
            arrTextView.add(it.avtCpAvpncfTvVerifyCode5)
            arrTextView.add(it.avtCpAvpncfTvVerifyCode6)
        }
        binding?.avtCpAvpncfLyVerifyCodeContainer?.setOnClickListener(this)
        binding?.avtCpAvpncfEtVerifyCode?.setOnEditorActionListener(this)
        binding?.avtCpAvpncfEtVerifyCode?.addTextChangedListener(this)
        binding?.avtCpAvpncfButtonConfirm?.setOnClickListener(this)
        binding?.avtCpAvpncfButtonResend?.setOnClickListener(this)
        weakActivity?.get()?.takeIf { it.isAlive }?.let {
            if (it is VerifyPhoneNumberActivity) {
                binding?.avtCpAvpncfTvVerifyPhoneNumber?.also { textView ->
                    val message = getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent)
                    // The string resource is used as a format pattern and receives the formatted
                    // phone number.
                    textView.text = message.format(makePhoneNumberFormat(it.phoneNumber))
                }
            }
        }
        verificationTimerStart()
        // The back icon leaves the code step and returns to phone-number entry.
        binding?.avtCpAvpncfIvActionBack?.setOnClickListener {
            weakActivity?.get()?.takeIf { it.isAlive }?.let {
                if (it is VerifyPhoneNumberActivity) {
                    it.movePhoneNumber(false)
                }
            }
        }
    }

    /**
     * Closes the loading dialog whenever the screen stops, even if a request is still running.
     */
    override fun onStop() {
        super.onStop()
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * Cancels the countdown before detaching so later ticks do not touch this fragment.
     */
    override fun onDetach() {
        countDownTimer?.also {
            it.cancel()
            countDownTimer = null
        }
        super.onDetach()
    }

    /**
     * Marks the number as verified on the server. nextWork runs on both paths: on success after
     * the snackbar and before the activity closes, and on failure when the error dialog is
     * handled.
     */
    private fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        ApiAccount.putMe(
            reqUser = ReqUser(
                phoneNumber = phoneNumber,
                phoneNumberVerified = true
            ),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    weakActivity?.get()?.takeIf { it.isAlive }?.let {
                        if (it is VerifyPhoneNumberActivity) {
                            // Local prefs change only after the server accepts, so a failed update
                            // leaves them as they were.
                            PrefRepository.Account.phoneNumber = phoneNumber
                            PrefRepository.Account.phoneNumberVerified = true
                            Flower.profileUpdate(NAME)
                            it.showSnackBar(
                                resId = R.string.zenrovel_string_account_phone_number_verify_complete,
                                callback = {
                                    nextWork()
                                    it.closeActivity()
                                }
                            )
                        }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    weakActivity?.get()?.takeIf { it.isAlive }?.let {
                        if (it is VerifyPhoneNumberActivity) {
                            failure.showDialog(it) {
                                nextWork()
                                // Clearing the field also turns confirm back off through
                                // onTextChanged.
                                binding?.avtCpAvpncfEtVerifyCode?.setText("")
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Stops the countdown and clears the code and timer label. Resend is turned off so the request
     * cannot be sent twice, and it is turned back on only if the request fails.
     */
    private fun requestVerifyCode() {
        verificationTimerStop()
        binding?.also {
            it.avtCpAvpncfTvTimer.text = ""
            it.avtCpAvpncfEtVerifyCode.setText("")
            it.avtCpAvpncfButtonResend.isEnabled = false
        }
        weakActivity?.get()?.takeIf { it.isAlive }?.let {
            if (it is VerifyPhoneNumberActivity) {
                ApiVerification.postVerification(
                    verificationPurposeType = VerificationPurposeType.DEFALUT,
                    phoneNumber = it.phoneNumber,
                    callback = object : IEnvelopeCallback<ResVerificationCode> {
                        override fun onSuccess(success: ResVerificationCode) {
                            weakActivity?.get()?.takeIf { it.isAlive }?.let {
                                if (it is VerifyPhoneNumberActivity) {
                                    // The new ID has to replace the old one first, because
                                    // requestVerifyCodeConfirm reads the activity's
                                    // verificationID. The countdown then restarts from the full
                                    // three minutes.
                                    it.updateVerificationID(success.verificationID)
                                    verificationTimerStart()
                                }
                            }
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            weakActivity?.get()?.takeIf { it.isAlive }?.let {
                                if (it is VerifyPhoneNumberActivity) {
                                    failure.showDialog(it) {
                                        binding?.avtCpAvpncfTvTimer?.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                                        binding?.avtCpAvpncfButtonResend?.isEnabled = true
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
     * Shows the loading dialog first, which stays up until the checking step or the profile update
     * ends. A null binding sends an empty code.
     */
    private fun requestVerifyCodeConfirm() {
        loadingDialog?.show()
        val verifyCode = binding?.avtCpAvpncfEtVerifyCode?.text?.toString() ?: ""
        weakActivity?.get()?.takeIf { it.isAlive }?.let {
            if (it is VerifyPhoneNumberActivity) {
                ApiVerification.putVerification(
                    verificationID = it.verificationID,
                    verifyValue = verifyCode,
                    callback = object : IEnvelopeCallback<ResVerify> {
                        override fun onSuccess(success: ResVerify) {
                            weakActivity?.get()?.takeIf { it.isAlive }?.let {
                                if (it is VerifyPhoneNumberActivity) {
                                    // Stopping the countdown here keeps onFinish from disabling
                                    // confirm or rewriting the label while the profile update
                                    // runs.
                                    verificationTimerStop()
                                    requestPhoneNumber(it.phoneNumber) {
                                        loadingDialog?.dismiss()
                                    }
                                }
                            }
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            weakActivity?.get()?.takeIf { it.isAlive }?.let {
                                if (it is VerifyPhoneNumberActivity) {
                                    loadingDialog?.dismiss()
                                    // The loading dialog is closed before the error dialog
                                    // appears. Clearing the input makes the user type the code
                                    // again.
                                    failure.showDialog(it) {
                                        binding?.avtCpAvpncfEtVerifyCode?.setText("")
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
     * Cancels any running timer first, so repeated starts never leave two timers writing the same
     * views. The timer ticks every 500 ms.
     */
    private fun verificationTimerStart() {
        countDownTimer?.also {
            it.cancel()
            countDownTimer = null
        }
        val timer = object : CountDownTimer(expireTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (available) {
                        timerExpired = false
                        // Rounding up shows the start as 03:00: 179,990 ms gives 180. A later
                        // 125,300 ms gives 126, which shows as 02 and 06.
                        val totalTime = ceil((millisUntilFinished.toDouble() / 1000)).toInt()
                        binding?.avtCpAvpncfTvTimer?.text = "%02d분 %02d초".format(totalTime / 60, totalTime % 60)

                        binding?.avtCpAvpncfButtonResend?.isEnabled = (totalTime < retryTime)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Resend keeps whatever the last tick set, which is on, since the last ticks fall
            // below retryTime.
            override fun onFinish() {
                try {
                    if (available) {
                        timerExpired = true
                        binding?.avtCpAvpncfButtonConfirm?.isEnabled = false
                        binding?.avtCpAvpncfTvTimer?.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer = timer.also {
            it.start()
        }
    }

    /**
     * Unlike a natural finish, this leaves the confirm button and the timer label as they are.
     */
    private fun verificationTimerStop() {
        countDownTimer?.also {
            it.cancel()
            countDownTimer = null
        }
        timerExpired = true
    }

}
