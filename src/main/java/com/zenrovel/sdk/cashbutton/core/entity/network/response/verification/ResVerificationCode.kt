/*
 * Reads the verification ID out of a success response body. makeBody parses the raw JSON string
 * and stores the ID, which stays unset until makeBody has run.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.verification

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension
import org.json.JSONObject

internal class ResVerificationCode : EnvelopeSuccess() {
    /**
     * Reading this before makeBody assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var verificationID: String
        private set

    override fun makeBody(responseValue: String) {
        // The JSONObject constructor throws JSONException if the body is not a valid JSON object.
        val jsonObject = JSONObject(responseValue)
        verificationID = JSONExtension.toStringValue(jsonObject, "verificationID")
    }
}
