/*
 * Holds the two strings of the account-recovery reply. They are set only by makeBody and are
 * read-only elsewhere.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * An account found by its verified phone number (POST /user/recovery): its e-mail, or else a
 * recovery code.
 */
class ResUserRecovery : EnvelopeSuccess() {
    var email: String = ""
        private set
    var recoveryCode: String = ""
        private set

    /**
     * Both keys are read on every call, whichever one the reply fills. A caller tells the two
     * cases apart by which string is non-empty.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResUserRecovery.email = toStringValue("email")
            this@ResUserRecovery.recoveryCode = toStringValue("recoveryCode")
        }
    }
}
