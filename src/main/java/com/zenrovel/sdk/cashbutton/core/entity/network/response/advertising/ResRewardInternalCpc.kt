/*
 * Reads the internal banner reply. It has the script, size, reward and delay shared with the
 * external banner. It also carries the banner's own cpcID, a clickID, a landing address and a
 * message.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toLongValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * An internal reward CPC banner (GET /advertising/cpc/internal): script, size, reward and delay, and its landing.
 */
class ResRewardInternalCpc : EnvelopeSuccess() {
    /**
     * cpcID names the banner, and clickID is a separate value sent in the same reply.
     */
    var cpcID: String = ""
        private set
    var clickID: String = ""
        private set
    var script: String = ""
        private set
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var reward: Int = 0
        private set
    var rewardAble: Boolean = false
        private set
    /**
     * Like the external banner's delay, this is a Long read with toLongValue, so large values are
     * not cut down to Int.
     */
    var rewardDelay: Long = 0L
        private set
    /**
     * landingUrl comes in the same body as the script, so one request gives both the banner and
     * where it leads.
     */
    var landingUrl: String = ""
        private set
    var message: String = ""
        private set

    /**
     * The ten fields are set in declaration order. Any key the body lacks leaves its field with
     * whatever the JSONExtension helper returns for it.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResRewardInternalCpc.cpcID = toStringValue("cpcID")
            this@ResRewardInternalCpc.clickID = toStringValue("clickID")
            this@ResRewardInternalCpc.script = toStringValue("script")
            this@ResRewardInternalCpc.width = toIntValue("width")
            this@ResRewardInternalCpc.height = toIntValue("height")
            this@ResRewardInternalCpc.reward = toIntValue("reward")
            this@ResRewardInternalCpc.rewardAble = toBooleanValue("rewardAble")
            this@ResRewardInternalCpc.rewardDelay = toLongValue("rewardDelay")
            this@ResRewardInternalCpc.landingUrl = toStringValue("landingUrl")
            this@ResRewardInternalCpc.message = toStringValue("message")
        }
    }
}
