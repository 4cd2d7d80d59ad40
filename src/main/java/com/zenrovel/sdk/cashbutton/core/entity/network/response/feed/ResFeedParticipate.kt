/*
 * Parses a feed participation response into FeedParticipateData. makeBody builds a JSONObject from
 * the raw text and passes the description and landingUrl values by position to the
 * FeedParticipateData constructor; feedParticipateEntity can only be replaced from inside this
 * class.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.feed

import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedParticipateData
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * Server response wrapper for feed participation APIs.
 */
class ResFeedParticipate : EnvelopeSuccess() {
    var feedParticipateEntity: FeedParticipateData = FeedParticipateData()
        private set

    override fun makeBody(responseValue: String) {
        val jsonBody = JSONObject(responseValue)
        feedParticipateEntity = FeedParticipateData(
            jsonBody.toStringValue("description"),
            jsonBody.toStringValue("landingUrl"),
        )
    }
}
