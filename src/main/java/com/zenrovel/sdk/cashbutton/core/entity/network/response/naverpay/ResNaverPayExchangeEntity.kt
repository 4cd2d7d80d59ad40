/*
 * Turns the exchangeList array of the pay-point reply into the naverpay ExchangeItemEntity, a
 * distinct type from the one in the exchange package despite the shared name.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay

import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * Pay-point products (GET /shop/npayexchange/list).
 */
class ResNaverPayExchangeEntity : EnvelopeSuccess() {
    var exchangeList: List<ExchangeItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        // Assigned after the loop, so a failure while parsing keeps the earlier list.
        val items = arrayListOf<ExchangeItemEntity>()
        JSONObject(value).toJSONArrayValue("exchangeList")?.until { items.add(ExchangeItemEntity(it)) }
        exchangeList = items
    }
}
