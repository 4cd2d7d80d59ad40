/*
 * Lets the user change their nickname on a screen with one text field and a next button. Every
 * text change re-runs the nickname pattern check, which enables or disables the button and
 * recolors the underline and hint. The keyboard's done action clicks the button only while it is
 * enabled. A click checks the pattern again, then calls the nickname check API and, if `available`
 * holds, the account update API. On success the nickname is saved to preferences, a profile update
 * is signalled, and a confirm dialog closes the screen. A failure at either step dismisses the
 * loading dialog, shows the failure dialog and refocuses the field.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileNicknameActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The activity serves as its own text watcher, editor-action listener and click listener, and
 * onCreate registers it for each role.
 */
internal class ProfileNicknameActivity : AppBaseActivity<AvtcbLyProfileNicknameActivityBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    // AppBaseActivity
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    // request nickname
    private fun requestNickname(nickname: String) {
        // This runs only after the verify request succeeds, so the loading dialog shown there is
        // still up. Both callbacks dismiss it. Each callback returns early when weakActivity is
        // cleared or the activity is no longer alive, so no UI is touched afterwards.
        val envelopeCallback = object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                val activity = weakActivity?.get() ?: return
                if (activity.isAlive) {
                    loadingDialog?.dismiss()
                    failure.showDialog(activity) { binding?.avtCpPnaEtNickname?.requestFocus() }
                }
            }

            override fun onSuccess(success: ResVoid) {
                val activity = weakActivity?.get() ?: return
                if (activity.isAlive) {
                    /**
                     * nickname is changed
                     */
                    PrefRepository.Account.nickname = nickname
                    // The preference is written first, then the update is signalled under this
                    // activity's name, and finally the dialog's confirm action finishes the
                    // screen.
                    Flower.profileUpdate(activityName)
                    loadingDialog?.dismiss()
                    MessageDialogHelper.confirm(
                        activity,
                        R.string.zenrovel_string_nickname_has_been_changed,
                        { finish() }
                    ).show()
                }

            }
        }
        ApiAccount.putMe(ReqUser(nickname = nickname), envelopeCallback)
    }

    // request nickname verify
    private fun requestNicknameVerify(nickname: String) {
        // The loading dialog stays visible across both chained requests, and the callbacks in both
        // requests are what dismiss it.
        loadingDialog?.show()
        val envelopeCallback = object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                val activity = weakActivity?.get() ?: return
                if (activity.isAlive) {
                    loadingDialog?.dismiss()
                    failure.showDialog(activity) { binding?.avtCpPnaEtNickname?.requestFocus() }
                }
            }

            // Unlike onFailure, this callback does not check weakActivity. It proceeds to the
            // update only when `available` is true.
            override fun onSuccess(success: ResVoid) {
                if (available) {
                    requestNickname(nickname)
                }
            }
        }
        ApiAccount.getNickname(nickname, envelopeCallback)
    }

    // TextWatcher
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trim drops every leading and trailing character at or below a space, so " ab " is
        // checked as "ab". onClick, by contrast, checks and sends the untrimmed text.
        val nickname = s.toString().trim { it <= ' ' }
        if (with(CommonExtension) { nickname.getVerifyNickname() }) {
            binding?.avtCpPnaButtonNext?.isEnabled = true
            binding?.avtCpPnaLineVerify?.setBackgroundColor(Color.parseColor("#212121"))
            binding?.avtCpPnaTvNicknamePattern?.setTextColor(Color.parseColor("#757575"))
        } else {
            binding?.avtCpPnaButtonNext?.isEnabled = false
            binding?.avtCpPnaLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
            binding?.avtCpPnaTvNicknamePattern?.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    // TextView.OnEditorActionListener
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // A done action is ignored while the button is disabled, so invalid text never reaches the
        // click path from the keyboard.
        if (actionId == EditorInfo.IME_ACTION_DONE && binding?.avtCpPnaButtonNext?.isEnabled == true) {
            binding?.avtCpPnaButtonNext?.performClick()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }

    // View.OnClickListener
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pna_button_next -> {
                // A null binding or text yields "", which then goes through the same pattern check
                // as any other input.
                val nickname: String = binding?.avtCpPnaEtNickname?.text?.toString() ?: ""
                if (with(CommonExtension) { nickname.getVerifyNickname() }) {
                    requestNicknameVerify(nickname)
                } else {
                    MessageDialogHelper.confirm(
                        this,
                        R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames,
                        { binding?.avtCpPnaEtNickname?.requestFocus() }
                    )
                        .subject(R.string.zenrovel_string_change_nickname)
                        .show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpPnaHeader?.actionBack { finish() }
        // The button starts disabled because onTextChanged runs only after the first edit.
        binding?.avtCpPnaButtonNext?.isEnabled = false
        binding?.avtCpPnaButtonNext?.setOnClickListener(this)
        binding?.avtCpPnaEtNickname?.setOnEditorActionListener(this)
        binding?.avtCpPnaEtNickname?.addTextChangedListener(this)
    }

    companion object {

        const val NAME = "ProfileNicknameActivity"
        const val CODE = "00100"

        // activity start
        fun start(activity: Activity) {
            val activityIntent = Intent(activity, ProfileNicknameActivity::class.java)
            // With CLEAR_TOP, an existing instance in the task is brought forward and the
            // activities above it are cleared, instead of a second copy being stacked.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(activityIntent, ActivityTransitionType.NONE.value, false)
        }
    }
}
