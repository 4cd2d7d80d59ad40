/*
 * Turns the JSON text of a successful offerwall click response into a click ID and a landing URL.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

@Suppress("PropertyName")
internal class ResOfferwallClick : EnvelopeSuccess() {
    /**
     * Both properties are lateinit, so reading either one before makeBody has run throws.
     */
    lateinit var clickID: String
        private set
    lateinit var landingUrl: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            clickID = toStringValue("clickID")
            landingUrl = toStringValue("landingUrl")
        }
    }
}
