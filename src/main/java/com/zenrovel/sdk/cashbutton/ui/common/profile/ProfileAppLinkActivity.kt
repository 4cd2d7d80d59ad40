/*
 * Shows the apps the user can switch to and, after a password check, restarts the cash button
 * configuration under the chosen app. On creation it wires the back action and the list layout,
 * then requests the app list from the account API. On success the adapter gets the items and is
 * attached to the list; on failure a toast is shown. Tapping an item opens a password dialog. A
 * successful result registers a channeling callback, replaces the shared app data and starts the
 * configuration, and the callback's success closes this screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonChannelingCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.isAvailable
import com.zenrovel.sdk.cashbutton.core.extension.safeFinish
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileAppLinkActivityBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMorePasswordInputDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.adapter.AccountListAdapter
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfileAppLinkActivity : AppBaseActivity<AvtcbLyProfileAppLinkActivityBinding>() {

    companion object {
        const val NAME = "ProfileAppLinkActivity"

        /**
         * CLEAR_TOP makes Android reuse an instance of this screen already in the task and drop
         * the activities above it, rather than stacking a second copy.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ProfileAppLinkActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * The click handler goes through the weak activity reference and checks isAlive, so no dialog
     * is opened on a window that is finishing or destroyed.
     */
    private val accountListAdapter = AccountListAdapter(this) { userAppItem ->
        weakActivity?.get()?.let { activity ->
            if (activity.isAlive) {
                // ask for the linked app's password before switching to it
                CashMorePasswordInputDialog(
                    activity,
                    userAppItem.authCode
                ) { entity ->
                    if (available && entity.success) {
                        with(CashButtonConfig) {
                            // The callback is set on the shared configuration before start runs.
                            // Its onSuccess checks available again because it may fire after this
                            // screen has already gone away.
                            cashButtonChannelingCallback = object : ICashButtonChannelingCallback {
                                override fun onSuccess() {
                                    if (this@ProfileAppLinkActivity.available) {
                                        this@ProfileAppLinkActivity.finish()
                                    }
                                }

                                override fun onFailure() {
                                }
                            }
                            activity.isAvailable {
                                // The new app data must be assigned first. The next line reaches
                                // that new instance through a safe call to attach the account data
                                // built from the dialog result.
                                CashButtonConfig.appData = ZenrovelAppData(authCode = userAppItem.authCode)
                                CashButtonConfig.appData?.accountData = entity.makeAccountData()
                                CashButtonConfig.start(it)
                            }
                        }
                    }
                }.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpPalaHeader?.actionBack {
            safeFinish()
        }
        binding?.avtCpPalaWrapList?.setListLayoutManager(LinearLayoutManager(this))
        binding?.avtCpPalaWrapList?.setListHasFixedSize(true)

        ApiAccount.postSwitchAppList(object : IEnvelopeCallback<ResUserApps> {
            override fun onSuccess(success: ResUserApps) {
                if (available) {
                    accountListAdapter.setList(success.linkAppItems)
                    // The adapter is attached only once the list arrives, so the list stays empty
                    // until the request succeeds.
                    binding?.avtCpPalaWrapList?.setListAdapter(accountListAdapter)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            failure.showToast(activity)
                        }
                    }
                }
            }
        })
    }
}
