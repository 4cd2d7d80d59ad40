/*
 * Parses the product kind ignoring case; only "cpi" is recognised, and anything else, null
 * included, becomes NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Product kind of an offer wall item.
 */
enum class OfferwallProductType(val value: String) {
    NONE("none"),
    CPI("cpi");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): OfferwallProductType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
