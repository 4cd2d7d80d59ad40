package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Roulette calls: the winners' ranking.
 */
internal object ApiRoulette {
    fun getRanking(callback: IEnvelopeCallback<ResRanking>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/roulette/ranking",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResRanking::class.java, callback)
    }
}
