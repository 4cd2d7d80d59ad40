/*
 * Keeps the reward amount and the pays-or-not flag of the direct banner. Both are filled by
 * makeBody from the body text and are read-only outside.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * Whether the direct banner still pays the user, and how much (GET /advertising/banner/direct).
 */
class ResCheckDirectBanner : EnvelopeSuccess() {
    /**
     * reward and rewardable are read separately. A positive reward can therefore sit beside
     * rewardable false, and callers check the flag too.
     */
    var reward: Int = 0
        private set
    var rewardable: Boolean = false
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResCheckDirectBanner.reward = toIntValue("reward")
            this@ResCheckDirectBanner.rewardable = toBooleanValue("rewardable")
        }
    }
}
