/*
 * Reads the current cash price and brand of one pick item from its reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * One pick item (GET /itempick/pickitem): its current price in cash and its brand.
 */
class ResPickItem : EnvelopeSuccess() {
    var amount: Int = 0
        private set
    var brandName: String = ""
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            // amount is read afresh from this reply, independent of the amount held in a
            // PickItemEntity from the list reply.
            this@ResPickItem.amount = toIntValue("amount")
            this@ResPickItem.brandName = toStringValue("brandName")
        }
    }
}
