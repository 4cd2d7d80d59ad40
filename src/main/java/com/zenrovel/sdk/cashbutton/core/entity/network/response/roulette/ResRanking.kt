/*
 * Parses the ranking array into RankingEntity values of nickname, reward text and time, and keeps
 * them in rankingList in the array's order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * Recent roulette winners (GET /roulette/ranking), newest first as the server sends them.
 */
class ResRanking : EnvelopeSuccess() {
    /**
     * Typed as MutableList, so callers may change the list this response holds. Each makeBody call
     * replaces it with a new list.
     */
    var rankingList: MutableList<RankingEntity> = mutableListOf()
        private set

    override fun makeBody(value: String) {
        // Filled locally and then swapped in, so a failure while parsing keeps the earlier list.
        val items = arrayListOf<RankingEntity>()
        JSONObject(value).toJSONArrayValue("ranking")?.until {
            items.add(
                RankingEntity(
                    nickname = it.toStringValue("nickname"),
                    rewardText = it.toStringValue("rewardText"),
                    createDateTime = it.toDateTimeValue("createDateTime")
                )
            )
        }
        rankingList = items
    }
}
