/*
 * Shows a confirmation screen for trading in-app cash for one exchange product and sends the
 * exchange request. `start` passes an `ExchangeProductParcel`, and `onCreate` reads it to fill the
 * views, `exchangeItemID` and `currentExchangeEntity`. A tap on the transfer button compares the
 * product's cash cost with `AppDataStore.Cash.balance`. If the balance is short, a popup offers a
 * move to the offerwall. Otherwise the loading dialog opens and `CashButtonExchangeConfig.request`
 * runs. The result comes back as a flow event to `eventObserver`, which calls
 * `onCompleteExchanged` to close the dialog and then navigate or report the error.
 */
package com.zenrovel.sdk.cashbutton.ui.common.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.CustomSnackBarType
import com.zenrovel.sdk.cashbutton.core.entity.exchange.ExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowExchangeEventCompletedParcel
import com.zenrovel.sdk.cashbutton.core.widget.dialog.ExchangeLoadingDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TransferPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeConfirmActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

internal class ExchangeConfirmActivity : AppBaseActivity<AvtcbLyExchangeConfirmActivityBinding>() {

    companion object {
        const val REQUEST_CODE = 30001
        const val NAME = "ExchangeConfirmActivity"
        internal const val CODE = "00000"
        fun start(activity: Activity, parcel: ExchangeProductParcel, bundle: Bundle?) {
            val intent = Intent(activity, ExchangeConfirmActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP means that if this screen already exists in the task, the
            // activities above it are cleared rather than a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:banking-list", parcel)
            // REQUEST_CODE goes to `startResult`, so the caller can recognise this screen's
            // result, such as the RESULT_OK set before jumping to the offerwall.
            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, bundle)
        }
    }

    private var parcel: ExchangeProductParcel? = null
    private var exchangeLoadingDialog: ExchangeLoadingDialog? = null
    /**
     * Assigned only in `onCreate`, from the parcel's `id`, and read by `requestExchange`.
     */
    private lateinit var exchangeItemID: String
    /**
     * `won` and `cash` are copied from the parcel in `onCreate`. The balance check and the
     * lack-of-cash message both read `cash`.
     */
    private var currentExchangeEntity: ExchangeTransferEntity = ExchangeTransferEntity()
    /**
     * Events are acted on only while `available` is true. Cash updates refresh the header balance,
     * and exchange-completed events carry the outcome of `requestExchange`.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }
                        binding?.avtCpEcaHeader?.refreshBalance()
                    }
                }

                FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> {
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.ACTION_NAME_EXCHANGE_EVENT_COMPLETED" }
                        // If the extras have no completion parcel under this key, the event is
                        // ignored and the loading dialog stays open.
                        extras.extraParcel<FlowExchangeEventCompletedParcel>("parcel:flow-exchange-event-completed-parcel")?.let {
                            onCompleteExchanged(it.isSuccess, it.errorMessage)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Handles the result in three branches. Success opens the complete screen. A failure with a
     * message shows a confirm dialog that finishes this screen. A failure with an empty message
     * shows a generic failure snackbar, whose callback dismisses and finishes.
     */
    private fun onCompleteExchanged(success: Boolean, errorMessage: String) {
        exchangeLoadingDialog?.dismiss()
        if (success) {
            ExchangeCompleteActivity.start(this, true)
        } else if (errorMessage.isNotEmpty()) {
            MessageDialogHelper.confirm(this, errorMessage) {
                finish()
            }.show()
        } else {
            showSnackBar(R.string.zenrovel_string_exchange_transfer_toast_failure_message, CustomSnackBarType.LENGTH_LONG) {
                exchangeLoadingDialog?.dismiss()
                finish()
            }
        }
    }

    private fun requestExchange() {
        // The dialog opens before the request, and it is closed only by `onCompleteExchanged` or
        // `onDestroy`.
        exchangeLoadingDialog?.show(false)
        CashButtonExchangeConfig.request(exchangeItemID)
    }

    private fun showLackOfCashPopup() {
        // This is the shortfall, not a remaining balance. For example, a cost of 5000 with a
        // balance of 3200 gives 1800.
        val lastCashBalance = currentExchangeEntity.cash - AppDataStore.Cash.balance
        val message = buildString {
            // Uses the product title, or falls back to the locale-formatted `won` amount when
            // there is no parcel.
            append(getString(R.string.zenrovel_string_exchange_product_lack_of_cash_description_start).format(parcel?.title ?: currentExchangeEntity.won.toLocale))
            append(getString(R.string.zenrovel_string_exchange_product_lack_of_cash_description_end).format(currentExchangeEntity.cash.toLocale, lastCashBalance.toLocale).getInAppPointName())
        }.toHtml
        val cancel = getString(R.string.zenrovel_string_button_close)
        val action = getString(R.string.zenrovel_string_button_move_offerwall)
        val popup = TransferPopupDialog.create(this, message, cancelButton = cancel, actionButton = action, callback = object : TransferPopupDialog.IPopupAction {
            override fun onAction() {
                if (available) {
                    // Sets RESULT_OK for the caller before opening the dashboard on the offerwall
                    // tab.
                    this@ExchangeConfirmActivity.setResult(RESULT_OK)
                    AvtDashBoardMainActivity.start(this@ExchangeConfirmActivity, MainParcel(BottomTabMenuType.OFFERWALL), true)
                }
            }

            override fun onCancel() {}
        })
        popup.setCancelable(true)
        popup.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must use the same key that `start` writes with `putExtra`.
        parcel = extraParcel("parcel:banking-list")
        exchangeLoadingDialog = ExchangeLoadingDialog(this)
        binding?.avtCpEcaHeader?.actionClose {
            if (available) {
                supportFinishAfterTransition()
            }
        }
        // When the parcel is missing, the views keep their layout defaults and `exchangeItemID`
        // stays unassigned.
        parcel?.let {
            exchangeItemID = it.id
            binding?.avtCpEcaIvIcon?.let { iv ->
                glider?.load(it.imageUrl)?.into(iv)
            }
            binding?.avtCpEcaIvIcon?.setBackgroundResource(it.iconBgResId)
            currentExchangeEntity.won = it.exchangeAmount
            currentExchangeEntity.cash = it.useAmount
            binding?.avtCpEcaTvWon?.text = it.title
            binding?.avtCpEcaTvCash?.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
            binding?.avtCpEcaTvCash?.text = getString(R.string.zenrovel_string_banking_product_cash).format(it.useAmount)
            val message = buildString {
                // The button label joins two HTML string resources: the cash cost with the in-app
                // point name, then the product title.
                append(getString(R.string.zenrovel_string_exchange_transfer_amount_start).format(it.useAmount).getInAppPointName())
                append(getString(R.string.zenrovel_string_exchange_transfer_amount_end).format(it.title))
            }.toHtml
            binding?.avtCpEcaButtonTransfer?.text = message
        }

        // The comparison is strict, so a balance equal to the cost proceeds. For example, a cost
        // of 1000 with a balance of 1000 calls `requestExchange`.
        binding?.avtCpEcaButtonTransfer?.setOnClickWithDebounce(action = {
            if (currentExchangeEntity.cash > AppDataStore.Cash.balance) {
                showLackOfCashPopup()
            } else {
                requestExchange()
            }
        })
    }

    override fun onDestroy() {
        // Dismissing here can throw, so any error is logged, and `super.onDestroy` still runs
        // afterwards.
        runCatching {
            exchangeLoadingDialog?.dismiss()
        }.getOrElse { t ->
            LogTracer.e { "$activityName -> exchangeLoadingDialog -> dismiss -> error -> ${t.message}" }
        }
        super.onDestroy()
    }
}
