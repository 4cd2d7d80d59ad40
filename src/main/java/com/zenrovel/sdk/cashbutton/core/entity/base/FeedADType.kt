/*
 * Parses ignoring case: "CPC" gives CPC, while a missing or unknown billing kind gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Billing kind of a feed ad.
 */
enum class FeedADType(val value: String) {
    NONE("none"),
    CPC("cpc"),
    CPM("cpm");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): FeedADType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
