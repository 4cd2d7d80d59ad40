/*
 * Makes cash and coin calls, each one bearer-authorized Envelope carrying only appID, with the
 * answer given to the callback. getButton and postButton share /cash/button and both parse a
 * ResCoinBalance. The GET reads the coins, and the POST acts on them.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Cash balance and the cash button's coins (getButton reads the coins filled so far, postButton
 * turns them into cash).
 */
internal object ApiCash {
    /**
     * Reads the cash balance.
     */
    fun getBalance(callback: IEnvelopeCallback<ResCashBalance>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/cash/balance",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResCashBalance::class.java, callback)
    }

    /**
     * GET on /cash/button; it only reads, and the same ResCoinBalance type as postButton comes
     * back.
     */
    fun getButton(callback: IEnvelopeCallback<ResCoinBalance>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/cash/button",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResCoinBalance::class.java, callback)
    }

    /**
     * POST on the same path as getButton, with the same body; only the method differs.
     */
    fun postButton(callback: IEnvelopeCallback<ResCoinBalance>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/cash/button",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResCoinBalance::class.java, callback)
    }

    /**
     * Reads the cash history with no page or range field, so the server chooses what is returned.
     */
    fun getHistory(callback: IEnvelopeCallback<ResCashHistory>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/cash/history",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResCashHistory::class.java, callback)
    }
}
