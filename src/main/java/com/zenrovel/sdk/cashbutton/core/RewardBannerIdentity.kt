/*
 * Returns the given JSON object unchanged, serving as an identity transform for reward banner
 * settings.
 */
package com.zenrovel.sdk.cashbutton.core

import org.json.JSONObject

internal object RewardBannerIdentity : (JSONObject) -> JSONObject {
    override fun invoke(p1: JSONObject): JSONObject = p1
}
