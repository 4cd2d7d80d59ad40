package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import org.json.JSONObject

/**
 * One article of the news pick (GET /news, POST /news/reward); the reward call may send none.
 */
class ResNews : EnvelopeSuccess() {
    var newsItem: NewsItemEntity? = null
        private set

    override fun makeBody(value: String) {
        newsItem = JSONObject(value).toJSONObjectValue("news")?.let { NewsItemEntity.from(it) }
    }
}
