/*
 * Parcelable carrying a loginUrl and an exchangeItemId, both defaulting to empty strings, with the
 * parceling code generated by kotlinx.parcelize.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class NaverWebBrowserParcel(
    val loginUrl: String = "",
    val exchangeItemId: String = ""
) : Parcelable {
    companion object {
        const val NAME = "parcel:naver-web-browser"
    }
}
