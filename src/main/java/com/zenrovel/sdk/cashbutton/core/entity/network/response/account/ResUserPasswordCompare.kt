package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * The check of an account's password (PUT /user/password/compare): whether it matched, and how
 * many tries were used of how many allowed.
 */
class ResUserPasswordCompare : EnvelopeSuccess() {
    var success: Boolean = false
        private set
    var compareCount: Int = 0
        private set
    var maxCompareCount: Int = 0
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResUserPasswordCompare.success = toBooleanValue("success")
            this@ResUserPasswordCompare.compareCount = toIntValue("compareCount")
            this@ResUserPasswordCompare.maxCompareCount = toIntValue("maxCompareCount")
        }
    }
}
