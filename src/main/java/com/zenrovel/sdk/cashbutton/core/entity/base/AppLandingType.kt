/*
 * Maps a landing's text value to a screen, ignoring case, so "Banking" and "banking" both give
 * BANKING. Null or an unknown value such as "shop" gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Screens a landing (notification, banner, server event) can open.
 */
enum class AppLandingType(val value: String) {
    NONE("none"),
    FROM_NOTIFICATION("notification"),
    OFFERWALL("offerwall"),
    NEWS_PICK("newspick"),
    ROULETTE("roulette"),
    INVENTORY("inventory"),
    USE_CASH("usecash"),
    BANKING("banking"),
    INVITE("invite"),
    NOTICE("notice"),
    PICK("pick"),
    EXTERNAL_LINK("link");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): AppLandingType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
