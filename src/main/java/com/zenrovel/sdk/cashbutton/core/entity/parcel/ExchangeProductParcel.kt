package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The partner-point product chosen on the exchange list.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ExchangeProductParcel(
    val id: String = "",
    val title: String = "",
    val exchangeAmount: Int = 0,
    val useAmount: Int = 0,
    val imageUrl: String = "",
    val iconBgResId: Int = 0
) : Parcelable
