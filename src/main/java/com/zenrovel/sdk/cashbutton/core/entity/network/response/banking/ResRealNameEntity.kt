/*
 * Reads the bank code, account number and holder name from the real-name check reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The account as the bank confirmed it (GET /banking/realname), with its holder's name.
 */
class ResRealNameEntity : EnvelopeSuccess() {
    var bankCode: String = ""
        private set
    var accountNumber: String = ""
        private set
    var accountName: String = ""
        private set

    /**
     * All three are kept as strings, so an account number such as 0012 keeps its leading zeros.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResRealNameEntity.bankCode = toStringValue("bankCode")
            this@ResRealNameEntity.accountNumber = toStringValue("accountNumber")
            this@ResRealNameEntity.accountName = toStringValue("accountName")
        }
    }
}
