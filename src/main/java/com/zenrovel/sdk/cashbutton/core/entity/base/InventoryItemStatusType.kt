/*
 * Matching ignores case, and an unknown or null status is read as AVAILABLE, so an item in an
 * unrecognised state is shown as usable.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * State of an inventory item.
 */
enum class InventoryItemStatusType(val value: String) {
    AVAILABLE("available"),
    CHECKED("checked"),
    USED("used"),
    EXPIRED("expired");

    companion object {
        /** Unknown values map to AVAILABLE. */
        fun from(value: String?): InventoryItemStatusType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: AVAILABLE
    }
}
