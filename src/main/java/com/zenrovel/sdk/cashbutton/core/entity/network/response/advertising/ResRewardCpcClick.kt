/*
 * Reads the click reply into four fields: an id, a landing address, a pays flag and a script. Each
 * field is set once per makeBody call and is read-only outside.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * A recorded CPC click: its id, whether it pays, and where it lands (POST /advertising/cpc/internal).
 */
class ResRewardCpcClick : EnvelopeSuccess() {
    var clickID: String = ""
        private set
    var landingUrl: String = ""
        private set
    /**
     * The key is rewardAble with a capital A, unlike rewardable in ResCheckDirectBanner.
     */
    var rewardAble: Boolean = false
        private set
    /**
     * The reply can carry a script beside the landing address. Both are kept as raw text.
     */
    var script: String = ""
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResRewardCpcClick.clickID = toStringValue("clickID")
            this@ResRewardCpcClick.landingUrl = toStringValue("landingUrl")
            this@ResRewardCpcClick.rewardAble = toBooleanValue("rewardAble")
            this@ResRewardCpcClick.script = toStringValue("script")
        }
    }
}
