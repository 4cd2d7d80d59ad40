/*
 * Parses the store name ignoring case; a missing or unknown name falls back to GooglePlayStore, so
 * OneStore is used only when named.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Store the host app is published in (manifest meta-data zenrovel_market).
 */
enum class AppMarketType(val value: String) {
    GooglePlayStore("googleplay"),
    OneStore("onestore");

    companion object {
        /** Unknown values map to GooglePlayStore. */
        fun from(value: String?): AppMarketType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: GooglePlayStore
    }
}
