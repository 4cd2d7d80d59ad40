/*
 * Holds one news article, read by the JSONObject constructor for both the list reply and the
 * single-article reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item

import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * One news article of the news tab.
 */
data class NewsItemEntity(
    val newsID: String = "",
    val title: String = "",
    val author: String = "",
    val pubDate: DateTime? = null,
    val image: String = "",
    val link: String = ""
) {
    /**
     * pubDate is nullable because it comes from toDateTimeValue. Every other field is a string
     * read from a key of the same name.
     */
    constructor(item: JSONObject) : this(
        newsID = item.toStringValue("newsID"),
        title = item.toStringValue("title"),
        author = item.toStringValue("author"),
        pubDate = item.toDateTimeValue("pubDate"),
        image = item.toStringValue("image"),
        link = item.toStringValue("link")
    )
}
