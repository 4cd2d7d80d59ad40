/*
 * Parses a feed list response body into a FeedData holding a cursor string and a list of
 * FeedItemsData. ResFeedListEntity extends EnvelopeSuccess and overrides makeBody, which receives
 * the raw response text, reads the cursor and the items array, builds one FeedItemsData per item
 * (with its nested FeedCreativeData and impression URL list), and stores the result in feedList.
 * Until makeBody runs, feedList is an empty FeedData with a blank cursor and no items.
 * JSONException from the org.json calls is not caught, so a malformed body makes makeBody throw.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.feed

import com.zenrovel.sdk.cashbutton.core.entity.base.FeedADType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedRewardConditionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedCreativeData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedItemsData
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.json.JSONArray
import org.json.JSONObject

internal class ResFeedListEntity : EnvelopeSuccess() {
    var feedList: FeedData = FeedData()
    /**
     * Filled by makeBody and then handed to FeedData as this same list instance, so feedList.items
     * is this list rather than a copy of it.
     */
    private val feedItems = ArrayList<FeedItemsData>()

    /**
     * Returns an empty list when the array is null; otherwise it reads each element with getString
     * in index order, so an array of three URLs gives a list of three strings in the same order.
     */
    private fun makeImpressionUrls(array: JSONArray?): List<String> {
        val impressionUrls = ArrayList<String>()
        if (array != null) {
            for (index in 0 until array.length()) {
                val impressionUrl: String = array.getString(index)
                impressionUrls.add(impressionUrl)
            }
        }
        LogTracer.i { "ResFeedListEntity -> makeImpressionUrls -> impressionUrls: $array" }
        return impressionUrls
    }

    override fun makeBody(responseValue: String) {
        val jsonBody = JSONObject(responseValue)
        val cursor = jsonBody.toStringValue("cursor")
        // getJSONArray throws JSONException when the items key is absent, so a body without it
        // fails here before feedList is set.
        jsonBody.getJSONArray("items").until { jsonItem ->
            val id = jsonItem.toStringValue("id")
            val name = jsonItem.toStringValue("name")
            val impressionUrls = makeImpressionUrls(jsonItem.toJSONArrayValue("impression_urls"))
            val reward = jsonItem.toIntValue("reward")
            val rewardCondition = FeedRewardConditionType.from(jsonItem.toStringValue("reward_condition"))
            val checkParticipationUrl = jsonItem.toStringValue("check_participation_url")
            val type = FeedADType.from(jsonItem.toStringValue("type"))
            // creative stays null when toJSONObjectValue yields no object; otherwise all nine
            // creative fields are read from it.
            val creative = jsonItem.toJSONObjectValue("creative")?.let { jsonCreative ->
                FeedCreativeData(
                    title = jsonCreative.toStringValue("title"),
                    description = jsonCreative.toStringValue("description"),
                    clickUrl = jsonCreative.toStringValue("click_url"),
                    callToAction = jsonCreative.toStringValue("call_to_action"),
                    width = jsonCreative.toIntValue("width"),
                    height = jsonCreative.toIntValue("height"),
                    iconUrl = jsonCreative.toStringValue("icon_url"),
                    imageUrl = jsonCreative.toStringValue("image_url"),
                    isDeeplink = jsonCreative.toBooleanValue("is_deeplink"),
                )
            }
            val payload = jsonItem.toStringValue("payload")
            // Every parsed item starts with isCompleted false, and isParticipate keeps its false
            // default.
            feedItems.add(
                FeedItemsData(
                    id = id,
                    name = name,
                    impressionUrls = impressionUrls,
                    reward = reward,
                    rewardCondition = rewardCondition,
                    checkParticipationUrl = checkParticipationUrl,
                    type = type,
                    creative = creative,
                    payload = payload,
                    isCompleted = false,
                )
            )
        }
        // feedList is replaced only after the whole items array has been walked, so an exception
        // partway through leaves the earlier feedList value in place.
        this.feedList = FeedData(
            cursor = cursor,
            items = feedItems,
        )
    }
}
