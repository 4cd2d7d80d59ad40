/*
 * Reads the invitation image URL and message from the reply, replacing both together on each
 * makeBody call.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.invite

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The invitation page (GET /invite): its image and message.
 */
class ResInvite : EnvelopeSuccess() {
    var imageUrl: String = ""
        private set
    var message: String = ""
        private set

    override fun makeBody(value: String) {
        // run's receiver is the JSONObject, hence the this@ResInvite qualifier on each assignment.
        JSONObject(value).run {
            this@ResInvite.imageUrl = toStringValue("imageUrl")
            this@ResInvite.message = toStringValue("message")
        }
    }
}
