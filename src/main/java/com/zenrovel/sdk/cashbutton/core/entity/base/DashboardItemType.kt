/*
 * Parses the server's item kind ignoring case, so "Feed" and "feed" both give FEED; any other text
 * or null gives NONE. DEFAULT_NEWS_PICK matches "default_newspick", which has no underscore
 * between news and pick, unlike the constant's name.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Kinds of dashboard menu items the server sends.
 */
enum class DashboardItemType(val value: String) {
    NONE("none"),
    DEFAULT_CASH("default_cash"),
    DEFAULT_OFFERWALL("default_offerwall"),
    DEFAULT_NEWS_PICK("default_newspick"),
    DEFAULT_INVENTORY("default_inventory"),
    DEFAULT_FRIEND_INVITE("default_friend_invite"),
    OFFERWALL("offerwall"),
    FEED("feed"),
    PICK("pick"),
    PURCHASE("purchase"),
    BANKING("banking"),
    EXCHANGE("exchange"),
    NAVERPAY("naverpay"),
    MENU_MORE("menu_more");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): DashboardItemType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
