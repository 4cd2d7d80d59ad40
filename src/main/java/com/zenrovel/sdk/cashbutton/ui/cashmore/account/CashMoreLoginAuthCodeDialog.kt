package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ExternalAccountBehavior
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmLoginAuthCodeDialogBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import java.lang.ref.WeakReference

/**
 * The login popup's auth-code login (CashMoreLoginDialog's auth-code button): the user enters the
 * auth code issued for the account and the SDK logs in with it through ExternalAccountBehavior.
 */
class CashMoreLoginAuthCodeDialog private constructor(activity: Activity) :
    BaseCustomDialog<AvtCmLoginAuthCodeDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {
    private val weakActivity = WeakReference(activity)

    init {
        leakView?.avtCmLacdIvClose?.setOnClickListener { dismiss() }
        leakView?.avtCmLacdBtConfirm?.setOnClickListener {
            val activity = weakActivity.get() ?: return@setOnClickListener
            if (activity.isAlive().not()) return@setOnClickListener
            // An empty code is not sent.
            val authCode = leakView?.avtCmLacdEtAuthCode?.text?.toString()?.trim().orEmpty()
            if (authCode.isEmpty()) return@setOnClickListener
            it.isEnabled = false
            ExternalAccountBehavior.updateAccountByAuthCode(activity, authCode) { success ->
                LogTracer.i { "CashMoreLoginAuthCodeDialog -> updateAccountByAuthCode { success: $success }" }
                it.isEnabled = true
                if (success) {
                    dismiss()
                }
            }
        }
    }

    companion object {
        fun create(activity: Activity): CashMoreLoginAuthCodeDialog {
            return CashMoreLoginAuthCodeDialog(activity).also {
                // Registered with the host like CashMoreLoginDialog, so it closes with the host.
                when (activity is AppRootActivity) {
                    true -> activity.addDialogView(it)
                    false -> AppConstants.DialogSet.add(activity, it)
                }
            }
        }
    }
}
