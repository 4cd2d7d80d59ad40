/*
 * Describes one parsed feed item, with both enum fields defaulting to NONE and creative left null
 * when the response carries no creative object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item

import com.zenrovel.sdk.cashbutton.core.entity.base.FeedADType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedRewardConditionType

internal data class FeedItemsData(
    val id: String = String(),
    val name: String = String(),
    val impressionUrls: List<String> = ArrayList(),
    val reward: Int = 0,
    val rewardCondition: FeedRewardConditionType = FeedRewardConditionType.NONE,
    val checkParticipationUrl: String = String(),
    val type: FeedADType = FeedADType.NONE,
    val creative: FeedCreativeData? = null,
    val payload: String = String(),
    var isCompleted: Boolean = false,
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and toString, unlike
     * isCompleted.
     */
    var isParticipate: Boolean = false
}
