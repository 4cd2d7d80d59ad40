/*
 * Carries one feed item's identifiers, payload, reward condition, participation-check URL, list
 * position and section as a Parcelable, with the parceling code generated by kotlinx.parcelize
 * from the constructor properties.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedRewardConditionType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedSectionType
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class FeedViewParcel(
    val deviceAdid: String,
    val adName: String,
    val adId: String,
    val payload: String,
    val placementID: String,
    val rewardCondition: FeedRewardConditionType,
    val checkParticipationUrl: String,
    val itemPosition: Int,
    val category: FeedSectionType
) : Parcelable {
    @Keep
    companion object {
        const val NAME = "parcel:feed-content:view"
    }
}
