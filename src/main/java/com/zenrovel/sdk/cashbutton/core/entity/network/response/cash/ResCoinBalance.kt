/*
 * Reads the coin, cash and balance counts plus an age-check flag from the button reply into
 * read-only fields.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * The cash button's coins (GET/POST /cash/button): coins filled in the button, cash the saved
 * coins turned into, and the resulting cash balance.
 */
class ResCoinBalance : EnvelopeSuccess() {
    /**
     * All three counts are Ints stored as sent. Nothing here converts coins to cash.
     */
    var coin: Int = 0
        private set
    var accumulatedCash: Int = 0
        private set
    var balance: Int = 0
        private set
    /**
     * The same flag appears in the box state replies. It is false until makeBody sets it.
     */
    var needAgeVerification: Boolean = false
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResCoinBalance.coin = toIntValue("coin")
            this@ResCoinBalance.accumulatedCash = toIntValue("accumulatedCash")
            this@ResCoinBalance.balance = toIntValue("balance")
            this@ResCoinBalance.needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }
}
