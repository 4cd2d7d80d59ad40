/*
 * NONE is the only value that names no tab.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Tabs of the dashboard's bottom menu.
 */
enum class BottomTabMenuType {
    NONE, OFFERWALL, FEED, NEWS, PICK, INVENTORY, USE, MORE
}
