/*
 * Shows one pay-point exchange product and only lets the exchange go ahead when the cash balance
 * covers it. onCreate reads exchangeItemID from the product parcel extra and leaves the confirm
 * button disabled. requestDetail then loads the product, and only a successful load stores
 * useAmount and enables the button. A confirm tap compares useAmount with
 * AppDataStore.Cash.balance and either shows a shortfall snackbar or opens the login browser
 * activity with a URL built from CashButtonSetting.appApiName. Cash-update events refresh the
 * header balance while the screen is available.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeDetailEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverPayProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverWebBrowserParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNaverPay
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverPayConfirmActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * One pay-point product before the exchange: its image, points and cost in cash. Confirming
 * (with enough cash) opens the pay-point login page, which makes the transfer; the login page
 * hands its result to the list that started this screen.
 */
internal class NaverPayConfirmActivity : AppBaseActivity<AvtcbLyNaverPayConfirmActivityBinding>() {

    companion object {
        const val CODE = "00000"
        val NAME: String = NaverPayConfirmActivity::class.java.simpleName

        fun start(activity: Activity, parcel: NaverPayProductParcel, options: ActivityOptionsCompat? = null) {
            val intent = Intent(activity, NaverPayConfirmActivity::class.java)
            intent.putExtra(NaverPayProductParcel.NAME, parcel)
            // Started for a result, so the login page's forwarded result reaches the list.
            activity.startResult(intent, ActivityTransitionType.NONE.value, options)
        }
    }

    /**
     * Empty until onCreate reads the parcel. An empty value ends the screen before any request is
     * made.
     */
    private var exchangeItemID: String = ""
    /**
     * The product's cost in cash. It stays 0 until the detail loads, which is why the confirm
     * button starts disabled and only the success path enables it.
     */
    private var useAmount: Int = 0

    /**
     * Registered through the base activity. Only the cash-update action is handled, and only while
     * the screen is available.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            if (action == FlowerAction.ACTION_NAME_CASH_UPDATE && available) {
                binding?.avtCpNpcfaHeader?.refreshBalance()
            }
        }
    }

    /**
     * The login page lives on the rewards web host, named like the API host with "api" turned
     * into "cashmore" (as the login page's callback host is).
     */
    private fun loginUrl(): String {
        val apiName = CashButtonSetting.appApiName
        // Example: an apiName of "dev-api" becomes "dev-cashmore", and a null or empty name falls
        // back to plain "cashmore". replace changes every occurrence of "api", not only the first
        // one.
        val cashMoreApiName = if (apiName.isNullOrEmpty()) "cashmore" else apiName.replace("api", "cashmore")
        // Reads the current exchangeItemID, so it gives a usable URL only after onCreate has read
        // the parcel.
        return "https://$cashMoreApiName.rewards.example/login/naverpay?exchangeItemID=$exchangeItemID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing parcel and a null exchangeItemId both end up as an empty string here.
        this.exchangeItemID = extraParcel<NaverPayProductParcel>(NaverPayProductParcel.NAME)?.exchangeItemId.orEmpty()
        binding?.avtCpNpcfaHeader?.actionClose {
            if (available) {
                supportFinishAfterTransition()
            }
        }
        // Disabled until requestDetail succeeds, so a tap cannot run the balance check against a
        // useAmount of 0.
        binding?.avtCpNpcfaButtonConfirm?.isEnabled = false
        binding?.avtCpNpcfaButtonConfirm?.setOnClickListener {
            if (!available) return@setOnClickListener
            // Example: a useAmount of 5000 against a balance of 4200 shows the need-more-cash
            // message with 5000 formatted by toLocale, and stops. An equal balance passes.
            if (this.useAmount > AppDataStore.Cash.balance) {
                showSnackBar(getString(R.string.zenrovel_string_banking_warning_need_more_cash, useAmount.toLocale))
                return@setOnClickListener
            }
            // The transfer itself runs on the opened page. This screen only supplies the login URL
            // and the item ID.
            NaverLoginWebBrowserActivity.start(
                this,
                NaverWebBrowserParcel(loginUrl = loginUrl(), exchangeItemId = this.exchangeItemID),
                true
            )
        }
        // The listeners above are set first, so even this early exit leaves the close button
        // working while the error snackbar's callback waits to finish the screen.
        if (this.exchangeItemID.isEmpty()) {
            showSnackBar(R.string.zenrovel_string_message_error_common) { finish() }
            return
        }
        requestDetail()
    }

    private fun requestDetail() {
        // The dialog is dismissed in both callbacks, but only while the screen is available.
        loadingDialog?.show()
        ApiNaverPay.getExchangeDetail(this.exchangeItemID, object : IEnvelopeCallback<ResNaverPayExchangeDetailEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    loadingDialog?.dismiss()
                    // A failed detail load offers no retry: the snackbar's callback finishes the
                    // screen.
                    showSnackBar(R.string.zenrovel_string_message_error_common) { finish() }
                }
            }

            override fun onSuccess(success: ResNaverPayExchangeDetailEntity) {
                if (!available) return
                loadingDialog?.dismiss()
                val item = success.exchangeItem
                LogTracer.i { "$activityName -> requestDetail -> ${item.exchangeItemID}" }
                // Stored before the button is enabled, so the click listener's balance check uses
                // the loaded price.
                this@NaverPayConfirmActivity.useAmount = item.useAmount
                binding?.avtCpNpcfaIvIcon?.let { glider?.load(item.imageUrl)?.into(it) }
                binding?.avtCpNpcfaTvNaverPayPoint?.text = item.title
                binding?.avtCpNpcfaTvCash?.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                binding?.avtCpNpcfaTvCash?.text =
                    getString(R.string.zenrovel_string_banking_product_cash).format(item.useAmount).getInAppPointName()
                binding?.avtCpNpcfaButtonConfirm?.isEnabled = true
            }
        })
    }
}
