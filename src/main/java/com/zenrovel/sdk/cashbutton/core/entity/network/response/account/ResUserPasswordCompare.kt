/*
 * Reads the password-check reply into read-only fields and can pass its app login on as a
 * ZenrovelAccountData. makeBody fills all seven fields from the body. makeAccountData only copies
 * what is already stored, so it must be called after makeBody or it gets empty strings.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The check of an account's password (PUT /user/password/compare): whether it matched, and how
 * many tries were used of how many allowed; on a match, the login of the account's app.
 */
class ResUserPasswordCompare : EnvelopeSuccess() {
    var success: Boolean = false
        private set
    var compareCount: Int = 0
        private set
    var maxCompareCount: Int = 0
        private set
    var accessToken: String = ""
        private set
    var appName: String = ""
        private set
    var appID: String = ""
        private set
    var appSecret: String = ""
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            // The this@ResUserPasswordCompare label makes the response the target of the
            // assignment. Inside run, the JSONObject is the plain receiver.
            this@ResUserPasswordCompare.success = toBooleanValue("success")
            this@ResUserPasswordCompare.compareCount = toIntValue("compareCount")
            this@ResUserPasswordCompare.maxCompareCount = toIntValue("maxCompareCount")
            this@ResUserPasswordCompare.accessToken = toStringValue("accessToken")
            this@ResUserPasswordCompare.appName = toStringValue("appName")
            this@ResUserPasswordCompare.appID = toStringValue("appID")
            this@ResUserPasswordCompare.appSecret = toStringValue("appSecret")
        }
    }

    /**
     * Arguments go by position in the order appName, appID, appSecret, accessToken. The token
     * comes last here even though makeBody reads it before the app fields.
     */
    internal fun makeAccountData() = ZenrovelAccountData(appName, appID, appSecret, accessToken)
}
