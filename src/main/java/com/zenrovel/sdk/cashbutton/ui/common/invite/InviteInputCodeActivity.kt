/*
 * Screen where the user types an invite code and submits it to the invite API. The text watcher
 * enables the confirm button only while the field has text, and the IME Done action forwards to
 * that button's click. A confirm click first runs a local format check, then posts the code and
 * locks the button until a callback arrives. The companion's start records whether the caller was
 * InviteFriendMainActivity in a static flag. onCreate and onBackPressed read that flag to pick the
 * title, the sub-description visibility and the back behaviour.
 */
package com.zenrovel.sdk.cashbutton.ui.common.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.isAvailable
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInviteInputCodeActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.CommonExtension.verifyInviteCode
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.then
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class InviteInputCodeActivity : AppBaseActivity<AvtcbLyInviteInputCodeActivityBinding>(), TextWatcher, TextView.OnEditorActionListener {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * On a cash update the header balance is refreshed only while available is true; every other
     * action is just logged.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }
                        binding?.avtCpIicaHeader?.refreshBalance()
                    }
                }

                else -> {
                    LogTracer.i { "$activityName -> Flower::${action.name}" }
                }
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    /**
     * An empty text disables confirm and any text enables it, before any format check; a null
     * sequence leaves the button as it was.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            binding?.avtCpIicaInputCodeConfirm?.isEnabled = it.isNotEmpty()
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Unless opened from the invite main screen, back asks for confirmation first: the positive
     * choice finishes and the negative one keeps the screen open.
     */
    override fun onBackPressed() {
        if (isStartFromInviteMain.not()) {
            MessageDialogHelper
                .determine(
                    activity = this,
                    resId = R.string.zenrovel_string_invite_friend_finish_info_from_invite_main,
                    onPositive = { finish() },
                    onNegative = {}
                )
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpIicaHeaderTitle?.text = getString(
            if (isStartFromInviteMain) R.string.zenrovel_string_invite_friend_code_title_from_invite_main
            else R.string.zenrovel_string_invite_friend_code_title
        )
        // The sub-description is shown only when the screen was not opened from the invite main
        // screen.
        binding?.avtCpIicaTvInviteSubDescription?.toVisible(isStartFromInviteMain.not())
        binding?.avtCpIicaHeader?.actionClose {
            onBackPressed()
        }
        binding?.avtCpIicaTvInviteInputCodeCaution?.text =
            getString(com.zenrovel.sdk.cashbutton.R.string.zenrovel_string_invite_friend_input_code_caution).toHtml
        binding?.avtCpIicaEtInviteCode?.addTextChangedListener(this)
        binding?.avtCpIicaEtInviteCode?.setOnEditorActionListener(this)
        // Starts disabled because the field is empty and the watcher only reacts to later edits.
        binding?.avtCpIicaInputCodeConfirm?.isEnabled = false
        binding?.avtCpIicaInputCodeConfirm?.setOnClickListener {
            verifyInviteCode()
        }
    }


    /**
     * Text that fails the verifyInviteCode extension, or null text, only shows a snackbar and
     * sends no request.
     */
    private fun verifyInviteCode() {
        val inputText = binding?.avtCpIicaEtInviteCode?.text?.toString()
        val isValid = inputText?.verifyInviteCode ?: false
        if (isValid.not()) {
            showSnackBar(getString(R.string.zenrovel_string_invite_wrong_code))
        } else {
            requestInviteCode()
        }
    }

    private fun requestInviteCode() {
        // The button is relabelled and disabled so the same code cannot be posted again while the
        // request is in flight.
        loadingDialog?.show()
        binding?.avtCpIicaInputCodeConfirm?.text = getString(R.string.zenrovel_string_button_calling_api)
        binding?.avtCpIicaInputCodeConfirm?.isEnabled = false

        val inviteCode = binding?.avtCpIicaEtInviteCode?.text?.toString().orEmpty()
        ApiInvite.postInviteUser(inviteCode, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                // The callback can arrive after the screen is gone, so views are touched only
                // through weakActivity and inside the isAlive().then block.
                this@InviteInputCodeActivity.weakActivity?.get()?.let { weakActivity ->
                    weakActivity.isAlive().then {
                        this@InviteInputCodeActivity.loadingDialog?.dismiss()
                        failure.showToast(weakActivity)
                        // Failure restores the button label and re-enables it so the user can
                        // retry with the same text.
                        binding?.avtCpIicaInputCodeConfirm?.isEnabled = true
                        binding?.avtCpIicaInputCodeConfirm?.setText(R.string.zenrovel_string_button_confirm)
                    }
                }
            }

            override fun onSuccess(success: ResVoid) {
                this@InviteInputCodeActivity.weakActivity?.get()?.let { weakActivity ->
                    weakActivity.isAlive().then {
                        // Clearing the field also fires onTextChanged with empty text, which
                        // disables confirm; the next line sets the same state explicitly.
                        binding?.avtCpIicaEtInviteCode?.setText("")
                        binding?.avtCpIicaInputCodeConfirm?.isEnabled = false
                        binding?.avtCpIicaInputCodeConfirm?.setText(R.string.zenrovel_string_button_confirm)
                        weakActivity.showSnackBar(getString(R.string.zenrovel_string_invite_request_completed))
                        // The loading dialog stays up for 1500 ms after the success snackbar; then
                        // the cash balance is synchronized before the screen closes.
                        this@InviteInputCodeActivity.leakHandler.postDelayed({
                            this@InviteInputCodeActivity.loadingDialog?.dismiss()
                            // Both callback arguments are ignored, so finish is requested whenever
                            // synchronization calls back and isAvailable runs its block.
                            AppDataStore.Cash.synchronization { _, _ ->
                                weakActivity.isAvailable {
                                    it.finish()
                                }
                            }
                        }, 1500L)
                    }
                }
            }
        })
    }

    /**
     * Returning false lets the default editor handling go on; Done clicks confirm only when it is
     * enabled, so an empty field does nothing.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, e: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding?.avtCpIicaInputCodeConfirm?.isEnabled == true) {
                binding?.avtCpIicaInputCodeConfirm?.performClick()
            }
        }
        return false
    }


    companion object {
        const val CODE = "00100"
        const val NAME = "InviteInputCodeActivity"

        /* 시작한 화면에 따라 백키 동작, 텍스트 표시 등 분기 처리함*/
        var isStartFromInviteMain = false

        fun start(activity: Activity) {
            // For example, a call from InviteFriendMainActivity gives true: the main-screen title
            // is used, the sub-description is hidden and back skips the confirmation dialog.
            isStartFromInviteMain = (activity as? InviteFriendMainActivity) != null
            val intent = Intent(activity, InviteInputCodeActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and clears
            // activities above it instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }
}
