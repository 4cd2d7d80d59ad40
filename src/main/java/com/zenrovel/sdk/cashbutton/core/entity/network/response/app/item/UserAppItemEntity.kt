package com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item

/**
 * Holds the four strings ResUserApps reads per entry, in that order.
 */
data class UserAppItemEntity(
    val appID: String,
    val appName: String,
    val appSecret: String,
    val authCode: String,
)
