/*
 * Reads one article from the news object of the reply. newsItem stays null for a blank body or for
 * one without a news object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * One news article (GET /news, POST /news/reward); the reward answer may hold no article.
 */
class ResNews : EnvelopeSuccess() {
    var newsItem: NewsItemEntity? = null
        private set

    override fun makeBody(value: String) {
        // The blank check keeps JSONObject from throwing on an empty body, and optJSONObject gives
        // null when news is missing or not an object.
        newsItem = value.takeIf { it.isNotBlank() }
            ?.let { JSONObject(it).optJSONObject("news") }
            ?.let { NewsItemEntity(it) }
    }
}
