package com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item

import org.joda.time.DateTime

/**
 * One article of the news pick list: its title, source, date, picture and page.
 */
data class NewsItemEntity(
    val newsID: String = "",
    val title: String = "",
    val author: String = "",
    val pubDate: DateTime? = null,
    val image: String = "",
    val link: String = ""
) {
    companion object {
        fun from(json: org.json.JSONObject): NewsItemEntity = com.zenrovel.sdk.cashbutton.support.JSONExtension.run {
            NewsItemEntity(
                newsID = json.toStringValue("newsID"),
                title = json.toStringValue("title"),
                author = json.toStringValue("author"),
                pubDate = json.toDateTimeValue("pubDate"),
                image = json.toStringValue("image"),
                link = json.toStringValue("link")
            )
        }
    }
}
