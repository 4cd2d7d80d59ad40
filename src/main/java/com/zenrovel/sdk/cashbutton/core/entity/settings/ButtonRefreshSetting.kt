package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * Cash-button coin refresh: request interval (ms), coins added per refresh, the coin maximum up
 * to which the button keeps filling, and the fill animation step (ms).
 */
data class ButtonRefreshSetting(
    val interval: Int,
    val accumulate: Int,
    val maximumCash: Int,
    val animationInterval: Long
)
