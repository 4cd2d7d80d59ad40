/*
 * Reads four strings from the auth-code login reply and repackages them as a ZenrovelAccountData.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * Login with another app's auth code: the access token and the app the account belongs to.
 */
class ResUserLoginAuthCode : EnvelopeSuccess() {
    var accessToken: String = ""
        private set
    var appName: String = ""
        private set
    var appID: String = ""
        private set
    var appSecret: String = ""
        private set

    /**
     * Each key is read with toStringValue, and none of the values is checked before
     * makeAccountData uses it.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResUserLoginAuthCode.accessToken = toStringValue("accessToken")
            this@ResUserLoginAuthCode.appName = toStringValue("appName")
            this@ResUserLoginAuthCode.appID = toStringValue("appID")
            this@ResUserLoginAuthCode.appSecret = toStringValue("appSecret")
        }
    }

    /**
     * Call this only after makeBody has run. It passes the values by position, as app name, app
     * ID, app secret and then token, so this order must match ZenrovelAccountData's constructor.
     */
    internal fun makeAccountData() = ZenrovelAccountData(appName, appID, appSecret, accessToken)
}
