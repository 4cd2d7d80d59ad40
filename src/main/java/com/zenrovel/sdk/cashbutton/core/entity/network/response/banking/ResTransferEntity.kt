/*
 * Reads a single number, the balance, from the transfer reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * The result of a transfer (POST /banking/transfer): the cash balance after it.
 */
class ResTransferEntity : EnvelopeSuccess() {
    var balance: Int = 0
        private set

    /**
     * Replaces the default of 0 with the balance from the body.
     */
    override fun makeBody(value: String) {
        balance = JSONObject(value).toIntValue("balance")
    }
}
