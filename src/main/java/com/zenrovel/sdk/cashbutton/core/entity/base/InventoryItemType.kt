/*
 * Tells list rows apart by number: 0 gives a section title, while 1 or any other number gives a
 * voucher.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Rows of the inventory list: a section title or a voucher.
 */
enum class InventoryItemType(val value: Int) {
    SECTION(0),
    VOUCHER(1);

    companion object {
        /** Unknown values map to VOUCHER. */
        fun from(value: Int?): InventoryItemType = values().firstOrNull { it.value == value } ?: VOUCHER
    }
}
