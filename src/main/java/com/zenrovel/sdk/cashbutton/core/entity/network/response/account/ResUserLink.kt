/*
 * Parses only accessToken from the link reply; the private setter means that only makeBody fills
 * it in.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * Link of a guest account to the partner's user: the access token of the linked account.
 */
class ResUserLink : EnvelopeSuccess() {
    var accessToken: String = ""
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResUserLink.accessToken = toStringValue("accessToken")
        }
    }
}
