/*
 * Parses the games array into RouletteGameEntity values, each carrying its own play cost, and
 * stores them in rouletteGameList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * The roulettes the user can play (GET /roulette/games), in the server's order.
 */
class ResRouletteGames : EnvelopeSuccess() {
    var rouletteGameList: List<RouletteGameEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        // Built locally and assigned once. When toJSONArrayValue gives null, the result is an
        // empty list, not the previous one.
        val items = arrayListOf<RouletteGameEntity>()
        JSONObject(value).toJSONArrayValue("games")?.until { items.add(RouletteGameEntity(it)) }
        rouletteGameList = items
    }
}
