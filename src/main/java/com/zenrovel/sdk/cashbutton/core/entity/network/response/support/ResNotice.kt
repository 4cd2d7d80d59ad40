/*
 * Holds one notice parsed from JSON. makeBody handles a response that is a single notice, while
 * read fills the fields from any notice object and returns this same instance, so ResNoticeList
 * can build each of its rows with it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * One notice (GET /support/notice), also a row of the notice list.
 */
class ResNotice : EnvelopeSuccess() {
    var noticeID: String = ""
        private set
    var subject: String = ""
        private set
    var body: String = ""
        private set
    var noticeDateTime: DateTime? = null
        private set

    override fun makeBody(value: String) {
        read(JSONObject(value))
    }

    /**
     * Returns the instance through apply, so a new object can be created and filled in one
     * expression; fields absent from the JSON take whatever the JSONExtension readers return for
     * them.
     */
    internal fun read(item: JSONObject): ResNotice = apply {
        noticeID = item.toStringValue("noticeID")
        subject = item.toStringValue("subject")
        body = item.toStringValue("body")
        noticeDateTime = item.toDateTimeValue("noticeDateTime")
    }
}
