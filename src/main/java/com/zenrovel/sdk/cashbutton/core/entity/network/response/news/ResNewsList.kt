package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * One page of the news pick list (GET /news/list): its articles, whether more pages follow, and
 * the cash an article pays once it is scrolled through (scroll).
 */
class ResNewsList : EnvelopeSuccess() {
    var page: Int = 0
        private set
    var hasMore: Boolean = false
        private set
    var cash: Int = 0
        private set
    var scroll: Int = 0
        private set
    var newsItems: List<NewsItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResNewsList.page = toIntValue("page")
            this@ResNewsList.hasMore = toBooleanValue("hasMore")
            this@ResNewsList.cash = toIntValue("cash")
            this@ResNewsList.scroll = toIntValue("scroll")
            val items = arrayListOf<NewsItemEntity>()
            toJSONArrayValue("news")?.until { items.add(NewsItemEntity.from(it)) }
            this@ResNewsList.newsItems = items
        }
    }
}
