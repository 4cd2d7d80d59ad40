package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

import org.joda.time.DateTime

/**
 * One pick item of the pick and purchase lists: what it is, its price in cash, its category and,
 * for a drawn (absolute) item, its winner.
 */
data class PickItemEntity(
    val pickItemID: String = "",
    val categoryID: String = "",
    val categoryName: String = "",
    val brandName: String = "",
    val title: String = "",
    val amount: Int = 0,
    val imageUrl: String = "",
    val absolute: Boolean = false,
    val entryCount: Int = 0,
    val nickname: String = "",
    val winDateTime: DateTime? = null
)
