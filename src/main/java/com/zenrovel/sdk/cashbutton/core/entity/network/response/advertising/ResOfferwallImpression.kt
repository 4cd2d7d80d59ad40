/*
 * Maps the JSON body of a successful offerwall impression response onto read-only properties that
 * describe one offer: its identity, display text, reward, target package, journey step and click
 * details. makeBody sets every property in a single pass over the parsed object. The lateinit
 * properties throw if they are read before it runs. Product and journey codes are turned into
 * their types through from.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallProductType
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime

import org.json.JSONObject

internal class ResOfferwallImpression : EnvelopeSuccess() {
    lateinit var advertiseID: String
        private set
    lateinit var productID: OfferwallProductType
        private set
    lateinit var title: String
        private set
    lateinit var iconUrl: String
        private set
    var state: Int = 0
        private set
    lateinit var actionName: String
        private set
    lateinit var userGuide: String
        private set
    var reward: Int = 0
        private set
    lateinit var packageName: String
        private set
    lateinit var impressionID: String
        private set
    lateinit var actionGuide: String
        private set
    lateinit var journeyState: OfferwallJourneyType
        private set
    lateinit var clickID: String
        private set
    /**
     * Unlike the other properties, this one has a public setter, so callers can overwrite the
     * parsed click time after makeBody.
     */
    var clickDateTime: DateTime? = null
    /**
     * Starts at -1, and makeBody also passes -1 to toIntValue, so -1 is the default value both
     * before and during parsing.
     */
    var contactState: Int = -1
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            advertiseID = toStringValue("advertiseID")
            productID = OfferwallProductType.from(toStringValue("productID"))
            title = toStringValue("title")
            iconUrl = toStringValue("iconUrl")
            state = toIntValue("state")
            actionName = toStringValue("actionName")
            // Each carriage return becomes a newline, so "a\r\nb" turns into "a\n\nb" with two
            // line breaks.
            userGuide = toStringValue("userGuide").replace("\r", "\n")
            reward = toIntValue("reward")
            packageName = toStringValue("packageName")

            impressionID = toStringValue("impressionID")
            actionGuide = toStringValue("actionGuide")
            journeyState = OfferwallJourneyType.from(toIntValue("journeyState"))
            clickID = toStringValue("clickID")
            clickDateTime = toDateTimeValue("clickDateTime")

            contactState = toIntValue("contactState", -1)
        }
    }
}
