/*
 * Parses the whole reply body as one pay-point ExchangeItemEntity rather than reading a nested
 * object, so the product's keys sit at the top level of the reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay

import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * One pay-point product (GET /shop/npayexchange).
 */
class ResNaverPayExchangeDetailEntity : EnvelopeSuccess() {
    var exchangeItem: ExchangeItemEntity = ExchangeItemEntity()
        private set

    override fun makeBody(value: String) {
        exchangeItem = ExchangeItemEntity(JSONObject(value))
    }
}
