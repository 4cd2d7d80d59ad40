/*
 * Holds one cost entry of a roulette play. Through listFrom, it reads every entry of a
 * participateItems array.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * What one play of a roulette costs: an item (e.g. the ticket) and how many of it.
 */
data class RouletteParticipateItemEntity(
    val itemID: String = "",
    val amount: Int = 0
) {
    companion object {
        /**
         * Shared by RouletteGameEntity and ResRouletteGame, so renaming the key or the fields here
         * changes both. It returns an empty list when toJSONArrayValue gives null.
         */
        fun listFrom(json: JSONObject): List<RouletteParticipateItemEntity> {
            val items = arrayListOf<RouletteParticipateItemEntity>()
            json.toJSONArrayValue("participateItems")?.until {
                items.add(RouletteParticipateItemEntity(it.toStringValue("itemID"), it.toIntValue("amount")))
            }
            return items
        }
    }
}
