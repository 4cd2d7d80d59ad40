/*
 * Signs a user back in with a recovery code typed into a text field, inside the account register
 * flow. Next is enabled once the trimmed text reaches 6 characters, and it sends the code to
 * ApiAccount.putLoginByRecovery. On success the access token is stored and the profile is fetched.
 * Then requestRecoveryComplete waits 3000 ms under a loading dialog, shows a snackbar, and closes
 * the host. Every use of the host goes through weakActivity, checked for isAlive and, where its
 * methods are needed, for AccountRegisterActivity; the loading dialog made in onCreate is
 * dismissed again in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

/**
 * The fragment is its own click, text-change and editor-action listener, all wired in
 * onCompleteViewBinding, so onClick branches on the view id.
 */
internal class RecoveryCodeFragment : AppBaseFragment<AvtcbLyAccountRecoveryCodeFragmentBinding>(),
                                      View.OnClickListener,
                                      TextWatcher,
                                      TextView.OnEditorActionListener {

    companion object {
        const val NAME = "RecoveryCodeFragment"
        const val CODE = "00000"

        fun createInstance(): RecoveryCodeFragment {
            return RecoveryCodeFragment()
        }
    }

    /**
     * Stays null unless onCreate finds a live AccountRegisterActivity host; every show and dismiss
     * uses ?., so those calls do nothing in that case.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity?.get()?.let {
            if (it.isAlive && it is AccountRegisterActivity) {
                loadingDialog = LoadingDialog(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCompleteViewBinding() {
        binding?.avtCpArcfTvCode?.let {
            it.text = getString(R.string.zenrovel_string_account_recovery_description).getInAppPointName()
        }
        binding?.avtCpArcfIvActionBack?.setOnClickListener {
            weakActivity?.get()?.let {
                if (it.isAlive && it is AccountRegisterActivity) {
                    it.moveLobby(isNext = false)
                }
            }
        }
        // The text watcher is added before the prefill below, so the setText at the end also runs
        // onTextChanged and sets the button states for the restored code.
        binding?.avtCpArcfEtCode?.let {
            it.setOnEditorActionListener(this)
            it.addTextChangedListener(this)
        }
        binding?.avtCpArcfButtonNext?.setOnClickListener(this)
        binding?.avtCpArcfButtonLost?.setOnClickListener(this)
        weakActivity?.get()?.let {
            if (it.isAlive && it is AccountRegisterActivity) {
                // An empty recoveryCode on the host leaves the field blank, so both buttons keep
                // their layout defaults until the user types.
                if (it.recoveryCode.isNotEmpty()) {
                    binding?.avtCpArcfEtCode?.setText(it.recoveryCode)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_arcf_button_next -> {
                requestLoginByRecovery()
            }

            R.id.avt_cp_arcf_button_lost -> {
                weakActivity?.get()?.let {
                    if (it.isAlive && it is AccountRegisterActivity) {
                        it.moveRecoveryPhoneVerify(isNext = true)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Next and Lost always end in opposite states here. Example: "  1234567 " trims to 7
     * characters, so Next is enabled and Lost disabled; "12345" gives 5, so Next is disabled and
     * Lost enabled again.
     */
    override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // The predicate removes leading and trailing characters whose code is at or below the
        // space character, control characters included.
        val codeTrim = charSequence.toString().trim { it <= ' ' }
        if (codeTrim.length >= 6) {
            binding?.avtCpArcfButtonNext?.isEnabled = true
            binding?.avtCpArcfButtonLost?.isEnabled = false
        } else {
            binding?.avtCpArcfButtonNext?.isEnabled = false
            binding?.avtCpArcfButtonLost?.isEnabled = true
        }
    }

    private fun requestLoginByRecovery() {
        // Reads the raw field text without trimming; a null binding or text gives "", which fails
        // the length check and opens the confirm dialog.
        val recoveryCode = binding?.avtCpArcfEtCode?.text?.toString() ?: ""
        if (recoveryCode.length >= 6) {
            loadingDialog?.show()
            ApiAccount.putLoginByRecovery(recoveryCode, object : IEnvelopeCallback<ResUserLogin> {
                // Only onSuccess disables the inputs, so after a failure the field and buttons
                // stay as they were and the user can retry.
                override fun onFailure(failure: EnvelopeFailure) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            loadingDialog?.dismiss()
                            failure.showDialog(activity)
                        }
                    }
                }

                override fun onSuccess(success: ResUserLogin) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            // The inputs are locked while the profile loads, and the loading
                            // dialog opened before the request is left showing.
                            binding?.let {
                                it.avtCpArcfButtonNext.isEnabled = false
                                it.avtCpArcfButtonLost.isEnabled = false
                                it.avtCpArcfEtCode.isEnabled = false
                            }
                            // The token is written before the getProfile call is made, so it is
                            // already stored when that call starts.
                            PrefRepository.Account.accessToken = success.accessToken
                            AppDataStore.Account.getProfile(callback = RecoveryLoginCallback(this@RecoveryCodeFragment))
                        }
                    }
                }
            })
        } else {
            weakActivity?.get()?.let {
                if (it.isAlive && it is AccountRegisterActivity) {
                    MessageDialogHelper.confirm(it, R.string.avayte_string_account_recovery_code_valid_message) {
                        // Closing the confirm dialog moves focus back to the code field.
                        binding?.avtCpArcfEtCode?.requestFocus()
                    }.show()
                }
            }
        }
    }

    /**
     * Returning false lets the editor's default handling run as well. Only DONE with Next enabled
     * clicks it, so the keyboard path obeys the same 6-character rule as onTextChanged.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding?.avtCpArcfButtonNext?.isEnabled == true) {
                binding?.avtCpArcfButtonNext?.performClick()
            }
        }
        return false
    }

    //region [ RecoveryLoginCallback ]
    private class RecoveryLoginCallback(private val fragment: RecoveryCodeFragment) : ((Boolean, EnvelopeFailure?) -> Unit) {
        /**
         * Both arguments go unused, so every profile result leads to requestRecoveryComplete.
         */
        override fun invoke(isRegister: Boolean, failure: EnvelopeFailure?) {
            fragment.requestRecoveryComplete()
        }
    }

    internal fun requestRecoveryComplete() {
        // available is checked here and again inside the delayed block, since the fragment may be
        // gone once the 3000 ms pass.
        if (available) {
            Flower.signUp(NAME)
            // The loading dialog covers the 3000 ms wait before the snackbar appears.
            loadingDialog?.show()
            weakActivity?.get()?.let { activity ->
                if (activity.isAlive && activity is AccountRegisterActivity) {
                    activity.postMainLooper(3000) {
                        if (available) {
                            loadingDialog?.dismiss()
                            // The snackbar gets CloseActivityAction as its callback, so the host
                            // is closed through that callback.
                            activity.showSnackBar(resId = R.string.zenrovel_string_account_recovery_complete_message, callback = CloseActivityAction(this@RecoveryCodeFragment, activity))
                        }
                    }
                }
            }
        }
    }

    /**
     * requestRecoveryComplete builds this action only after checking that the activity is an
     * AccountRegisterActivity, which is what the cast below relies on.
     */
    private class CloseActivityAction(private val fragment: RecoveryCodeFragment, private val activity: Activity) : (() -> Unit) {
        override fun invoke() {
            closeRegisterActivity()
        }

        private fun closeRegisterActivity() {
            // The snackbar callback can run after the fragment is detached, so closeActivity is
            // skipped once available is false.
            if (fragment.available) {
                (activity as AccountRegisterActivity).closeActivity()
            }
        }
    }
    //endregion


    override fun onStop() {
        super.onStop()
        // Any Throwable from dismiss is logged and not rethrown, so the lifecycle goes on;
        // onDestroy repeats the dismiss for a dialog onStop may already have closed.
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "RecoveryCodeFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "RecoveryCodeFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
