/*
 * Called by DashboardItemView on each tap, with the type and id from its latest setUI.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

/**
 * Tells DashboardView which of its tiles was tapped.
 */
interface IDashboardItemCallback {
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}
