/*
 * Flattens pick items into list rows. makeGroupList inserts a section header wherever the category
 * changes, and makePurchaseList emits item rows only. Item rows carry the category name in both
 * cases, and empty input gives an empty list.
 */
package com.zenrovel.sdk.cashbutton.core.entity.pick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity

/**
 * One row of the pick and purchase lists: a section header (isSection, sectionName) or a pick
 * item (contentItem) with the name of its category.
 */
data class PickGroupEntity(
    val isSection: Boolean = false,
    val sectionName: String? = null,
    val categoryName: String? = null,
    val contentItem: PickItemEntity? = null
) {
    companion object {
        /**
         * A header before each run of items of one category, then the items, in the given order.
         */
        fun makeGroupList(pickItems: List<PickItemEntity>): ArrayList<PickGroupEntity> {
            val rows = arrayListOf<PickGroupEntity>()
            var categoryID: String? = null
            pickItems.forEach { item ->
                if (item.categoryID != categoryID) {
                    categoryID = item.categoryID
                    rows.add(PickGroupEntity(isSection = true, sectionName = item.categoryName))
                }
                rows.add(PickGroupEntity(categoryName = item.categoryName, contentItem = item))
            }
            return rows
        }

        /**
         * The purchase list shows items only, one row each.
         */
        fun makePurchaseList(pickItems: List<PickItemEntity>): ArrayList<PickGroupEntity> =
            pickItems.mapTo(arrayListOf()) { PickGroupEntity(categoryName = it.categoryName, contentItem = it) }
    }
}
