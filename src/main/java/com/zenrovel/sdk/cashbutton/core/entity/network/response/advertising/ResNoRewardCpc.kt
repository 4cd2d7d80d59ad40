/*
 * Holds a banner script, its width and height, and a message. All are filled by makeBody and are
 * read-only outside.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * A house CPC banner without reward: its script and size (GET /advertising/cpc/noreward).
 */
class ResNoRewardCpc : EnvelopeSuccess() {
    /**
     * The script is kept as the raw text the server sends. Nothing here checks or changes it.
     */
    var script: String = ""
        private set
    /**
     * Width and height are 0 until makeBody sets them from the reply's integer keys.
     */
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var message: String = ""
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResNoRewardCpc.script = toStringValue("script")
            this@ResNoRewardCpc.width = toIntValue("width")
            this@ResNoRewardCpc.height = toIntValue("height")
            this@ResNoRewardCpc.message = toStringValue("message")
        }
    }
}
