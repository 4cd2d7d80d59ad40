/*
 * Reads one reward text from the box-open reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * What the attendance box opened (POST /attendancebox/use) gave, as the text the box screen shows.
 */
class ResAttendanceBoxUse : EnvelopeSuccess() {
    var rewardText: String = ""
        private set

    /**
     * The text is stored as sent, for display, and stays empty until this runs.
     */
    override fun makeBody(value: String) {
        rewardText = JSONObject(value).toStringValue("rewardText")
    }
}
