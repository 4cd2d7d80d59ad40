/*
 * Has the same shape as ResUserLink and ResTokenVerify: makeBody reads accessToken from the JSON
 * body, and the private setter keeps it read-only to everything else.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * Guest or recovery login: the new access token.
 */
class ResUserLogin : EnvelopeSuccess() {
    var accessToken: String = ""
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResUserLogin.accessToken = toStringValue("accessToken")
        }
    }
}
