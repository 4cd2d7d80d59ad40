/*
 * Turns the network number the SSP SDK reports into a named value for logs, as
 * InterstitialLoader.getNetworkName does; a null number also gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Ad network that served an ad, by the SSP SDK's network number.
 */
enum class ADNetworkType(val value: Int) {
    NONE(0),
    ADPOPCORN(1),
    FACEBOOK(2),
    ADFIT(3),
    MOBON(4),
    PANGLE(5),
    GOOGLE(6),
    APPLOVIN(7);

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: Int?): ADNetworkType = values().firstOrNull { it.value == value } ?: NONE
    }
}
