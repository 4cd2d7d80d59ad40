/*
 * Turns a settings response body into one nullable JSONObject per feature section. makeBody parses
 * the text once and stores each top-level section, plus a few nested ones, in properties that only
 * this class can assign; readers must handle null for any section that was not set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import org.json.JSONObject

/**
 * 설정값 요청 응답
 *
 * @constructor Create empty Res settings
 */
class ResSettings : EnvelopeSuccess() {
    /**
     * Each call assigns every property from the given text, so a later call replaces all values
     * from an earlier one.
     */
    override fun makeBody(responseValue: String) {
        // JSONObject(String) throws JSONException when the text is not a JSON object, so in that
        // case this call assigns nothing.
        JSONObject(responseValue).run {
            buttonRefresh = toJSONObjectValue("buttonRefresh")
            slideAD = toJSONObjectValue("slideAD")
            popAD = toJSONObjectValue("popAD")
            invite = toJSONObjectValue("invite")
            cashWithdraw = toJSONObjectValue("cashWithdraw")
            ticket = toJSONObjectValue("ticket")
            // cash and cashVideo are read from inside ticket, so ticket must be assigned first,
            // and both stay null whenever ticket is null.
            cashTicket = ticket?.toJSONObjectValue("cash")
            cashRvTicket = ticket?.toJSONObjectValue("cashVideo")
            // network, placement and loadTimeout all sit under the advertise section, which is
            // looked up again for each of them; a null advertise leaves all three null.
            adNetwork = toJSONObjectValue("advertise")?.toJSONObjectValue("network")
            adPlacement = toJSONObjectValue("advertise")?.toJSONObjectValue("placement")
            adLoadTimeout = toJSONObjectValue("advertise")?.toJSONObjectValue("loadTimeout")
            appInfo = toJSONObjectValue("appInfo")
            mission = toJSONObjectValue("mission")
            cashBox = toJSONObjectValue("cashBox")
            poppopBox = toJSONObjectValue("poppopBox")
            attendanceBox = toJSONObjectValue("attendanceBox")
            notificationBar = toJSONObjectValue("notificationBar")
            channelTalk = toJSONObjectValue("channelTalk")
            // The property name differs from its key: it holds the rewardBannerClient section.
            rewardBanner = toJSONObjectValue("rewardBannerClient")
            offerwall = toJSONObjectValue("offerwall")
            bubbleTip = toJSONObjectValue("bubbleTip")
            news = toJSONObjectValue("news")
            snooze = toJSONObjectValue("snooze")
            tutorial = toJSONObjectValue("tutorial")
            feed = toJSONObjectValue("feed")
            cashScreen = toJSONObjectValue("cashScreen")
        }
    }

    /**
     * Each section property starts null and has a private setter, so only makeBody fills it.
     */
    var buttonRefresh: JSONObject? = null
        private set

    var slideAD: JSONObject? = null
        private set

    var popAD: JSONObject? = null
        private set

    var invite: JSONObject? = null
        private set

    var cashWithdraw: JSONObject? = null
        private set

    var ticket: JSONObject? = null
        private set
    var cashTicket: JSONObject? = null
        private set
    var cashRvTicket: JSONObject? = null
        private set

    var adNetwork: JSONObject? = null
        private set

    var adPlacement: JSONObject? = null
        private set

    var adLoadTimeout: JSONObject? = null
        private set

    var appInfo: JSONObject? = null
        private set

    var mission: JSONObject? = null
        private set

    var cashBox: JSONObject? = null
        private set

    var poppopBox: JSONObject? = null
        private set

    var attendanceBox: JSONObject? = null
        private set

    var notificationBar: JSONObject? = null
        private set

    var channelTalk: JSONObject? = null
        private set
    var rewardBanner: JSONObject? = null
        private set

    var offerwall: JSONObject? = null
        private set

    var bubbleTip: JSONObject? = null
        private set

    var news: JSONObject? = null
        private set

    var snooze: JSONObject? = null
        private set

    var tutorial: JSONObject? = null
        private set

    var feed: JSONObject? = null
        private set

    var cashScreen: JSONObject? = null
        private set
}
