/*
 * Parses the winners array into WinnerEntity values, each with a nickname, reward text and
 * creation time, and keeps them in winnerList in the array's order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * Recent pick winners (GET /itempick/pick/winner), newest first as the server sends them.
 */
class ResPickWinners : EnvelopeSuccess() {
    var winnerList: ArrayList<WinnerEntity> = arrayListOf()
        private set

    override fun makeBody(value: String) {
        // Built locally and swapped in at the end, so winnerList is either the old list or the
        // fully parsed one.
        val items = arrayListOf<WinnerEntity>()
        // WinnerEntity mirrors RankingEntity field for field, but each list is parsed in its own
        // reply class.
        JSONObject(value).toJSONArrayValue("winners")?.until {
            items.add(
                WinnerEntity(
                    nickname = it.toStringValue("nickname"),
                    rewardText = it.toStringValue("rewardText"),
                    createDateTime = it.toDateTimeValue("createDateTime")
                )
            )
        }
        winnerList = items
    }
}
