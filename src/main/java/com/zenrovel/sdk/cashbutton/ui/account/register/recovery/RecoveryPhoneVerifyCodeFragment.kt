/*
 * Runs the SMS-code step of account recovery, using the phone number and verification ID held by
 * the parent AccountRegisterActivity. onCreate checks that both are present, and onViewCreated
 * wires the listeners and starts a 180-second countdown for the code already sent. Typing into the
 * EditText fills six digit boxes, and the confirm button is enabled only at exactly six trimmed
 * characters. Confirm calls putVerification; on success it stops the timer and calls postRecovery,
 * which either shows an email notice or stores a recovery code, then moves on. Resend calls
 * postVerification, stores the new verification ID and restarts the countdown, and each network
 * callback first returns if isAvailable() is false.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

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
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import kotlin.math.ceil

/**
 * The fragment is its own text watcher, editor-action listener and click listener, so onClick
 * tells the registered views apart by id.
 */
internal class RecoveryPhoneVerifyCodeFragment : AppBaseFragment(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    /**
     * Holds the six digit boxes in display order; bindVerifyCode relies on index i being the i-th
     * box, so onViewCreated must add them in order.
     */
    private val arrTextView = arrayListOf<TextView>()

    /**
     * Puts one character in each box by index and clears the boxes past the code's length, so
     * "123" shows 1, 2 and 3 with boxes four to six empty; characters past the sixth are not
     * shown.
     */
    private fun bindVerifyCode(code: String) {
        val letters: CharArray = code.toCharArray()
        val arrLen = letters.size
        arrTextView.forEachIndexed { index, it ->
            if (arrLen > index) {
                it.text = letters[index].toString()
            } else {
                it.text = ""
            }
        }
    }

    /**
     * Created in onCreate and shown only by requestFindRecoveryCode; it is dismissed in that
     * request's callbacks and again in onStop and onDestroy.
     */
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var parentActivity: AccountRegisterActivity
    private var timerExpired: Boolean = false
    /**
     * In seconds: resend is enabled once fewer than 30 seconds remain on the countdown.
     */
    private val retryTime = 30
    /**
     * The countdown length in milliseconds, that is 180 seconds or 3 minutes.
     */
    private val expireTime: Long = 180000

    /**
     * Stores the recovery code on the activity before moving to the recovery step, so the next
     * step can read it.
     */
    internal fun completeByRecoveryCode(recoveryCode: String) {
        parentActivity.updateRecoveryCode(recoveryCode)
        parentActivity.moveRecovery(true)
    }

    /**
     * Moves on only after the user confirms the dialog, which shows the email address in the
     * formatted message.
     */
    internal fun completeByRecoveryEmail(email: String) {
        MessageDialogHelper.confirm(
            parentActivity,
            String.format(getString(R.string.zenrovel_string_account_recovery_code_send_by_email), email)
        ) {
            parentActivity.moveRecovery(true)
        }.show()
    }

    /**
     * Runs only after the code has been verified, and looks up recovery data by the activity's
     * phone number while the loading dialog blocks input.
     */
    internal fun requestFindRecoveryCode() {
        loadingDialog.show()
        ApiAccount.postRecovery(
            parentActivity.phoneNumber,
            object : IEnvelopeCallback<ResUserRecovery> {

                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable().not()) {
                        return
                    }
                    loadingDialog.dismiss()
                    // When the user closes the failure dialog, recovery state is reset and the
                    // flow goes back to the phone verification step.
                    showDialog(
                        envelopeFailure = failure,
                        ownerActivity = parentActivity,
                        successCallback = {
                            parentActivity.resetRecovery()
                            parentActivity.moveRecoveryPhoneVerify(false)
                        }
                    )
                }

                override fun onSuccess(recovery: ResUserRecovery) {
                    if (isAvailable().not()) {
                        return
                    }
                    loadingDialog.dismiss()
                    // Email wins over a recovery code; if both are empty, the dialog is dismissed
                    // and the screen stays as it is.
                    if (recovery.email.isNotEmpty()) {
                        completeByRecoveryEmail(recovery.email)
                        return
                    }
                    if (recovery.recoveryCode.isNotEmpty()) {
                        completeByRecoveryCode(recovery.recoveryCode)
                    }
                }
            })
    }

    /**
     * Request Step
     */
    private fun requestVerifyCode() {
        // Stops the old countdown first, so its ticks cannot overwrite the cleared timer text or
        // turn resend back on while the new request runs.
        verificationTimerStop()
        requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer).text = ""
        // Clearing the input runs onTextChanged, which empties the boxes and disables confirm
        // until six new characters are typed.
        requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).setText("")
        // Resend stays off while the request is pending; the failure dialog or a tick with under
        // 30 seconds left turns it back on.
        requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend).isEnabled = false
        ApiVerification.postVerification(
            VerificationPurposeType.DEFALUT,
            parentActivity.phoneNumber,
            object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable().not()) {
                        return
                    }
                    // After a failed send, the user is told to request again and resend is turned
                    // back on; no countdown runs, so the old code's timer does not come back.
                    showDialog(
                        envelopeFailure = failure,
                        ownerActivity = parentActivity,
                        successCallback = {
                            requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer).text =
                                getString(R.string.zenrovel_string_please_request_authentication_number_again)
                            requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend).isEnabled = true
                        }
                    )
                }

                override fun onSuccess(code: ResVerificationCode) {
                    if (isAvailable().not()) {
                        return
                    }
                    // Replaces the stored verification ID, so the next confirm checks the code
                    // against the latest SMS.
                    parentActivity.updateVerificationID(code.verificationID)
                    verificationTimerStart()
                }
            })
    }

    /**
     * Confirm Step
     */
    private fun requestVerifyCodeConfirm() {
        // The code is sent exactly as typed, while confirm was enabled from the trimmed length in
        // onTextChanged.
        val code =
            requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).text.toString()
        ApiVerification.putVerification(
            parentActivity.verificationID,
            code,
            object : IEnvelopeCallback<ResVerify> {

                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable().not()) {
                        return
                    }
                    // Closing the failure dialog clears the input, and through onTextChanged that
                    // empties the boxes and disables confirm.
                    showDialog(
                        envelopeFailure = failure,
                        ownerActivity = parentActivity,
                        successCallback = {
                            requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).setText("")
                        }
                    )
                }

                override fun onSuccess(verify: ResVerify) {
                    if (isAvailable().not()) {
                        return
                    }
                    // Stops the countdown so onFinish cannot disable confirm or show the
                    // request-again text while the recovery lookup runs.
                    verificationTimerStop()
                    // Move to next step
                    requestFindRecoveryCode()
                }
            })
    }

    // Timer
    private var countDownTimer: CountDownTimer? = null

    /**
     * Cancels any running timer so that only one counts down, then builds a 180-second timer that
     * ticks every 500 ms; it is started only while isAvailable() holds.
     */
    internal fun verificationTimerStart() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(expireTime, 500) {

            override fun onTick(millisUnitFinished: Long) {
                try {
                    if (isAvailable().not()) {
                        return
                    }
                    timerExpired = false
                    // Rounds up, so 149,400 ms left gives 150 seconds (display 02분 30초, more-info
                    // still hidden) and 149,000 ms gives 149 seconds (more-info shown, about 31
                    // seconds after start).
                    val remainedSecs = ceil((millisUnitFinished.toDouble() / 1000)).toInt()
                    requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_more_info)
                        .toVisible(remainedSecs < 150)
                    requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer).text =
                        String.format("%02d분 %02d초", (remainedSecs / 60), (remainedSecs % 60))
                    // True from 29 seconds left down, so resend is available for the last 30
                    // seconds of the countdown.
                    requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend).isEnabled =
                        remainedSecs < retryTime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFinish() {
                try {
                    if (isAvailable().not()) {
                        return
                    }
                    // Once the time is up, confirm is disabled; only a change to six typed
                    // characters enables it again, which after resend means typing the new code.
                    timerExpired = true
                    requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).isEnabled = false
                    requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer).text =
                        getString(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (isAvailable()) {
            countDownTimer?.start()
        }
    }

    /**
     * Cancels and drops the timer, so no tick or finish callback runs after this, and marks the
     * countdown as expired.
     */
    internal fun verificationTimerStop() {
        try {
            countDownTimer?.cancel()
            countDownTimer = null
            timerExpired = true
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyCodeFragment -> verificationTimerStop -> error -> ${e.message}" }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_arpvcf_button_confirm -> requestVerifyCodeConfirm()
            R.id.avt_cp_arpvcf_button_resend -> requestVerifyCode()
            // Tapping the box row focuses the EditText that takes the input and asks for the
            // keyboard; flag 1 is InputMethodManager.SHOW_IMPLICIT.
            R.id.avt_cp_arpvcf_ly_code_container -> {
                requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).requestFocus()
                val imm = parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(requireView().findViewById(R.id.avt_cp_arpvcf_et_verify_code), 1)
            }
            // Opens the notice screen with the configured SMS authentication notice ID.
            R.id.avt_cp_ajpvcf_tv_more_info -> NoticeViewActivity.start(parentActivity, NoticeParcel(AppConstants.Setting.App.smsAuthInfoNoticeID))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added in on-screen order, which is the index order that bindVerifyCode uses.
        arrTextView.add(requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_code_1))
        arrTextView.add(requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_code_2))
        arrTextView.add(requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_code_3))
        arrTextView.add(requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_code_4))
        arrTextView.add(requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_code_5))
        arrTextView.add(requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_code_6))
        requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_more_info).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.avt_cp_arpvcf_ly_code_container).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).addTextChangedListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend).setOnClickListener(this)
        // ui
        requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_phone_number).text = String.format(getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent), parentActivity.phoneNumber.makePhoneNumberFormat())
        // Starts counting on the code that was already sent, whose verification ID onCreate
        // checked for.
        verificationTimerStart()
        // Back returns to the phone verification step without sending a new code.
        requireView().findViewById<ImageView>(R.id.avt_cp_arpvcf_iv_action_back).setOnClickListener { parentActivity.moveRecoveryPhoneVerify(false) }
    }

    /**
     * On the keyboard's Done action, confirm is clicked only if it is enabled (six characters
     * typed, timer not expired); returning false lets the system handle the action as well.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> run {
                if (requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).isEnabled) {
                    requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).performClick()
                }
            }
        }
        return false
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Trims characters with codes up to space from both ends: the scan walks firstIndex forward
     * until it finds a visible character, then walks lastIndex back from the end.
     */
    override fun onTextChanged(string: CharSequence?, start: Int, before: Int, count: Int) {
        val content = string.toString()
        var firstIndex = 0
        var lastIndex = content.length - 1
        var checked = false
        // Example: "  12 3\n" stops firstIndex at 2 and lastIndex at 5, giving "12 3" of length 4,
        // so confirm stays disabled.
        while (firstIndex <= lastIndex) {
            val index = if (checked) lastIndex else firstIndex
            val char = content[index]
            val unmatch = (char.code <= ' '.code)
            if (checked) {
                if (unmatch) {
                    lastIndex -= 1
                } else {
                    break
                }
            } else {
                if (unmatch) {
                    firstIndex += 1
                } else {
                    checked = true
                }
            }
        }
        // If the text is all whitespace or empty, firstIndex ends at lastIndex + 1, so the trimmed
        // text is empty and every box is cleared.
        val trimmedContent = content.subSequence(firstIndex, lastIndex + 1).toString()
        val buttonConfirm = requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm)
        // Confirm needs exactly six characters after trimming; five or seven both disable it.
        buttonConfirm.isEnabled = (trimmedContent.length == 6)
        bindVerifyCode(trimmedContent)
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be AccountRegisterActivity; any other host makes this cast throw.
        parentActivity = this.activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
        // Without a phone number or verification ID, the code cannot be checked, so an error
        // dialog sends the user back to the phone verification step.
        if (parentActivity.phoneNumber.isEmpty() || parentActivity.verificationID.isEmpty()) {
            MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_error_common) {
                parentActivity.moveRecoveryPhoneVerify(false)
            }.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the fragment's container does not affect how the layout
        // is built.
        return inflater.inflate(R.layout.account_recovery_phone_verify_code_fragment, null)
    }

    /**
     * Dismisses the loading dialog when the screen stops; any error from the dismiss is logged,
     * not thrown.
     */
    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyCodeFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyCodeFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * Cancels the countdown before detaching, so no tick or finish callback fires after the
     * fragment leaves its activity.
     */
    override fun onDetach() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }

    companion object {
        const val NAME = "RecoveryPhoneVerifyCodeFragment"
        const val CODE = "00000"

        /**
         * Returns a new fragment with no arguments; all its input comes from the parent activity.
         */
        fun createInstance(): RecoveryPhoneVerifyCodeFragment {
            return RecoveryPhoneVerifyCodeFragment()
        }
    }
}
