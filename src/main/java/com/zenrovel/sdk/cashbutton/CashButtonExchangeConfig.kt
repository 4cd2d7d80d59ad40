/*
 * Runs the point-exchange handshake between the SDK and the host app. request posts an exchange
 * for an item ID. When the server accepts, it raises a pending flag and passes the transaction ID
 * to the listener stored by init. The host then reports the result through onCompleted, which
 * clears the flag and forwards the outcome to Flower. Because the flag is cleared on the first
 * report, only one completion is honoured per accepted request; any other report only logs
 * diagnostics.
 */
package com.zenrovel.sdk.cashbutton

import android.util.Log
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiExchange
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

object CashButtonExchangeConfig {
    private const val NAME = "Vendor#CashButtonExchangeConfig"
    const val FLOWER_EXTRA_NAME_EXCHANGE_COMPLETED = "Flower:extra-exchange-completed"
    const val FLOWER_EXTRA_NAME_EXCHANGE_COMPLETED_MESSAGE = "Flower:extra-exchange-completed:message"

    /**
     * Set to true only after the server accepts an exchange, and cleared by the first onCompleted.
     * A repeated or unsolicited completion therefore falls through to the error log.
     */
    private var isRequested: Boolean = false
    internal fun isRequested() = this.isRequested

    private var exchangeListener: IExchangeListener? = null

    @JvmStatic
    fun init(exchangeListener: IExchangeListener) {
        this.exchangeListener = exchangeListener
    }

    @JvmStatic
    fun onCompleted(isSuccess: Boolean, errorMessage: String = "") {
        LogTracer.i { "$NAME -> onCompleted -> ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> isReqeusted : ${this.isRequested()} -> isSuccess : $isSuccess ${if (errorMessage.length > 0) "/ errorMessage -> $errorMessage" else ""}" }
        // The flag is checked before it is cleared, so a duplicate call never reaches Flower.
        if (this.isRequested) {
            this.isRequested = false
            onExchangeCompleted(
                isSuccess = isSuccess,
                errorMessage = errorMessage
            )
        } else {
            traceExchangeErrorLog()
        }
    }

    /**
     * Prints a bordered block that names each unmet precondition: exchange disabled in app
     * settings, no listener, or no pending request. When called from onCompleted, the last one
     * always holds. When called from request's else branch, at least one of the first two holds.
     */
    private fun traceExchangeErrorLog() {
        val appInfo = AppConstants.Setting.AppInfo
        if (!appInfo.useExchange || (this.exchangeListener == null) || !this.isRequested) {
            Log.e(NAME, "****************************$NAME*************************************")
            if (!appInfo.useExchange) {
                Log.e(NAME, "캐시전환 기능이 활성화 되어있지 않습니다. 문의 후 연동해주세요!!! ")
                Log.e("CashButtonSetting", "* 연동문의: https://www.vendor.example/support")
            }
            if (this.exchangeListener == null) {
                Log.e(NAME, "VendorExchangeConfig is not initialized !!!!!!!!!!")
                Log.e("CashButtonSetting", "* Please reference to https://docs.vendor.example/docs/포인트-전환")
            }
            if (!this.isRequested) {
                Log.e(NAME, "Exchange request not found !!!!!!!!!!")
                Log.e("CashButtonSetting", "* Please reference to https://docs.vendor.example/docs/포인트-전환")
            }
            Log.e(NAME, "****************************$NAME*************************************")
        }
    }

    internal fun setRequested(isRequested: Boolean) {
        this.isRequested = isRequested
    }

    internal fun onExchangeCompleted(isSuccess: Boolean, errorMessage: String = "") {
        Flower.onExchangeCompleted(completed = isSuccess, errorMessage = errorMessage)
    }

    /**
     * Fails fast without a network call when exchange is disabled or init never ran. Flower gets a
     * failed completion with an empty message, and then diagnostics are logged.
     */
    internal fun request(exchangeItemID: String) {
        if (AppConstants.Setting.AppInfo.useExchange && this.exchangeListener != null) {
            ApiExchange.postExchange(exchangeItemID, object : IEnvelopeCallback<ResExchangeTransferEntity> {
                override fun onSuccess(success: ResExchangeTransferEntity) {
                    LogTracer.i { "$NAME -> request ->  : ${success.transactionID}" }
                    // The flag is raised before the listener is notified, so an onCompleted issued
                    // synchronously from onRequestExchange is still accepted.
                    setRequested(true)
                    this@CashButtonExchangeConfig.exchangeListener?.onRequestExchange(success.transactionID)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    // A server failure completes at once with the server's message and leaves the
                    // pending flag untouched.
                    onExchangeCompleted(false, failure.serverMessage)
                }
            })
        } else {
            onExchangeCompleted(false)
            traceExchangeErrorLog()
        }
    }

    /**
     * Receives the server-issued transaction ID; the host's result comes back through onCompleted.
     */
    interface IExchangeListener {
        fun onRequestExchange(transactionID: String)
    }
}
