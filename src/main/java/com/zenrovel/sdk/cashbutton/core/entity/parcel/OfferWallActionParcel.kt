package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import kotlinx.parcelize.Parcelize

/**
 * What an offer's detail screen hands back to the offer wall: the row it was opened from and
 * the journey it reached, or a request to reload the whole list.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class OfferWallActionParcel(
    val currentPosition: Int = 0,
    val journeyType: OfferWallJourneyType = OfferWallJourneyType.NONE,
    val forceRefresh: Boolean = false
) : Parcelable
