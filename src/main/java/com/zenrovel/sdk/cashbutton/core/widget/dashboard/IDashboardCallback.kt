/*
 * onSelected matches IDashboardItemCallback's signature, so a tile tap can be passed on unchanged;
 * itemCode may be empty.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

/**
 * Tells the dashboard's owner that its tiles are in place, and which tile was tapped (its type
 * and the server's item id).
 */
interface IDashboardCallback {
    fun onLoaded()
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}
