/*
 * Lists exchange items and submits an exchange, each as one Envelope request queued with its
 * response class and the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiExchange {
    fun getList(response: IEnvelopeCallback<ResExchangeListEntity>) {
        // Marked BASIC rather than BEARER, and sends only the app ID, with no user ID.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/shop/exchange/list",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID
            )
        ).enqueue(ResExchangeListEntity::class.java, response)
    }

    fun postExchange(
        exchangeItemID: String,
        response: IEnvelopeCallback<ResExchangeTransferEntity>
    ) {
        // The item ID is the only field and is passed through unchanged; nothing here checks it,
        // so an empty string would be sent as is.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/shop/exchange",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "exchangeItemID" to exchangeItemID
            )
        ).enqueue(ResExchangeTransferEntity::class.java, response)
    }
}
