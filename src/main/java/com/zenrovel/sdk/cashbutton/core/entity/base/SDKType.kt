/*
 * Parses the server's link mode ignoring case, and an unknown value or null gives NONE. The two
 * channeling modes differ only by the trailing 2.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How the server links the host app to the SDK.
 */
enum class SDKType(val value: String) {
    NONE("none"),
    BUTTON("button"),
    CHANNELING_DIRECT("channeling_direct"),
    CHANNELING_DIRECT2("channeling_direct2");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): SDKType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
