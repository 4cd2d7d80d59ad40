/*
 * Reads the popup offer's six fields from the body. All are read-only outside and keep their empty
 * defaults until makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The random-reward popup offer (GET /advertising/randomreward): its ad, image, script and timing.
 */
class ResRandomReward : EnvelopeSuccess() {
    var advertiseID: String = ""
        private set
    var imageUrl: String = ""
        private set
    var script: String = ""
        private set
    /**
     * The default is false, so a reply that was never filled reads as a hidden popup.
     */
    var isVisible: Boolean = false
        private set
    /**
     * displayInterval and limitSeconds are plain Ints taken as sent. No unit conversion or range
     * check happens here.
     */
    var displayInterval: Int = 0
        private set
    var limitSeconds: Int = 0
        private set

    /**
     * Every field is overwritten on each call, so reusing one instance for a new body keeps
     * nothing from the old one.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResRandomReward.advertiseID = toStringValue("advertiseID")
            this@ResRandomReward.imageUrl = toStringValue("imageUrl")
            this@ResRandomReward.script = toStringValue("script")
            this@ResRandomReward.isVisible = toBooleanValue("isVisible")
            this@ResRandomReward.displayInterval = toIntValue("displayInterval")
            this@ResRandomReward.limitSeconds = toIntValue("limitSeconds")
        }
    }
}
