/*
 * Parses the exchange-list body into ExchangeItemEntity values, one per entry of the exchangeList
 * array, and stores them in exchangeList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange

import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * Items of the host app's point exchange (GET /shop/exchange/list).
 */
class ResExchangeListEntity : EnvelopeSuccess() {
    var exchangeList: List<ExchangeItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        // The items are built in a local list and assigned only at the end, so an exception while
        // parsing leaves the earlier exchangeList in place.
        val items = arrayListOf<ExchangeItemEntity>()
        JSONObject(value).toJSONArrayValue("exchangeList")?.until { items.add(ExchangeItemEntity(it)) }
        exchangeList = items
    }
}
