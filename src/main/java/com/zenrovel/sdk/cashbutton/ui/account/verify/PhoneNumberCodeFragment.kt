/*
 * Drives the code-entry step of phone verification. The user types a six-digit code, which is
 * mirrored one character per box, and confirms it against the server within a three-minute
 * countdown. The fragment reads the phone number and verification ID held by its
 * VerifyPhoneNumberActivity host, and a resend replaces that ID on the host before the countdown
 * restarts. Confirming runs two calls in order: the code check, then an account update that marks
 * the number verified, after which local preferences are updated and the host closes. A loading
 * dialog spans both calls and is also dismissed on stop and destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.verify

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import kotlin.math.ceil

/**
 * The fragment is its own click, editor-action and text-change listener, so every callback below
 * shares the same fields and views.
 */
internal class PhoneNumberCodeFragment : AppBaseFragment(), View.OnClickListener, TextWatcher, OnEditorActionListener {

    companion object {
        internal const val NAME = "PhoneNumberCodeFragment"
        internal const val CODE = "00000"

        internal fun createInstance(): PhoneNumberCodeFragment {
            return PhoneNumberCodeFragment()
        }
    }

    /**
     * Set in onCreate by casting the activity, so only a VerifyPhoneNumberActivity can host this
     * fragment; any other host throws ClassCastException.
     */
    lateinit var parentActivity: VerifyPhoneNumberActivity
    private var timerExpired = false
    /**
     * Resend becomes enabled only once the remaining whole seconds drop below this value, that is,
     * from 29 seconds down.
     */
    private val retryTime = 30 //재전송 가능 잔여시간(초)
    /**
     * 1000 × 60 × 3 = 180,000 ms, the countdown length for one code.
     */
    private val expireTime = 1000 * 60 * 3L //3분
    private var countDownTimer: CountDownTimer? = null
    /**
     * Filled in onViewCreated in box order 1 to 6, and bindVerifyCode writes the character at each
     * index into the box at the same index.
     */
    private val arrTextView = arrayListOf<TextView>()
    lateinit var loadingDialog: LoadingDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = (activity as VerifyPhoneNumberActivity)
        loadingDialog = LoadingDialog(parentActivity)
        // Without both the phone number and the verification ID nothing can be confirmed, so the
        // user is sent back to the phone number step once the error dialog is acknowledged.
        val message = if (parentActivity.phoneNumber.isEmpty() || parentActivity.verificationID.isEmpty()) true else false
        if (message) {
            MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_error_common) {
                parentActivity.movePhoneNumber(false)
            }.show()
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, and the fragment manager attaches the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.account_verify_phone_number_code_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_1))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_2))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_3))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_4))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_5))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_6))
        // Tapping anywhere on the row of boxes routes to onClick, which focuses the code field and
        // opens the keyboard.
        requireView().findViewById<LinearLayout>(R.id.avt_cp_avpncf_ly_verify_code_container).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).addTextChangedListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_resend).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_verify_phone_number)
            .text = String.format(
                getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent)
                , makePhoneNumberFormat(parentActivity.phoneNumber)
            )
        // The countdown starts when the view is built, so the first period is measured from the
        // screen opening rather than from a resend.
        verificationTimerStart()
        requireView().findViewById<ImageView>(R.id.avt_cp_avpncf_iv_action_back).setOnClickListener {
            parentActivity.movePhoneNumber(isBack = false)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Dismissing here keeps the loading dialog from outliving the visible screen, and the
            // try block means a failed dismiss is only logged.
            loadingDialog.dismiss()
            LogTracer.i { "PhoneNumberCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "PhoneNumberCodeFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "PhoneNumberCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "PhoneNumberCodeFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDetach() {
        // Cancelling before detaching stops later ticks from reaching the views of a fragment that
        // is no longer attached.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_avpncf_ly_verify_code_container -> {
                requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).requestFocus()
                val inputMethodManager = parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(requireView().findViewById(R.id.avt_cp_avpncf_et_verify_code), InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_avpncf_button_confirm -> {
                requestVerifyCodeConfirm()
            }
            R.id.avt_cp_avpncf_button_resend -> {
                requestVerifyCode()
            }
        }
    }

    /**
     * Blanks every box beyond the input length and ignores characters beyond the sixth. For
     * example, "12" fills the boxes with "1", "2", "", "", "", "".
     */
    private fun bindVerifyCode(verifyCode: String) {
        val verifyCodeArray = verifyCode.toCharArray()
        val length = verifyCodeArray.size
        arrTextView.forEachIndexed { index, textView ->
            if (length > index) {
                textView.text = verifyCodeArray[index].toString()
            } else {
                textView.text = ""
            }
        }
    }


    /**
     * Runs only after the code check succeeds. It saves the number on the account as verified, and
     * nextWork lets the caller act once the call ends either way.
     */
    fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        ApiAccount.putMe(data = ReqUser(phoneNumber = phoneNumber, phoneNumberVerified = true),
            action = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // After the failure dialog, the input is cleared, and through onTextChanged
                    // this also disables confirm and empties the boxes.
                    showDialog(failure = failure, context = parentActivity) {
                        nextWork()
                        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setText("")
                    }
                }

                override fun onSuccess(value: ResVoid) {
                    // Local account state is changed only after the server accepted the update, so
                    // preferences never claim a verification the server rejected.
                    PrefRepository.Account.run {
                        this.phoneNumber = phoneNumber
                        this.phoneNumberVerified = true
                        Flower.profileUpdate()
                    }
                    // nextWork runs before closeActivity, so in the confirm path the loading
                    // dialog is dismissed before the activity goes away.
                    parentActivity.showToast(resId = R.string.zenrovel_string_account_phone_number_verify_complete) {
                        nextWork()
                        parentActivity.closeActivity()
                    }
                }
            })
    }

    private fun requestVerifyCode() {
        // Stopping first keeps an old tick from re-enabling resend or rewriting the timer text
        // while the new request is in flight.
        verificationTimerStop()
        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer).text = ""
        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setText("")
        // Stays disabled during the request. After a success, the restarted timer enables it again
        // only when under 30 seconds remain, 150 seconds into the new 180.
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_resend).isEnabled = false

        ApiVerification.postVerification(
            purpose = VerificationPurposeType.DEFALUT,
            phoneNumber = parentActivity.phoneNumber,
            action = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    showDialog(failure = failure, context = parentActivity) {
                        // Safe calls on view make this do nothing if the dialog closes after the
                        // view is gone.
                        view?.findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer)?.text =
                            getString(R.string.zenrovel_string_please_request_authentication_number_again)

                        view?.findViewById<Button>(R.id.avt_cp_avpncf_button_resend)?.isEnabled = true
                    }
                }

                override fun onSuccess(value: ResVerificationCode) {
                    // The new ID replaces the old one on the host, so the next confirm checks the
                    // code from this send.
                    parentActivity.updateVerificationID(verificationID = value.verificationID)
                    verificationTimerStart()
                }
            })
    }


    private fun requestVerifyCodeConfirm() {
        // Dismissed in onFailure, or on success by the lambda passed to requestPhoneNumber once
        // the account update finishes.
        loadingDialog.show()
        // The raw field text is sent. The trimming in onTextChanged affects only the button state
        // and the boxes.
        val verifyCode = requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).text.toString()
        ApiVerification.putVerification(verificationID = parentActivity.verificationID,
            securityCode = verifyCode,
            action = object : IEnvelopeCallback<ResVerify> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    showDialog(failure = failure, context = parentActivity) {
                        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setText("")
                    }
                }

                override fun onSuccess(value: ResVerify) {
                    // Stopping here prevents onFinish from disabling confirm or overwriting the
                    // timer text while the account update runs.
                    verificationTimerStop()
                    requestPhoneNumber(phoneNumber = parentActivity.phoneNumber) { loadingDialog.dismiss() }
                }
            })
    }

    internal fun verificationTimerStart() {
        // Cancels any previous timer so only one drives the display, since both onViewCreated and
        // a successful resend call this.
        countDownTimer?.cancel()
        countDownTimer = null
        // A 500 ms tick keeps the shown seconds close to the true remaining time even though ticks
        // drift.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (isAvailable) {
                        timerExpired = false
                        // Rounds up to whole seconds. For example, 29,400 ms gives 30 and shows
                        // 00분 30초 with resend still disabled, while 29,000 ms gives 29 and enables
                        // it.
                        val count = ceil(millisUntilFinished.toDouble() / 1000).toInt()
                        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer).text = String.format("%02d분 %02d초", count / 60, count % 60)
                        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_resend).isEnabled = count < retryTime
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Once 180 seconds pass, confirm is disabled and the user is prompted to request
            // again, leaving resend as the only way forward.
            override fun onFinish() {
                try {
                    if (isAvailable) {
                        timerExpired = true
                        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).isEnabled = false
                        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer).text =
                            getString(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Unlike starting, stopping leaves the timer text and buttons as they were, and callers that
     * need a reset do it themselves.
     */
    internal fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerExpired = true
    }


    override fun onEditorAction(textView: TextView?, actionID: Int, event: KeyEvent?): Boolean {
        // The keyboard's Done key acts as a confirm tap only when confirm is enabled, that is,
        // when exactly six characters are entered.
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).isEnabled) {
                requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).performClick()
            }
        }
        // Returning false leaves the action unconsumed, so the default handling of the input
        // method still runs.
        return false
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // The predicate strips leading and trailing spaces and control characters. For example, "
        // 123456" becomes "123456", six characters, which enables confirm, while "12345" leaves it
        // disabled.
        val inputText = charSequence.toString().trim { it <= ' ' }
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).isEnabled = inputText.length == 6
        bindVerifyCode(verifyCode = inputText)
    }


}
