/*
 * Reads the two ad flags of the touch-ticket reply into showPopAD and showInterstitial, which stay
 * false until makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

/**
 * Which ads go with the touch-ticket screen for this user (GET /inventory/item/ticket/ads).
 */
class ResTouchTicketUser : EnvelopeSuccess() {
    var showPopAD: Boolean = false
        private set
    var showInterstitial: Boolean = false
        private set

    override fun makeBody(value: String) {
        // The this@ResTouchTicketUser qualifier is needed because run makes the JSONObject the
        // receiver.
        JSONObject(value).run {
            this@ResTouchTicketUser.showPopAD = toBooleanValue("showPopAD")
            this@ResTouchTicketUser.showInterstitial = toBooleanValue("showInterstitial")
        }
    }
}
