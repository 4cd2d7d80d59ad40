/*
 * Collects a nickname during account registration, checks it locally on every keystroke, and then
 * asks the server to accept it before moving to the next step. Each text change trims surrounding
 * whitespace, runs getVerifyNickname, and uses the result to enable or disable the next button and
 * recolour the underline and pattern hint. The keyboard's done action only clicks the button when
 * it is enabled. A click checks the field text again, then calls ApiAccount.getNickname behind a
 * loading dialog; success hands the nickname to the host activity and moves to the gender step.
 * The fragment must be hosted by an AccountRegisterActivity.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyNickname
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

/**
 * Acts as its own text watcher, editor-action listener and click listener, so every callback reads
 * views back through requireView().
 */
class JoinNicknameFragment : AppBaseFragment(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    companion object {
        const val NAME = "JoinNicknameFragment"
        const val CODE = "00000"
        fun createInstance(): JoinNicknameFragment = JoinNicknameFragment()
    }

    /**
     * Both lateinit fields are assigned in onCreate, so the other methods here may use them only
     * after that call.
     */
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var parentActivity: AccountRegisterActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the hosting activity is any other type.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_join_nickname_fragment, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts disabled and stays so until a text change passes verification.
        requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next).isEnabled = false
        requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname).addTextChangedListener(this)
        requireView().findViewById<ImageView>(R.id.avt_cp_ajnf_iv_action_back).setOnClickListener { parentActivity.moveJoinTerms(false) }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val btnNext = requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)
            if (btnNext.isEnabled) {
                btnNext.performClick()
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default done handling
        // still runs after the optional click.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing to do
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // trim leading and trailing whitespace before verifying
        val isNicknameVerification: Boolean = s.toString().run {
            var startPointer = 0
            var endPointer = length - 1
            var isFirstCheckDone = false
            while (startPointer <= endPointer) {
                // Leading whitespace is skipped first; only then does the loop move the end
                // pointer inward.
                val checkPointer = if (!isFirstCheckDone) startPointer else endPointer
                val checkChar = this[checkPointer]
                val check = checkChar <= ' '
                if (!isFirstCheckDone) {
                    if (!check) {
                        isFirstCheckDone = true
                    } else {
                        startPointer++
                    }
                } else {
                    if (check) {
                        endPointer--
                    } else {
                        break
                    }
                }
            }
            substring(startPointer, endPointer + 1)
        }.getVerifyNickname()
        // A valid nickname enables the button and shows the underline and hint in neutral colours.
        if (isNicknameVerification) {
            val btnNext = requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)
            btnNext.isEnabled = true
            val lineVerify = requireView().findViewById<View>(R.id.avt_cp_ajnf_line_verify)
            lineVerify.setBackgroundColor(Color.parseColor("#212121"))
            val tvPattern = requireView().findViewById<TextView>(R.id.avt_cp_ajnf_tv_nickname_pattern)
            tvPattern.setTextColor(Color.parseColor("#757575"))
        } else {
            val btnNext = requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)
            btnNext.isEnabled = false
            val lineVerify = requireView().findViewById<View>(R.id.avt_cp_ajnf_line_verify)
            lineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            val tvPattern = requireView().findViewById<TextView>(R.id.avt_cp_ajnf_tv_nickname_pattern)
            tvPattern.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // nothing to do
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajnf_button_next -> {
                val editText = requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname)
                // Verification here runs on the raw field text, not on the trimmed form used in
                // onTextChanged.
                val nickname = editText.text.toString()
                if (nickname.getVerifyNickname()) {
                    requestNicknameVerify(nickname)
                } else {
                    parentActivity.let {
                        // Shows a confirm dialog that explains the nickname pattern; confirming
                        // returns focus to the field.
                        MessageDialogHelper.confirm(
                            it,
                            R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames,
                            { requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname).requestFocus() }
                        ).subject(R.string.zenrovel_string_change_nickname).show()
                    }
                }
            }

            else -> {}
        }
    }

    private fun requestNicknameVerify(nickname: String) {
        // The dialog stays up until a callback dismisses it or the fragment stops.
        loadingDialog.show()
        ApiAccount.getNickname(nickname, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // Both callbacks touch the dialog and the activity only when isAvailable() holds.
                if (isAvailable()) {
                    loadingDialog.dismiss()
                    // The nickname is stored on the activity before navigation, so the next step
                    // can already read it.
                    parentActivity.updateNickname(nickname)
                    parentActivity.moveJoinGender(true)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    loadingDialog.dismiss()
                    // Shows the failure as a dialog; closing it puts focus back on the nickname
                    // field.
                    failure.showDialog(parentActivity, { requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname).requestFocus() })
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // An exception from dismissing is logged and not rethrown, so the lifecycle call still
        // completes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinNicknameFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinNicknameFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The same guarded dismissal runs again in case the dialog is still showing when the
            // fragment is destroyed.
            loadingDialog.dismiss()
            LogTracer.i { "JoinNicknameFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinNicknameFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
