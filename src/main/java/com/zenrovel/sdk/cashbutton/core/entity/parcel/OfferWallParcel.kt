package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The offer an offer wall row opens: its advertise ID, its row, and the title and reward shown
 * until the detail loads.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class OfferWallParcel(
    val advertiseID: String = "",
    val currentPos: Int = 0,
    val title: String = "",
    val reward: Int = 0
) : Parcelable
