/*
 * Collects the email address for one step of account registration. The email field drives
 * validation: the next button is enabled only while the trimmed text passes CommonExtension's
 * email check, and the verify line is tinted to match. Pressing next, or the keyboard's done
 * action while next is enabled, passes the trimmed email to the hosting AccountRegisterActivity
 * and then asks it to move on. The back icon returns to the age step. A LoadingDialog built from
 * the weakly held activity is dismissed in onStop and onDestroy.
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
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinEmailFragmentBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

@Suppress("DEPRECATION")
class JoinEmailFragment : AppBaseFragment<AvtcbLyAccountJoinEmailFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    private var loadingDialog: LoadingDialog? = null

    override fun onCompleteViewBinding() {
        this.binding?.let {
            // Next starts disabled so an empty field cannot be submitted before onTextChanged
            // first runs.
            it.avtCpAjefButtonNext.isEnabled = false
            it.avtCpAjefButtonNext.setOnClickListener(this)
            it.avtCpAjefEtEmail.setOnEditorActionListener(this)
            it.avtCpAjefEtEmail.addTextChangedListener(this)
            it.avtCpAjefIvActionBack.setOnClickListener {
                this@JoinEmailFragment.weakActivity?.get()?.apply {
                    // The host is checked for liveness and type, so a dead or different activity
                    // is silently ignored.
                    if (this.isAlive() && (this is AccountRegisterActivity)) {
                        this.moveJoinAge(false)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajef_button_next -> {
                this.weakActivity?.get()?.apply {
                    if (this.isAlive()) {
                        if (this is AccountRegisterActivity) {
                            // Trimming chars up to space drops leading and trailing blanks and
                            // control characters, matching onTextChanged so the submitted value is
                            // the one that was validated. A missing binding yields an empty
                            // string.
                            val email = this@JoinEmailFragment.binding?.avtCpAjefEtEmail?.text?.toString()?.trim { it <= ' ' } ?: ""
                            // The email is handed to the activity before it is asked to move to
                            // the completion step.
                            this.updateEmail(email)
                            this.moveJoinComplete()
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity reference is already gone, loadingDialog stays null and both dismiss
        // calls do nothing.
        this.weakActivity?.get()?.let {
            this.loadingDialog = LoadingDialog(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any dismiss failure is caught and logged so fragment teardown still completes.
        try {
            this.loadingDialog?.dismiss()
            LogTracer.i { "JoinEmailFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (error: Throwable) {
            LogTracer.e { "JoinEmailFragment -> onDestroy -> dismiss -> error -> ${error.message}" }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The done action fires only when next is enabled, so an invalid email is never submitted
        // from the keyboard.
        if (actionId == EditorInfo.IME_ACTION_DONE && (this.binding?.avtCpAjefButtonNext?.isEnabled == true)) {
            this.binding?.avtCpAjefButtonNext?.performClick()
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false
    }

    override fun onStop() {
        super.onStop()
        try {
            this.loadingDialog?.dismiss()
            LogTracer.i { "JoinEmailFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (error: Throwable) {
            LogTracer.e { "JoinEmailFragment -> onStop -> dismiss -> error -> ${error.message}" }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val email = s.toString().trim { it <= ' ' }
        val isVerify = with(CommonExtension) { email.getVerifyEmail() }
        // The same check gates the button and picks the line colour: dark while the address is
        // valid, red otherwise.
        if (isVerify) {
            this.binding?.avtCpAjefButtonNext?.isEnabled = true
            this.binding?.avtCpAjefLineVerify?.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            this.binding?.avtCpAjefButtonNext?.isEnabled = false
            this.binding?.avtCpAjefLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(view, savedInstanceState)

    companion object {
        // CODE and NAME are constant identifiers for this fragment.
        const val CODE = "00000"
        const val NAME = "JoinEmailFragment"
        fun createInstance(): JoinEmailFragment {
            return JoinEmailFragment()
        }
    }
}
