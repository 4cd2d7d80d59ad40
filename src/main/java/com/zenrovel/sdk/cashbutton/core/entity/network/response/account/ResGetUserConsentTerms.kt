/*
 * Parses the consent-check body into two values that only makeBody can set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Whether the partner's user already agreed to share their profile, and when.
 */
class ResGetUserConsentTerms : EnvelopeSuccess() {
    var agreement: Boolean = false
        private set
    /**
     * Defaults to DateTime(0), the Unix epoch, and makeBody uses the same value when the reply has
     * no readable applyDateTime.
     */
    var applyDateTime: DateTime = DateTime(0)
        private set

    /**
     * Throws if value is not a JSON object, because JSONObject's constructor rejects it. The this@
     * label is needed because inside run, this is the JSONObject.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResGetUserConsentTerms.agreement = toBooleanValue("agreement")
            this@ResGetUserConsentTerms.applyDateTime = toDateTimeValue("applyDateTime") ?: DateTime(0)
        }
    }
}
