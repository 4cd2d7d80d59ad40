package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The pick (raffle) item a list row opens.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class PickParcel(
    val pickItemID: String = "",
    val brandName: String = "",
    val name: String = "",
    val amount: Int = 0,
    val imageUrl: String = "",
    val absolute: Boolean = false
) : Parcelable
