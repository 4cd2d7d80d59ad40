/*
 * Turns a response body into the list of notices by passing each element of the "notices" array to
 * ResNotice.read, keeping the array's order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * The notices (GET /support/notices), newest first as the server sends them.
 */
class ResNoticeList : EnvelopeSuccess() {
    var notices: List<ResNotice> = emptyList()
        private set

    override fun makeBody(value: String) {
        val items = arrayListOf<ResNotice>()
        // When toJSONArrayValue yields null the loop is skipped, and notices becomes an empty list
        // rather than keeping earlier rows.
        JSONObject(value).toJSONArrayValue("notices")?.until {
            items.add(ResNotice().read(it))
        }
        notices = items
    }
}
