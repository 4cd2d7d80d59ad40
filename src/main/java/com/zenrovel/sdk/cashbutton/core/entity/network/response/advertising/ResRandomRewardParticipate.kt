/*
 * Keeps the click id and landing address returned when the user joins a random reward.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * A joined random reward: its click id and landing (POST /advertising/randomreward/participate).
 */
class ResRandomRewardParticipate : EnvelopeSuccess() {
    /**
     * Both fields are empty strings until makeBody runs, which callers cannot tell apart from an
     * empty reply.
     */
    var clickID: String = ""
        private set
    var landingUrl: String = ""
        private set

    /**
     * Both values are taken as sent; nothing here checks that landingUrl is a valid address.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResRandomRewardParticipate.clickID = toStringValue("clickID")
            this@ResRandomRewardParticipate.landingUrl = toStringValue("landingUrl")
        }
    }
}
