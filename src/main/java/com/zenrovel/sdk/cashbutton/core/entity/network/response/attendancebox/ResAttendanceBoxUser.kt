/*
 * Holds five flags of the attendance box reply. All are false until makeBody reads them, and the
 * shape matches the cash box state reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

/**
 * The user's attendance box state: whether today's box can be opened and which ads go with it.
 */
class ResAttendanceBoxUser : EnvelopeSuccess() {
    /**
     * Each flag defaults to false, so before parsing, the box reads as closed and no ads or age
     * check are asked for.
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
     * The five boolean keys are read separately, so a reply can set, for example, isAvailable and
     * needAgeVerification together.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResAttendanceBoxUser.isAvailable = toBooleanValue("isAvailable")
            this@ResAttendanceBoxUser.isFirst = toBooleanValue("isFirst")
            this@ResAttendanceBoxUser.showPopAD = toBooleanValue("showPopAD")
            this@ResAttendanceBoxUser.showInterstitial = toBooleanValue("showInterstitial")
            this@ResAttendanceBoxUser.needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }
}
