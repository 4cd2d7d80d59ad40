package com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item

/**
 * Result of joining a feed ad: its description and the page to open.
 */
data class FeedParticipateData(
    val description: String = "",
    val landingUrl: String = ""
)
