/*
 * Matches exactly and with case, unlike several sibling enums, so "USE" maps to NONE; null also
 * gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * For a cancelled cash history entry, the kind of entry it cancels.
 */
enum class CashHistoryRelationType(val value: String) {
    NONE(""),
    ACCUMULATE("accumulate"),
    USE("use");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): CashHistoryRelationType = values().firstOrNull { it.value == value } ?: NONE
    }
}
