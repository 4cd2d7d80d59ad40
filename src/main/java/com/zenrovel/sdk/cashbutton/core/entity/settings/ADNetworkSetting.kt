/*
 * Groups the per-network keys and unit IDs that the server assigns into one immutable value, with
 * one nested class per network holding only the strings that network needs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * Keys of the ad networks the server assigns to the app (settings "advertise.network").
 */
data class ADNetworkSetting(
    val igaWorks: IGAWorks,
    val manPlus: ManPlus,
    val zenvitec: Zenvitec
) {
    data class IGAWorks(val appKey: String, val hashKey: String)

    data class ManPlus(val publisherCode: String, val mediaCode: String)

    data class Zenvitec(
        val nativeUnitID: String,
        val feedUnitID: String,
        val popupUnitID: String,
        val screenUnitID: String,
        val use: Boolean
    )
}
