/*
 * Parses a response body that is a JSON array into a list of linked-app entries, each holding an
 * app ID, name, secret and auth code as strings.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.UserAppItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONArray

class ResUserApps : EnvelopeSuccess() {
    /**
     * Entries are appended and never cleared, so each makeBody call adds to whatever earlier calls
     * left.
     */
    val linkAppItems = mutableListOf<UserAppItemEntity>()

    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until {
            linkAppItems.add(
                UserAppItemEntity(
                    it.toStringValue("appID"),
                    it.toStringValue("appName"),
                    it.toStringValue("appSecret"),
                    it.toStringValue("authCode"),
                )
            )
        }
    }
}
