package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The offer a reward inquiry is about, with an earlier inquiry's ID and state and a message to
 * prefill when there is one.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class RewardInquiryParcel(
    val advertiseID: String = "",
    val contactID: String? = null,
    val title: String = "",
    val state: Int = 0,
    val tagMessage: String? = null
) : Parcelable
