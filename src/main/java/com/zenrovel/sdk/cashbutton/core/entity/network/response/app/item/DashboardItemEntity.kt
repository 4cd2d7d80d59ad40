/*
 * Every field has a default except itemType, which each construction must supply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

data class DashboardItemEntity(
    val type: String = "",
    val id: String = "",
    val name: String = "",
    val imageUrl: String = "",
    val cash: Int = 0,
    val random: Boolean = false,
    val itemType: DashboardItemType,
)
