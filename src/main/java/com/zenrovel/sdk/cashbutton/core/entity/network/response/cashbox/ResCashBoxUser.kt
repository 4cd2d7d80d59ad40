/*
 * Holds five flags of the cash box state reply, using the same keys as the attendance box state.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

/**
 * The user's cash box state: whether a box can be opened today and which ads go with it.
 */
class ResCashBoxUser : EnvelopeSuccess() {
    /**
     * All flags default to false, so a reply that was never read shows no box and asks for no ads.
     */
    var isAvailable: Boolean = false
        private set
    var isFirst: Boolean = false
        private set
    var showPopAD: Boolean = false
        private set
    var showInterstitial: Boolean = false
        private set
    var needAgeVerification: Boolean = false
        private set

    /**
     * Each key is read separately into its own flag, so one reply can set several of them at once.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResCashBoxUser.isAvailable = toBooleanValue("isAvailable")
            this@ResCashBoxUser.isFirst = toBooleanValue("isFirst")
            this@ResCashBoxUser.showPopAD = toBooleanValue("showPopAD")
            this@ResCashBoxUser.showInterstitial = toBooleanValue("showInterstitial")
            this@ResCashBoxUser.needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }
}
