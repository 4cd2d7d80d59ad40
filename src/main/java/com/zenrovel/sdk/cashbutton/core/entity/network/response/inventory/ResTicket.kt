/*
 * Reads the ticket count and the age-verification flag from the ticket reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * Tickets of one kind the user already received in the current period (GET /inventory/item/ticket).
 */
class ResTicket : EnvelopeSuccess() {
    var ticketCount: Int = 0
        private set
    var needAgeVerification: Boolean = false
        private set

    /**
     * Both fields are overwritten on each call. If JSONObject throws on a malformed body, neither
     * changes, because the object is parsed before either assignment.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResTicket.ticketCount = toIntValue("ticketCount")
            this@ResTicket.needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }
}
