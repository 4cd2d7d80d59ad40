/*
 * Builds the history reply from an optional button object and a history array. Each item is parsed
 * by its own entity constructor.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.ButtonItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * The cash history (GET /cash/history): the cash button's last three days, when sent, and the
 * entries, newest first as the server sends them.
 */
class ResCashHistory : EnvelopeSuccess() {
    /**
     * Null when the body has no button object, so callers check it before reading the three days.
     */
    var button: ButtonItemEntity? = null
        private set
    var history: List<HistoryItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResCashHistory.button = toJSONObjectValue("button")?.let { ButtonItemEntity(it) }
            val items = arrayListOf<HistoryItemEntity>()
            // Entries are kept in array order, and a missing array leaves history empty.
            toJSONArrayValue("history")?.until { items.add(HistoryItemEntity(it)) }
            this@ResCashHistory.history = items
        }
    }
}
