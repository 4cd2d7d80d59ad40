/*
 * Lets the user sign in with a recovery code as one step of AccountRegisterActivity, which this
 * fragment reads for a prefilled code and calls to navigate or close. Typing drives the buttons:
 * the next button is enabled once the trimmed code has at least six characters, and the lost-code
 * button only while it is shorter. Next, or the keyboard's done action, sends the code through
 * ApiAccount.putLoginByRecovery. On success the access token is stored, the profile is updated,
 * sign-up is signalled and the activity closes three seconds later. On failure the error is shown
 * as a dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

import android.os.Bundle
import android.os.Handler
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
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * The fragment is its own click, text and editor-action listener, so one instance handles every
 * input on the screen.
 */
class RecoveryCodeFragment : AppBaseFragment(), View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    companion object {
        const val NAME = "RecoveryCodeFragment"

        const val CODE = "00000"
        fun createInstance() = RecoveryCodeFragment()
    }

    /**
     * Assigned in onCreate by casting the host activity, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    private lateinit var parentActivity: AccountRegisterActivity

    /**
     * Shown when a request starts; only a failed request, onStop or onDestroy dismisses it, so on
     * success it stays visible until the activity closes.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = activity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_recovery_code_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.requireView().findViewById<ImageView>(R.id.avt_cp_arcf_iv_action_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@RecoveryCodeFragment.parentActivity.moveLobby(false)
            }
        })
        this.requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).setOnEditorActionListener(this)
        this.requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).addTextChangedListener(this)
        this.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).setOnClickListener(this)
        this.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).setOnClickListener(this)
        // The text watcher is added above, so this setText already runs onTextChanged and sets the
        // buttons to match the prefilled code.
        if (this.parentActivity.recoveryCode.isNotEmpty()) {
            this.requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).setText(this.parentActivity.recoveryCode)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_arcf_button_next -> {
                this.requestLoginByRecovery()
            }
            R.id.avt_cp_arcf_button_lost -> {
                this.parentActivity.moveRecoveryPhoneVerify(true)
            }
        }
    }

    /**
     * Only IME_ACTION_DONE is handled, and it clicks next only while next is enabled, so the
     * keyboard obeys the same six-character rule; returning false lets the default editor action
     * run too.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                val nextButton = this.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next)
                if (nextButton.isEnabled) {
                    nextButton.performClick()
                }
            }
        }
        return false
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trimming drops every character up to and including space, e.g. "  12345 " becomes 5
        // characters (next off, lost on) while "123456" gives 6 (next on, lost off).
        if (s.toString().trim { it <= ' ' }.length >= 6) {
            this.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).isEnabled = true
            this.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).isEnabled = false
        } else {
            this.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).isEnabled = false
            this.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).isEnabled = true
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(text: Editable?) {
    }

    /**
     * This length check uses the untrimmed text, so surrounding spaces count here but not in
     * onTextChanged.
     */
    private fun requestLoginByRecovery() {
        val userCode = this.requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).text.toString()
        if (userCode.isEmpty() || userCode.length < 6) {
            // When the dialog is confirmed, focus goes back to the code field so the user can
            // correct it.
            MessageDialogHelper.confirm(this.parentActivity, R.string.avayte_string_account_recovery_code_valid_message) {
                this.requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).requestFocus()
            }.show()
        } else {
            // Request
            this.loadingDialog.show()
            ApiAccount.putLoginByRecovery(userCode, object : IEnvelopeCallback<ResUserLogin> {
                override fun onSuccess(success: ResUserLogin) {
                    // Views are touched only while isAvailable() holds, since the response can
                    // arrive after the fragment has left the screen.
                    if (isAvailable()) {
                        // The inputs are disabled so the code cannot be sent again while the
                        // profile update and the delayed close are still pending.
                        this@RecoveryCodeFragment.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).isEnabled = false
                        this@RecoveryCodeFragment.requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).isEnabled = false
                        this@RecoveryCodeFragment.requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).isEnabled = false
                        // local-repository
                        PrefRepository.Account.setAccessToken(success.accessToken)
                        // Completion is passed as the callback, so sign-up and closing wait until
                        // the profile update finishes.
                        FlowLogin.requestProfileUpdate { this@RecoveryCodeFragment.requestRecoveryComplete() }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        // Failure is the only response path that dismisses the loading dialog,
                        // handing the screen back to the user along with the error dialog.
                        this@RecoveryCodeFragment.loadingDialog.dismiss()
                        failure.showDialog(this@RecoveryCodeFragment.parentActivity)
                    }
                }
            })
        }
    }

    /**
     * Called from the profile-update callback and checks isAvailable() again, because the fragment
     * may have gone by the time that callback runs.
     */
    internal fun requestRecoveryComplete() {
        if (isAvailable()) {
            Flower.signUp()
            this.loadingDialog.show()
            // close the register flow once the sign-up has had time to settle
            Handler().postDelayed({
                val closeAction = { this@RecoveryCodeFragment.parentActivity.closeActivity() }
                closeAction()
            }, 3000)
        }
    }

    override fun onStop() {
        super.onStop()
        // An exception thrown by dismiss is logged and not rethrown, so stopping the fragment goes
        // on even if the dialog cannot be dismissed.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryCodeFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed here as well as in onStop, and failures are logged the same way
        // instead of propagating out of onDestroy.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryCodeFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
