/*
 * Holds the creative fields of one feed item; strings default to empty, sizes to 0 and isDeeplink
 * to false.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item

internal data class FeedCreativeData(
    val title: String = String(),
    val description: String = String(),
    val clickUrl: String = String(),
    val callToAction: String = String(),
    val width: Int = 0,
    val height: Int = 0,
    val iconUrl: String = String(),
    val imageUrl: String = String(),
    val isDeeplink: Boolean = false,
)
