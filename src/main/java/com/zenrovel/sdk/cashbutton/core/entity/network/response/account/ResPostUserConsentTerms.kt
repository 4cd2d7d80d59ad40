/*
 * Reads only applyDateTime from the reply and ignores any other keys.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The recorded consent of the partner's user: the time it applies from.
 */
class ResPostUserConsentTerms : EnvelopeSuccess() {
    var applyDateTime: DateTime = DateTime(0)
        private set

    /**
     * When applyDateTime is missing or unreadable, the field is left at the epoch, DateTime(0), so
     * that value means no date was read.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResPostUserConsentTerms.applyDateTime = toDateTimeValue("applyDateTime") ?: DateTime(0)
        }
    }
}
