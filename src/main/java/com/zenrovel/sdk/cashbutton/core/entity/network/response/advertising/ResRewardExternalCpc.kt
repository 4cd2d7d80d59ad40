/*
 * Holds the external banner's id, script, size, reward and reward delay as read-only fields filled
 * by makeBody. The delay is the only Long and is read with toLongValue, so values beyond the Int
 * range are kept.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toLongValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * An external reward CPC banner: its script, size, reward and the delay before the reward (GET /advertising/cpc/external).
 */
class ResRewardExternalCpc : EnvelopeSuccess() {
    /**
     * The key bannerId uses a lower-case d, unlike the ID ending of keys such as clickID and
     * cpcID.
     */
    var bannerId: String = ""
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
     * The delay is kept as the number sent, with no unit applied here, and is 0 by default.
     */
    var rewardDelay: Long = 0L
        private set

    /**
     * All seven keys are read on every call, so the instance reflects only the latest body.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResRewardExternalCpc.bannerId = toStringValue("bannerId")
            this@ResRewardExternalCpc.script = toStringValue("script")
            this@ResRewardExternalCpc.width = toIntValue("width")
            this@ResRewardExternalCpc.height = toIntValue("height")
            this@ResRewardExternalCpc.reward = toIntValue("reward")
            this@ResRewardExternalCpc.rewardAble = toBooleanValue("rewardAble")
            this@ResRewardExternalCpc.rewardDelay = toLongValue("rewardDelay")
        }
    }
}
