/*
 * Lists the app stores a host app can declare for distribution.
 */
package com.zenrovel.sdk.cashbutton.launcher.entity

/**
 * Store the host app is published in (CashButtonSDK.setMarketType).
 */
enum class MarketType {
    GooglePlayStore, OneStore
}
