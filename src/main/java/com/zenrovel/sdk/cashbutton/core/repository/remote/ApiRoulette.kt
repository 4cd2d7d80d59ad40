/*
 * Makes the roulette calls, each a bearer-authorized Envelope answered on its callback. getRanking
 * and getGames send only appID. getGame and postParticipate add the rouletteID of a single
 * roulette, reading it and then playing it.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Roulette calls: the winners' ranking, the roulettes, one roulette and a play of it.
 */
internal object ApiRoulette {
    /**
     * Reads the ranking; no field besides appID.
     */
    fun getRanking(callback: IEnvelopeCallback<ResRanking>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/roulette/ranking",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResRanking::class.java, callback)
    }

    /**
     * Lists the roulettes; the IDs used by getGame and postParticipate are passed in by the
     * caller.
     */
    fun getGames(callback: IEnvelopeCallback<ResRouletteGames>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/roulette/games",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResRouletteGames::class.java, callback)
    }

    /**
     * Reads one roulette by rouletteID.
     */
    fun getGame(rouletteID: String, callback: IEnvelopeCallback<ResRouletteGame>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/roulette/game",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "rouletteID" to rouletteID)
        ).enqueue(ResRouletteGame::class.java, callback)
    }

    /**
     * POST with the same body as getGame; the outcome comes back as ResParticipateRoulette.
     */
    fun postParticipate(rouletteID: String, callback: IEnvelopeCallback<ResParticipateRoulette>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/roulette/participate",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "rouletteID" to rouletteID)
        ).enqueue(ResParticipateRoulette::class.java, callback)
    }
}
