/*
 * Parses the attendance reply into the list of day states plus the completion flag, the last
 * participation time and the fields of the reward popup. Every field is replaced on each makeBody
 * call, and the states list is built before any scalar field is set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.mission

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The attendance mission of the user: the day states, whether it is complete, the last
 * participation and the reward message of the last action.
 */
class ResMission : EnvelopeSuccess() {
    /**
     * day is kept as the server's string. Nothing here orders or checks the states beyond the
     * array's own order.
     */
    data class MissionState(val day: String, val participated: Boolean)

    var missionStates: List<MissionState> = emptyList()
        private set
    var isComplete: Boolean = false
        private set
    /**
     * Nullable, since toDateTimeValue may give no time for participateDateTime.
     */
    var participateDateTime: DateTime? = null
        private set
    var rewardMessage: String = ""
        private set
    var popupImgUrl: String = ""
        private set
    var noticeID: String = ""
        private set
    var show: Boolean = false
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            // If an entry throws while being read, the exception leaves makeBody before
            // missionStates or any later field is assigned.
            val states = arrayListOf<MissionState>()
            toJSONArrayValue("missionStates")?.until {
                states.add(MissionState(it.toStringValue("day"), it.toBooleanValue("participated")))
            }
            this@ResMission.missionStates = states
            this@ResMission.isComplete = toBooleanValue("isComplete")
            this@ResMission.participateDateTime = toDateTimeValue("participateDateTime")
            this@ResMission.rewardMessage = toStringValue("rewardMessage")
            this@ResMission.popupImgUrl = toStringValue("popupImgUrl")
            this@ResMission.noticeID = toStringValue("noticeID")
            this@ResMission.show = toBooleanValue("show")
        }
    }
}
