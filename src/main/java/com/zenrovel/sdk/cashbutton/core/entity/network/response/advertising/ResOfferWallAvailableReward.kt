/*
 * Reads one total from the offer-wall reward reply into a read-only field.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The reward still to be had on the offer wall (GET /advertising/offerwall/available-reward).
 */
class ResOfferWallAvailableReward : EnvelopeSuccess() {
    /**
     * A single Int sum covers the whole wall. It stays 0 until makeBody runs, which looks the same
     * as having nothing left to earn.
     */
    var totalAvailableReward: Int = 0
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResOfferWallAvailableReward.totalAvailableReward = toIntValue("totalAvailableReward")
        }
    }
}
