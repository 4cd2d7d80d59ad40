/*
 * Handles the nickname step of account registration. Each edit trims outer whitespace, runs
 * CommonExtension's nickname check, enables or disables Next and recolors the underline and hint
 * to match. Tapping Next, or pressing the keyboard Done key while Next is enabled, checks the raw
 * text again and sends it to ApiAccount for server verification. On success the host
 * AccountRegisterActivity stores the nickname and moves to the gender step; on failure an error
 * dialog returns focus to the field. A loading dialog created in onCreate covers the request and
 * is dismissed on either reply, in onStop and in onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinNicknameFragmentBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class JoinNicknameFragment : AppBaseFragment<AvtcbLyAccountJoinNicknameFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    /**
     * Built in onCreate only if the host activity is alive; otherwise it stays null and every show
     * or dismiss call on it does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        internal const val NAME = "JoinNicknameFragment"
        internal const val CODE = "00000"

        fun createInstance(): JoinNicknameFragment {
            return JoinNicknameFragment()
        }
    }

    override fun onCompleteViewBinding() {
        // Next starts disabled because adding the watcher does not fire onTextChanged, so it stays
        // off until an edit passes the check.
        this.binding?.avtCpAjnfButtonNext?.isEnabled = false
        this.binding?.avtCpAjnfButtonNext?.setOnClickListener(this)
        this.binding?.avtCpAjnfEtNickname?.setOnEditorActionListener(this)
        this.binding?.avtCpAjnfEtNickname?.addTextChangedListener(this)

        // 닉네임 생성 액션바
        this.binding?.avtCpAjnfIvActionBack?.setOnClickListener {
            // The host is held weakly, so the back action does nothing if the activity is gone,
            // not alive or not an AccountRegisterActivity.
            this@JoinNicknameFragment.weakActivity?.get()?.let { activity ->
                if (activity.isAlive && activity is AccountRegisterActivity) {
                    activity.moveJoinTerms(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive) {
                this@JoinNicknameFragment.loadingDialog = LoadingDialog(activity)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // Any exception thrown while dismissing is logged instead of escaping the lifecycle
        // callback.
        runCatching {
            this.loadingDialog?.dismiss()
            LogTracer.i { "JoinNicknameFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        }.onFailure {
            LogTracer.e { "JoinNicknameFragment -> onStop -> dismiss -> error -> ${it.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            // Dismissal is attempted again here even if onStop already dismissed the dialog, under
            // the same catch-and-log guard.
            this.loadingDialog?.dismiss()
            LogTracer.i { "JoinNicknameFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        }.onFailure {
            LogTracer.e { "JoinNicknameFragment -> onDestroy -> dismiss -> error -> ${it.message}" }
        }
    }

    override fun onEditorAction(view: TextView?, action: Int, keyEvent: KeyEvent?): Boolean {
        // Done only triggers Next when the last edit passed the check, and returning false leaves
        // the event unconsumed so the keyboard still applies its default Done handling.
        if (action == EditorInfo.IME_ACTION_DONE && this.binding?.avtCpAjnfButtonNext?.isEnabled == true) {
            this.binding?.avtCpAjnfButtonNext?.performClick()
        }
        return false
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val text = charSequence.toString()

        // trim leading and trailing characters <= ' '
        var st = 0
        var end = text.length - 1
        var isStart = false
        // The loop first advances st past leading blanks and sets isStart at the first visible
        // char, then moves end inward past trailing blanks. For "  ab " st goes 0 to 2, end goes 4
        // to 3, giving "ab". For "   " st passes end, leaving st=3 and end=2, so subSequence(3, 3)
        // is empty.
        while (st <= end) {
            val index = if (isStart) end else st
            val isBlank = text[index] <= ' '
            if (!isStart) {
                if (!isBlank) {
                    isStart = true
                } else {
                    st++
                }
            } else {
                if (isBlank) {
                    end--
                } else {
                    break
                }
            }
        }
        val subText = text.subSequence(st, end + 1).toString()

        // A valid nickname enables Next with neutral colors, while an invalid one disables Next
        // and paints both the underline and the hint text red.
        if (with(CommonExtension) { subText.getVerifyNickname() }) {
            this.binding?.avtCpAjnfButtonNext?.isEnabled = true
            this.binding?.avtCpAjnfLineVerify?.setBackgroundColor(Color.parseColor("#212121"))
            this.binding?.avtCpAjnfTvNicknamePattern?.setTextColor(Color.parseColor("#757575"))
        } else {
            this.binding?.avtCpAjnfButtonNext?.isEnabled = false
            this.binding?.avtCpAjnfLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
            this.binding?.avtCpAjnfTvNicknamePattern?.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajnf_button_next -> {
                this.weakActivity?.get()?.let { activity ->
                    if (activity.isAlive && activity is AccountRegisterActivity) {
                        // This reads the untrimmed text, so surrounding spaces that passed the
                        // live check on trimmed text are checked again here. If they fail, the
                        // special-pattern dialog appears. If they pass, this exact string is what
                        // goes to the server.
                        val nickname = this.binding?.avtCpAjnfEtNickname?.text.toString()
                        if (with(CommonExtension) { nickname.getVerifyNickname() }) {
                            this.requestNicknameVerify(nickname)
                        } else {
                            MessageDialogHelper.confirm(
                                activity = activity,
                                resId = R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames
                            ) {
                                this.binding?.avtCpAjnfEtNickname?.requestFocus()
                            }.subject(R.string.zenrovel_string_change_nickname).show()
                        }
                    }
                }
            }
        }
    }

    // 닉네임 유효성 확인
    private fun requestNicknameVerify(nickname: String) {
        // Shown before the asynchronous call; each callback dismisses it only while the activity
        // is alive, otherwise onStop or onDestroy clear it.
        this.loadingDialog?.show()
        ApiAccount.getNickname(nickname = nickname, callback = object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                this@JoinNicknameFragment.weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        this@JoinNicknameFragment.loadingDialog?.dismiss()
                        // The dialog's completion action puts focus back on the nickname field so
                        // the user can edit and retry.
                        failure.showDialog(activity) {
                            this@JoinNicknameFragment.binding?.avtCpAjnfEtNickname?.requestFocus()
                        }
                    }
                }
            }

            override fun onSuccess(success: ResVoid) {
                this@JoinNicknameFragment.weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        this@JoinNicknameFragment.loadingDialog?.dismiss()

                        // Only this branch needs the register activity type; the nickname saved is
                        // the one that was sent, then the flow advances with isNext = true.
                        if (activity is AccountRegisterActivity) {
                            activity.updateNickname(nickname = nickname)
                            activity.moveJoinGender(isNext = true)
                        }
                    }
                }
            }
        })
    }
}
