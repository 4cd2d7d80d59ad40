package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The news article to open, the cash its reading gives and the share of the page (in percent)
 * to scroll before the reward.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class NewsPickViewParcel(
    val newsID: String = "",
    val rewardCash: Int = 0,
    val scrollOffeset: Int = 0
) : Parcelable
