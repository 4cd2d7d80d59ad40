/*
 * Runs the registration step where the user types the code texted to their phone. Each typed
 * character is mirrored into six display boxes, and Confirm is enabled only when exactly six
 * characters are present. A three-minute countdown starts when the view is bound. Every half
 * second it updates the remaining-time label, shows the more-info link and allows a resend near
 * the end. Resend restarts the flow with a new verification ID. Confirm sends that ID with the
 * typed code. On success it either advances to the terms step or, if the number is already in use,
 * offers a new account or recovery.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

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
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.support.CommonExtension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AccountJoinPhoneVerifyCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import kotlin.math.ceil

/**
 * One instance is registered as the click, editor-action and text-change listener, so each
 * callback must tell its sources apart by view id or action id.
 */
internal class JoinPhoneVerifyCodeFragment : AppBaseFragment<AccountJoinPhoneVerifyCodeFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME = "JoinPhoneVerifyCodeFragment"
        const val CODE = "00000"

        fun createInstance(): JoinPhoneVerifyCodeFragment = JoinPhoneVerifyCodeFragment()
    }

    /**
     * Assigned in onCreate by casting the host activity, so hosting this fragment elsewhere throws
     * a ClassCastException; it supplies the phone number, the current verification ID and all
     * navigation.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    private var countDownTimer: CountDownTimer? = null
    /**
     * Set true when the countdown finishes or is stopped and false on every tick.
     */
    private var timerExpired: Boolean = false
    /**
     * Compared with the remaining seconds, not the elapsed seconds, so resend unlocks only once
     * fewer than 30 of the 180 seconds remain.
     */
    private val retryTime = 30                      // 재요청 시간 30초
    private val expireTime: Long = 1000 * 60 * 3    // 유효 시간 3분

    /**
     * Filled in box order in onCompleteViewBinding; index i shows the i-th typed character.
     */
    private val arrTextView: ArrayList<TextView> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.activity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCompleteViewBinding() {
        // [ 입력 단말 글자 표기 ]
        this.arrTextView.add(binding!!.avtCpAjpvcfTvPhoneVerifyCode1)
        // The add order must match the on-screen box order or bindVerifyCode puts digits in the
        // wrong boxes.
        this.arrTextView.add(binding!!.avtCpAjpvcfTvPhoneVerifyCode2)
        this.arrTextView.add(binding!!.avtCpAjpvcfTvPhoneVerifyCode3)
        this.arrTextView.add(binding!!.avtCpAjpvcfTvPhoneVerifyCode4)
        this.arrTextView.add(binding!!.avtCpAjpvcfTvPhoneVerifyCode5)
        this.arrTextView.add(binding!!.avtCpAjpvcfTvPhoneVerifyCode6)

        // [ 이벤트 처리 ]
        binding!!.avtCpAjpvcfTvMoreInfo.setOnClickListener(this@JoinPhoneVerifyCodeFragment)
        binding!!.avtCpAjpvcfButtonResend.setOnClickListener(this@JoinPhoneVerifyCodeFragment)
        binding!!.avtCpAjpvcfButtonConfirm.setOnClickListener(this@JoinPhoneVerifyCodeFragment)
        binding!!.avtCpAjpvcfLyCodeContainer.setOnClickListener(this@JoinPhoneVerifyCodeFragment)

        // [ EditText on Event ]
        binding!!.avtCpAjpvcfEtPhoneVerifyInput.apply {
            setOnEditorActionListener(this@JoinPhoneVerifyCodeFragment)
            addTextChangedListener(this@JoinPhoneVerifyCodeFragment)
        }

        // [ 휴대전화 번호 표기 ]
        binding!!.avtCpAjpvcfTvPhoneNumber.text = getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent).format(makePhoneNumberFormat(parentActivity.phoneNumber))

        // [ 유효시간 세팅 ]
        verificationTimerStart()
        binding!!.avtCpAjpvcfIvActionBack.setOnClickListener {
            parentActivity.moveJoinPhoneVerity(false)
        }
    }

    /**
     * Cancelling here stops pending ticks from reaching the binding after detach; the tick
     * callbacks also return early when available is false.
     */
    override fun onDetach() {
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        try {
            // The dismiss runs in both onStop and onDestroy, and any exception it throws is only
            // logged, so the lifecycle continues.
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    // region [ 화면 이벤트 ]
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajpvcf_button_confirm -> this.requestVerifyCodeConfirm()
            R.id.avt_cp_ajpvcf_button_resend -> this.requestVerifyCode()
            R.id.avt_cp_ajpvcf_ly_code_container -> {
                // The six boxes are plain TextViews, so a tap on their container moves focus to
                // the real input field and asks for the soft keyboard.
                binding!!.avtCpAjpvcfEtPhoneVerifyInput.requestFocus()
                (parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding!!.avtCpAjpvcfEtPhoneVerifyInput, InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_ajpvcf_tv_more_info -> NoticeViewActivity.start(parentActivity, NoticeParcel(AppConstants.Setting.App.smsAuthInfoNoticeID))
        }
    }

    /**
     * Done clicks Confirm only while it is enabled, meaning six characters are entered; returning
     * false leaves the event to default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding!!.avtCpAjpvcfButtonConfirm.isEnabled) {
                binding!!.avtCpAjpvcfButtonConfirm.performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do Nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trimming drops leading and trailing spaces and control characters, so "123456 " counts
        // as six characters and enables Confirm.
        val changedValue = s.toString().trim { it <= ' ' }
        binding!!.avtCpAjpvcfButtonConfirm.isEnabled = (changedValue.length == 6)
        this.bindVerifyCode(changedValue)
    }

    override fun afterTextChanged(s: Editable?) {
        // DO nothing
    }
    // endregion

    // region [ 인증 처리 ]
    private fun bindVerifyCode(authNumber: String) {
        // Example: "123" fills boxes one to three and clears four to six; characters past the
        // sixth are ignored because the loop covers only the six views.
        authNumber.toCharArray().also {
            for (item in this.arrTextView.withIndex()) {
                if (it.size > item.index) {
                    item.value.text = "${it[item.index]}"
                } else {
                    item.value.text = ""
                }
            }
        }
    }

    private fun requestVerifyCode() {
        // Stopping first keeps an old countdown from re-enabling Resend or Confirm while the new
        // request is pending.
        this.verificationTimerStop()
        binding!!.avtCpAjpvcfTvPhoneVerifyTimer.text = ""
        // Clearing the field runs onTextChanged, which empties the boxes and disables Confirm.
        binding!!.avtCpAjpvcfEtPhoneVerifyInput.setText("")
        binding!!.avtCpAjpvcfButtonResend.isEnabled = false

        ApiVerification.postVerification(
            VerificationPurposeType.DEFALUT,
            parentActivity.phoneNumber,
            object : IEnvelopeCallback<ResVerificationCode> {
                override fun onSuccess(code: ResVerificationCode) {
                    if (!available) return
                    // Replaces the ID that requestVerifyCodeConfirm sends, so later confirms apply
                    // to the newest code.
                    parentActivity.updateVerificationID(code.verificationID)
                    verificationTimerStart()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (!available) return
                    // Once the error dialog is closed, the screen asks the user to request again
                    // and re-enables Resend, since no timer is running.
                    failure.showDialog(parentActivity) {
                        binding!!.avtCpAjpvcfTvPhoneVerifyTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        binding!!.avtCpAjpvcfButtonResend.isEnabled = true
                    }
                }
            })
    }

    private fun requestVerifyCodeConfirm() {
        // Sends the field text as typed, together with the verification ID from the last
        // successful request.
        val authCode = binding!!.avtCpAjpvcfEtPhoneVerifyInput.text.toString()

        ApiVerification.putVerification(
            parentActivity.verificationID,
            authCode,
            object : IEnvelopeCallback<ResVerify> {
                override fun onSuccess(verify: ResVerify) {
                    if (!available) return
                    // The timer stops on every successful response, before the in-use branch, so
                    // the countdown no longer changes the buttons.
                    verificationTimerStop()

                    // A number already tied to an account shows a choice dialog instead of going
                    // straight to the terms step.
                    if (verify.isInUse) {
                        showIsInUsePopup()
                        return
                    }
                    parentActivity.moveJoinTerms(true)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (!available) return
                    failure.showDialog(parentActivity) {
                        // A rejected code clears the input, which also disables Confirm; the
                        // countdown keeps running.
                        binding!!.avtCpAjpvcfEtPhoneVerifyInput.setText("")
                    }
                }
            })
    }

    /**
     * The first button continues to the terms step to create a new account; the second goes to the
     * lobby for recovery.
     */
    fun showIsInUsePopup() {
        MessageDialogHelper.determine(
            parentActivity,
            R.string.zenrovel_string_message_account_is_in_use,
            R.string.zenrovel_string_button_create_new_account,
            R.string.zenrovel_string_button_recovery_account,
            {
                parentActivity.moveJoinTerms(true)
            },
            {
                parentActivity.moveLobby(true)
            }
        ).show()
    }
    // endregion

    // region [ 타이머 이벤트 ]
    fun verificationTimerStart() {
        // Cancelling any earlier timer ensures only one countdown writes to the views.
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        // Ticks every 500 ms over 180000 ms. For example, 179600 ms left rounds up to 180 s and
        // shows "03분 00초"; 29500 ms gives 30 s, so Resend stays off, and 29000 ms gives 29 s,
        // which enables it.
        this.countDownTimer = object : CountDownTimer(this.expireTime, 500) {
            override fun onFinish() {
                try {
                    if (!available) return
                    timerExpired = true
                    binding!!.avtCpAjpvcfButtonConfirm.isEnabled = false
                    binding!!.avtCpAjpvcfTvPhoneVerifyTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (!available) return
                    timerExpired = false
                    val secondUntilFinised = ceil((millisUntilFinished.toDouble() / 1000)).toInt()

                    // The more-info link appears once fewer than 150 seconds remain, that is after
                    // the first 30 seconds.
                    binding!!.avtCpAjpvcfTvMoreInfo.toVisible(secondUntilFinised < 150)
                    binding!!.avtCpAjpvcfTvPhoneVerifyTimer.text = "%02d분 %02d초".format(secondUntilFinised / 60, secondUntilFinised % 60)
                    binding!!.avtCpAjpvcfButtonResend.isEnabled = secondUntilFinised < retryTime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // If the fragment is no longer available, the timer is built but never started.
        if (!available) return
        this.countDownTimer?.start()
    }

    fun verificationTimerStop() {
        try {
            this.countDownTimer?.cancel()
            this.countDownTimer = null
            // Marks the countdown as finished; this runs before each resend and after every
            // successful confirm.
            this.timerExpired = true
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> verificationTimerStop -> dismiss -> error -> ${e.message}" }
        }
    }
    // endregion
}
