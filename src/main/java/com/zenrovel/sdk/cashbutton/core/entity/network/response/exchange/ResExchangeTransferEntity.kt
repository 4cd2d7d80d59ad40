/*
 * Reads the transactionID of an accepted exchange from the reply body. JSONObject throws on a body
 * that is not a JSON object, which leaves transactionID unchanged.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * An accepted exchange (POST /shop/exchange): the transaction the host app completes.
 */
class ResExchangeTransferEntity : EnvelopeSuccess() {
    var transactionID: String = ""
        private set

    override fun makeBody(value: String) {
        this.transactionID = JSONObject(value).toStringValue("transactionID")
    }
}
