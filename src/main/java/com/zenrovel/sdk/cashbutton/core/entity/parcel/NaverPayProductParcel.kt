/*
 * Parcelable wrapping a single exchangeItemId, which defaults to an empty string so the
 * no-argument constructor also works.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class NaverPayProductParcel(
    val exchangeItemId: String = ""
) : Parcelable {
    companion object {
        const val NAME = "parcel:naver-pay-list"
    }
}
