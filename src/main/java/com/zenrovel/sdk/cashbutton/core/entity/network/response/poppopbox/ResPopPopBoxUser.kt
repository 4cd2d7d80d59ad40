/*
 * Reads the five pop-pop box flags from the reply. Each flag starts false and is replaced on every
 * makeBody call.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

/**
 * The user's pop-pop box state: whether it can be opened and which ads go with it.
 */
class ResPopPopBoxUser : EnvelopeSuccess() {
    /**
     * The five flags are read independently; nothing here ties needAgeVerification to isAvailable,
     * or the ad flags to each other.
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

    override fun makeBody(value: String) {
        // run makes the JSONObject the receiver, so each assignment is qualified with
        // this@ResPopPopBoxUser.
        JSONObject(value).run {
            this@ResPopPopBoxUser.isAvailable = toBooleanValue("isAvailable")
            this@ResPopPopBoxUser.isFirst = toBooleanValue("isFirst")
            this@ResPopPopBoxUser.showPopAD = toBooleanValue("showPopAD")
            this@ResPopPopBoxUser.showInterstitial = toBooleanValue("showInterstitial")
            this@ResPopPopBoxUser.needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }
}
