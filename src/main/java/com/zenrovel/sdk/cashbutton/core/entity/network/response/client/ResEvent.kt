/*
 * Turns the event-poll body into at most one OneEvent, stored in onEvent. Every makeBody call
 * replaces it, so a reply whose onEvent object comes back null clears any earlier event.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.client

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The pending event of the user's event poll (GET /client/event); onEvent is null when there is
 * none.
 */
class ResEvent : EnvelopeSuccess() {
    /**
     * event is always a String, while data stays null when the event carries no data object.
     */
    data class OneEvent(val event: String, val data: JSONObject?)

    var onEvent: OneEvent? = null
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResEvent.onEvent = toJSONObjectValue("onEvent")?.let {
                OneEvent(event = it.toStringValue("event"), data = it.toJSONObjectValue("data"))
            }
        }
    }
}
