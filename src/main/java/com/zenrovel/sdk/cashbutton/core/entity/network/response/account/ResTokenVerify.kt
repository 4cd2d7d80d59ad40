/*
 * Keeps the token string the reply returns, read with JSONExtension.toStringValue; a reply without
 * accessToken leaves whatever that helper returns for a missing key.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * Check of the stored access token; a valid token may come back renewed.
 */
class ResTokenVerify : EnvelopeSuccess() {
    var accessToken: String = ""
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResTokenVerify.accessToken = toStringValue("accessToken")
        }
    }
}
