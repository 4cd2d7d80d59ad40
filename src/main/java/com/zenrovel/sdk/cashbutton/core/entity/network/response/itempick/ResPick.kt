/*
 * Reads the pick outcome and the cash balance from the pick reply into fields that only makeBody
 * sets.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * The result of a pick (POST /itempick/pick): whether it won and the cash balance after paying.
 */
class ResPick : EnvelopeSuccess() {
    var isWin: Boolean = false
        private set
    var balance: Int = 0
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResPick.isWin = toBooleanValue("isWin")
            // balance is taken as the server's figure; it is not worked out here from the item
            // price.
            this@ResPick.balance = toIntValue("balance")
        }
    }
}
