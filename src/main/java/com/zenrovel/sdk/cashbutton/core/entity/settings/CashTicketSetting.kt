package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * Touch-ticket rules: condition period (s), tickets per period, popup ad position factor and the
 * number of touches between popup ads.
 */
data class CashTicketSetting(
    val period: Int,
    val limitCount: Int,
    val position: Float,
    val interval: Int
)
