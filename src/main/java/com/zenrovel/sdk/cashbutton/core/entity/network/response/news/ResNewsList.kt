/*
 * Parses one news page: the paging fields, the read reward, the scroll threshold and the articles
 * of the news array, in the server's order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * One page of news (GET /news/list): the articles, whether more pages follow, the cash a read
 * gives and the share of a page (in percent) to scroll for it.
 */
class ResNewsList : EnvelopeSuccess() {
    /**
     * Starts at 1, the same value passed as the second argument when page is read.
     */
    var page: Int = 1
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
        // Inside apply, the unqualified names reach this class's fields only because JSONObject
        // has no members called page, hasMore, cash, scroll or newsItems.
        JSONObject(value).apply {
            page = toIntValue("page", 1)
            hasMore = toBooleanValue("hasMore")
            cash = toIntValue("cash")
            scroll = toIntValue("scroll")
            val items = arrayListOf<NewsItemEntity>()
            toJSONArrayValue("news")?.until { items.add(NewsItemEntity(it)) }
            newsItems = items
        }
    }
}
