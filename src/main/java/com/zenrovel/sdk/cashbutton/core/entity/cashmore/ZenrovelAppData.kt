/*
 * Describes how the host app was entered. The init block fills appID, authCode and appName from
 * the query string of a VIEW intent. entryPoint then classifies the filled fields into an
 * EntryPoint.
 */
package com.zenrovel.sdk.cashbutton.core.entity.cashmore

import android.content.Intent
import android.net.Uri
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.base.OAuthProviderType

data class ZenrovelAppData(
    val intent: Intent? = null,
    var appName: String = "",
    var appID: String = "",
    var authCode: String = "",
    internal val oAuth: String = "",
    internal val oAuthType: OAuthProviderType = OAuthProviderType.KAKAO
) {
    enum class EntryPoint {
        NONE, LANDING, OAUTH, AUTH_CODE
    }

    internal var accountData: ZenrovelAccountData? = null
    internal val loginType: LoginType = LoginType.LOGIN_TYPE1

    init {
        if (intent != null) {
            if (intent.action == Intent.ACTION_VIEW) {
                intent.data?.let { uri ->
                    uri.getQueryParameter("appID")?.let {
                        this.appID = it
                        // authCode and appName are read only when appID is present. appName goes
                        // through Uri.decode, and a missing appName becomes an empty string.
                        uri.getQueryParameter("authCode")?.let {
                            this.authCode = it
                            this.appName = Uri.decode(uri.getQueryParameter("appName") ?: "")
                        }
                    }
                }
            }
        }
    }

    /**
     * The checks run in order, so appID plus authCode wins over oAuth. For example, an empty appID
     * with authCode "x" gives AUTH_CODE, whatever oAuth holds.
     */
    fun entryPoint(): EntryPoint {
        if (appID.isNotEmpty() && authCode.isNotEmpty()) {
            return EntryPoint.LANDING
        }

        if (appID.isEmpty() && authCode.isNotEmpty()) {
            return EntryPoint.AUTH_CODE
        }

        if (oAuth.isNotEmpty()) {
            return EntryPoint.OAUTH
        }

        return EntryPoint.NONE
    }

    /**
     * True only when neither authCode nor oAuth is set. appID alone does not make the data
     * non-empty.
     */
    fun isEmpty(): Boolean {
        return authCode.isEmpty() && oAuth.isEmpty()
    }
}
