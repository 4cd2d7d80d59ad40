/*
 * Reads cashTicketCount from the ticket-count reply into a field that stays 0 until makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * Cash tickets the user holds (GET /inventory/item/ticket/count).
 */
class ResTicketCount : EnvelopeSuccess() {
    var cashTicketCount: Int = 0
        private set

    /**
     * A body that is not a JSON object throws before the count changes.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResTicketCount.cashTicketCount = toIntValue("cashTicketCount")
        }
    }
}
