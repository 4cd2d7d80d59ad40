/*
 * Holds the cash balance and an under-construction flag from the balance reply, both read-only
 * outside.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * The user's cash balance (GET /cash/balance).
 */
class ResCashBalance : EnvelopeSuccess() {
    var balance: Int = 0
        private set
    /**
     * The flag is read from the same body as the balance, so one reply can carry a balance while
     * also flagging construction.
     */
    var underConstruction: Boolean = false
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResCashBalance.balance = toIntValue("balance")
            this@ResCashBalance.underConstruction = toBooleanValue("underConstruction")
        }
    }
}
