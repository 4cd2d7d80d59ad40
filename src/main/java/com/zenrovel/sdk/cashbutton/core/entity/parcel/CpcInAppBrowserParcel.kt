package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The reward-CPC landing page to open in the in-app browser, and its reward after the delay.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CpcInAppBrowserParcel(
    val clickID: String = "",
    val landingUrl: String = "",
    val rewardDelay: Long = 0L,
    val reward: Int = 0,
    val withReward: Boolean = false
) : Parcelable
