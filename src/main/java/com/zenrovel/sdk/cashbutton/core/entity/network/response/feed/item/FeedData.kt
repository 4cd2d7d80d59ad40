/*
 * Pairs a paging cursor with feed items; both default to empty.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item

internal data class FeedData(
    val cursor: String = String(),
    val items: List<FeedItemsData> = ArrayList(),
)
