/*
 * Shows a screen where the user types an invite code and submits it to the server. The start
 * helper stores in a companion flag whether the caller was InviteFriendMainActivity. onCreate
 * reads that flag to choose the header title and whether the sub-description shows, and
 * onBackPressed reads it to choose between leaving at once and asking first. Typing enables the
 * confirm button once the field is non-empty. The button, or the keyboard's Done action, runs a
 * local format check and then posts the code through ApiInvite. On success the screen waits 1500
 * ms, syncs cash data and finishes.
 */
package com.zenrovel.sdk.cashbutton.ui.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.verifyInviteCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class InviteInputCodeActivity : AppBaseActivity(), TextWatcher, TextView.OnEditorActionListener {

    companion object {
        internal const val CODE = "00100"
        internal const val NAME = "InviteInputCodeActivity"

        /**
         * This flag lives in the companion object, so every instance shares it and it keeps its
         * last value. start writes it before sending the intent, and onCreate reads it later, so
         * it must be set before the activity is created.
         */
        private var isStartFromInviteMain: Boolean = false
        fun isStartFromInviteMain(): Boolean = isStartFromInviteMain
        fun setStartFromInviteMain(isStartFromInviteMain: Boolean) {
            this.isStartFromInviteMain = isStartFromInviteMain
        }

        fun start(activity: Activity) {
            // Called from InviteFriendMainActivity, this stores true, which gives the invite-main
            // title and lets back leave directly. Any other caller stores false.
            setStartFromInviteMain(activity is InviteFriendMainActivity)
            val intent = Intent(activity, InviteInputCodeActivity::class.java)
            // If an instance of this screen is already in the task, the activities above it are
            // cleared instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * When the screen was not opened from the invite main screen, back shows a dialog: confirm
     * finishes the screen and cancel keeps it. The header close button also comes through here.
     */
    override fun onBackPressed() {
        when (isStartFromInviteMain) {
            true -> super.onBackPressed()
            else -> {
                MessageDialogHelper.determine(
                    context = this,
                    messageResId = R.string.zenrovel_string_invite_friend_finish_info_from_invite_main,
                    confirmResId = R.string.zenrovel_string_button_confirm,
                    cancelResId = R.string.zenrovel_string_button_cancel,
                    feedbackOnConfirm = { finish() },
                    feedbackOnCancel = {}
                ).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.invite_input_code_activity)

        // 헤더 영역
        findViewById<TextView>(R.id.avt_cp_iica_header_title).text = when (isStartFromInviteMain) {
            true -> this.getString(R.string.zenrovel_string_invite_friend_code_title_from_invite_main)
            else -> this.getString(R.string.zenrovel_string_invite_friend_code_title)
        }
        // The sub-description is visible only when the screen was not opened from the invite main
        // screen.
        findViewById<TextView>(R.id.avt_cp_iica_tv_invite_sub_description).toVisible(isStartFromInviteMain.not())
        findViewById<HeaderBaseView>(R.id.avt_cp_iica_header).actionClose { onBackPressed() }

        // 주의사항
        findViewById<TextView>(R.id.avt_cp_iica_tv_invite_input_code_caution).text =
            this.getString(R.string.zenrovel_string_invite_friend_input_code_caution).toHtml()

        // 입력 필드 설정
        findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).apply {
            this.addTextChangedListener(this@InviteInputCodeActivity)
            this.setOnEditorActionListener(this@InviteInputCodeActivity)
        }
        // 확인 버튼
        findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).apply {
            // The button starts disabled, and onTextChanged enables it as soon as the field holds
            // any text.
            this.isEnabled = false
        }.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@InviteInputCodeActivity.verifyInviteCode()
            }
        })

    }

    /**
     * Only a code that passes the local verifyInviteCode check reaches the network. Otherwise a
     * wrong-code toast is shown and the field is left as typed.
     */
    private fun verifyInviteCode() {
        val inviteCode = findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).text.toString()
        when (inviteCode.verifyInviteCode) {
            false -> {
                this.showToast(this.getString(R.string.zenrovel_string_invite_wrong_code))
            }
            else -> {
                requestInviteCode()
            }
        }
    }

    private fun requestInviteCode() {
        // The loading dialog plus the disabled button with its calling label stop a second tap
        // from sending a duplicate request while one is in flight.
        loadingDialog.show()

        findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).apply {
            this.text = this@InviteInputCodeActivity.getString(R.string.zenrovel_string_button_calling_api)
            this.isEnabled = false
        }

        val inviteCode = findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).text.toString()
        ApiInvite.postInviteUser(
            inviteCode = inviteCode,
            callback = object : IEnvelopeCallback<ResVoid> {
                // On failure the button is enabled again with its normal label, so the user can
                // retry with the same text.
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showToast(this@InviteInputCodeActivity)
                    findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).isEnabled = true
                    findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).setText(R.string.zenrovel_string_button_confirm)
                }

                override fun onSuccess(success: ResVoid) {
                    // Clearing the field also fires onTextChanged with empty text, which disables
                    // the button as well.
                    findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).setText("")
                    findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).isEnabled = false
                    findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).setText(R.string.zenrovel_string_button_confirm)
                    this@InviteInputCodeActivity.showToast(this@InviteInputCodeActivity.getString(R.string.zenrovel_string_invite_request_completed))
                    // The loading dialog stays up for 1500 ms so the success toast can be seen.
                    // Then cash data is synchronized, and the screen finishes only inside that
                    // callback, whatever its two arguments are.
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadingDialog.dismiss()
                        AppDataStore.Cash.synchronization { _, _ ->
                            finish()
                        }
                    }, 1500)
                }
            }
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Only emptiness is checked here, and the code's format is checked on click. A null value
     * leaves the button state unchanged.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).isEnabled = s.isNotEmpty()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Done on an enabled button runs performClick, so it follows the same path as a tap. Returning
     * false leaves the event unconsumed, so the default editor handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                when (findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).isEnabled) {
                    true -> findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).performClick()
                    else -> {
                        // do nothing
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
        return false
    }
}
