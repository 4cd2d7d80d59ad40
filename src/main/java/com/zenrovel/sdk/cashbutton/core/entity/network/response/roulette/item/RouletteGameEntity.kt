/*
 * Holds one roulette of the list, read by the JSONObject constructor from one entry of the games
 * array.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * One roulette of the roulette list: its title, plate image, list icon, title colour and cost.
 */
data class RouletteGameEntity(
    val rouletteID: String = "",
    val displayTitle: String = "",
    val imageUrl: String = "",
    val iconUrl: String = "",
    val textColor: String = "",
    val participateItems: List<RouletteParticipateItemEntity> = emptyList()
) {
    /**
     * The cost comes through listFrom from the participateItems array inside the same entry, the
     * helper ResRouletteGame uses on its whole body. textColor is kept as the raw string sent.
     */
    constructor(json: JSONObject) : this(
        rouletteID = json.toStringValue("rouletteID"),
        displayTitle = json.toStringValue("displayTitle"),
        imageUrl = json.toStringValue("imageUrl"),
        iconUrl = json.toStringValue("iconUrl"),
        textColor = json.toStringValue("textColor"),
        participateItems = RouletteParticipateItemEntity.listFrom(json)
    )
}
