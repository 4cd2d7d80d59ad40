package com.zenrovel.sdk.cashbutton.core.widget.dashboard

/**
 * One offer wall ad shown on the dashboard's offer wall tile.
 */
data class DashboardOfferWallItemEntity(
    val itemID: String = "",
    val title: String = "",
    val amount: Int = 0,
    val imageUrl: String = "",
    val actionName: String = "",
    val actionBGColor: String = ""
)
