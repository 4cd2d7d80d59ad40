/*
 * The confirm button posts the trimmed auth code to ApiAccount. On success the dialog clears the
 * host's registered dialogs and closes. It then stores the code and the returned account data in a
 * new CashButtonConfig.appData and calls CashButtonConfig.start. The button is disabled while the
 * request runs and enabled again on failure, so the code is not sent twice at once. The
 * constructor is private, so every instance comes from create and is registered with its host.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmLoginAuthCodeDialogBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import java.lang.ref.WeakReference

/**
 * The login popup's auth-code login (CashMoreLoginDialog's auth-code button): the user enters the
 * auth code issued for the account; once the server takes it, the popup closes and the SDK's start
 * goes on with that account.
 */
class CashMoreLoginAuthCodeDialog private constructor(activity: Activity) :
    BaseCustomDialog<AvtCmLoginAuthCodeDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {
    /**
     * Read on each confirm; a collected or finishing host makes the press do nothing.
     */
    private val weakActivity = WeakReference(activity)

    init {
        leakView?.avtCmLacdIvClose?.setOnClickListener { dismiss() }
        leakView?.avtCmLacdBtConfirm?.setOnClickListener {
            val activity = weakActivity.get() ?: return@setOnClickListener
            if (activity.isAlive().not()) return@setOnClickListener
            // An empty code is not sent.
            val authCode = leakView?.avtCmLacdEtAuthCode?.text?.toString()?.trim().orEmpty()
            if (authCode.isEmpty()) return@setOnClickListener
            // it is the confirm button; disabling it blocks repeat sends while the request is in
            // flight.
            it.isEnabled = false
            ApiAccount.postLoginByAuthCode(authCode, object : IEnvelopeCallback<ResUserLoginAuthCode> {
                override fun onSuccess(success: ResUserLoginAuthCode) {
                    LogTracer.i { "CashMoreLoginAuthCodeDialog -> postLoginByAuthCode::onSuccess { appID: ${success.appID} }" }
                    // The login popup under this dialog (registered for the same host) closes
                    // with it: its login is done.
                    AppConstants.DialogSet.clear(activity.javaClass.simpleName)
                    dismiss()
                    // The start goes on with the logged-in account, as ProfileAppLinkActivity hands
                    // on a linked app's login: the start takes the account data, reads the profile
                    // and opens the main menu.
                    CashButtonConfig.appData = ZenrovelAppData(authCode = authCode)
                    // Both assignments must come before start, which reads this account data.
                    CashButtonConfig.appData?.accountData = success.makeAccountData()
                    CashButtonConfig.start(activity)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    // Enabled again so the user can correct the code and retry; the failure is
                    // shown as a toast.
                    it.isEnabled = true
                    failure.showToast(activity)
                }
            })
        }
    }

    companion object {
        fun create(activity: Activity): CashMoreLoginAuthCodeDialog {
            return CashMoreLoginAuthCodeDialog(activity).also {
                // Registered with the host like CashMoreLoginDialog, so it closes with the host.
                when (activity is AppRootActivity) {
                    // An AppRootActivity host tracks its own dialogs, while any other activity is
                    // tracked in the shared DialogSet.
                    true -> activity.addDialogView(it)
                    false -> AppConstants.DialogSet.add(activity, it)
                }
            }
        }
    }
}
