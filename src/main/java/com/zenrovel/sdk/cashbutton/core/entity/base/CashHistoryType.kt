/*
 * Matching is exact and with case: "cancel" gives CANCEL, but "Cancel" or null gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Kind of a cash history entry: earned, spent, or a cancellation.
 */
enum class CashHistoryType(val value: String) {
    NONE(""),
    ACCUMULATE("accumulate"),
    USE("use"),
    CANCEL("cancel");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): CashHistoryType = values().firstOrNull { it.value == value } ?: NONE
    }
}
