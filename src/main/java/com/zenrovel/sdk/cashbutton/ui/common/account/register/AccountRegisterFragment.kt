/*
 * Lobby screen of the account flow. It fills two texts through getInAppPointName and wires three
 * buttons that call back into the host AccountRegisterActivity: one closes it, one starts the join
 * steps and one starts recovery. Join and recovery first check the stored phone agreement flag
 * and, when it is unset, ask for confirmation before moving on. A loading dialog is built in
 * onCreate and dismissed in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register

import android.app.Activity
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRegisterFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class AccountRegisterFragment : AppBaseFragment<AvtcbLyAccountRegisterFragmentBinding>() {
    companion object {
        const val CODE = "00000"
        const val NAME = "AccountRegisterFragment"

        fun createInstance(): AccountRegisterFragment {
            return AccountRegisterFragment()
        }
    }

    /**
     * Stays null if the host was not alive during onCreate; the dismiss calls below then do
     * nothing.
     */
    private var loadingDialog: LoadingDialog? = null
    override fun onCompleteViewBinding() {
        binding?.avtCpArfTvActionClose?.text = getString(R.string.zenrovel_string_account_main_description).getInAppPointName()
        binding?.avtCpArfTvRecovery?.text = getString(R.string.zenrovel_string_account_recovery).getInAppPointName()
        binding?.avtCpArfIvActionClose?.setOnClickListener {
            // Each handler acts only when the weakly held host is still alive and is an
            // AccountRegisterActivity; otherwise the tap is ignored.
            this.weakActivity?.get()?.let {
                if (it.isAlive()) {
                    if (it is AccountRegisterActivity) {
                        it.closeActivity()
                    }
                }
            }
        }


        binding?.avtCpArfButtonJoin?.setOnClickListener {
            this.weakActivity?.get()?.let {
                if (it.isAlive()) {
                    if (it is AccountRegisterActivity) {
                        // 개인정보 체크, 동의 받을지 말지
                        if (PrefRepository.Account.hasPhoneAgreement) {
                            it.moveJoinPhoneVerity(true)
                        } else {
                            // The flag is stored only after a positive answer. Declining leaves it
                            // unset, so the confirmation shows again on the next tap, while once
                            // it is stored later taps skip the dialog.
                            it.showPhoneAgreementPopup {
                                it.moveJoinPhoneVerity(true)
                                PrefRepository.Account.hasPhoneAgreement = true
                            }
                        }
                    }
                }
            }
        }
        binding?.avtCpArfButtonRecovery?.setOnClickListener {
            this.weakActivity?.get()?.let {
                if (it.isAlive()) {
                    if (it is AccountRegisterActivity) {
                        // 개인정보 체크, 동의 받을지 말지
                        if (PrefRepository.Account.hasPhoneAgreement) {
                            it.moveRecovery(true)
                        } else {
                            it.showPhoneAgreementPopup {
                                it.moveRecovery(true)
                                PrefRepository.Account.hasPhoneAgreement = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Declared on Activity, so inside it this is the host activity, and the dialog is built with
     * that activity rather than the fragment.
     */
    private fun Activity.showPhoneAgreementPopup(action: () -> Unit) {
        MessageDialogHelper.determine(
            this,
            resId = R.string.zenrovel_string_account_signup,
            onPositive = { action() }
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.weakActivity?.get()?.let {
            if (it.isAlive()) {
                this.loadingDialog = LoadingDialog(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissal runs in both onStop and onDestroy. Any Throwable from dismiss is logged and
        // swallowed, so the lifecycle callback still completes.
        try {
            this@AccountRegisterFragment.loadingDialog?.dismiss()
            LogTracer.i { "AccountRegisterFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "AccountRegisterFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            this@AccountRegisterFragment.loadingDialog?.dismiss()
            LogTracer.i { "AccountRegisterFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "AccountRegisterFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

}
