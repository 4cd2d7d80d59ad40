/*
 * Holds one pay-point product, read by the JSONObject constructor from either a list entry or a
 * whole detail reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.item

import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * A pay-point product the user can exchange SDK cash for.
 * bgResId is the list's background, chosen by the screen.
 */
data class ExchangeItemEntity(
    val exchangeItemID: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val exchangeAmount: Int = 0,
    val useAmount: Int = 0,
    var bgResId: Int = 0
) {
    /**
     * bgResId is not read from JSON and stays 0 until the screen sets it. The keys read here match
     * those of the exchange package's ExchangeItemEntity.
     */
    constructor(item: JSONObject) : this(
        exchangeItemID = item.toStringValue("exchangeItemID"),
        title = item.toStringValue("title"),
        imageUrl = item.toStringValue("imageUrl"),
        exchangeAmount = item.toIntValue("exchangeAmount"),
        useAmount = item.toIntValue("useAmount")
    )
}
