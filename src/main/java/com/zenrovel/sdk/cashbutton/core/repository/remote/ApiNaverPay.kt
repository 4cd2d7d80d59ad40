/*
 * Talks to the pay-exchange endpoints: reading one item's details, listing items, and posting a
 * transaction. Detail and transaction share the path /shop/npayexchange and differ only by GET
 * versus POST, while the list lives under /list. Each request is bearer-authorized at version
 * 1.0.0 and queued with its response class and the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeDetailEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiNaverPay {
    fun getExchangeDetail(
        exchangeItemID: String,
        response: IEnvelopeCallback<ResNaverPayExchangeDetailEntity>
    ) {
        // Sends platformType fixed to "android" and the app ID but no user ID, unlike the other
        // two calls.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/shop/npayexchange",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "exchangeItemID" to exchangeItemID,
                "appID" to CashButtonSetting.appID,
                "platformType" to "android"
            )
        ).enqueue(ResNaverPayExchangeDetailEntity::class.java, response)
    }

    fun getExchangeList(
        response: IEnvelopeCallback<ResNaverPayExchangeEntity>
    ) {
        // Needs no arguments: the list is scoped only by the app ID and current user ID read at
        // call time.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/shop/npayexchange/list",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID
            )
        ).enqueue(ResNaverPayExchangeEntity::class.java, response)
    }

    fun postTransaction(
        sessionKey: String,
        exchangeItemID: String,
        response: IEnvelopeCallback<ResVoid>
    ) {
        // sessionKey and exchangeItemID are passed through unchanged alongside the app and user
        // IDs; the reply is read as ResVoid.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/shop/npayexchange",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "sessionKey" to sessionKey,
                "exchangeItemID" to exchangeItemID,
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID
            )
        ).enqueue(ResVoid::class.java, response)
    }
}
