/*
 * Reads whether something is already in use from a success response body, parsing the raw JSON
 * string in makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.verification

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension
import org.json.JSONObject

internal class ResVerify : EnvelopeSuccess() {
    /**
     * Stays false until makeBody assigns the parsed value.
     */
    var isInUse: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        // The JSONObject constructor throws JSONException if the body is not a valid JSON object,
        // which leaves isInUse unchanged.
        val jsonObject = JSONObject(responseValue)
        isInUse = JSONExtension.toBooleanValue(jsonObject, "isInUse")
    }
}
