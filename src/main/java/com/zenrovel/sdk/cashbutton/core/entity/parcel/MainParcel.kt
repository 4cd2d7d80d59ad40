/*
 * Parcelable naming which bottom tab to open, plus extras for that tab. Every property has a
 * default, so each companion factory sets only the fields its tab uses and leaves the rest empty
 * or false.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MainParcel(
    val bottomTabMenuType: BottomTabMenuType = BottomTabMenuType.NONE,
    val advertiseID: String = "",
    val newsSubType: String = "",
    val isClickMainAttendanceBox: Boolean = false
) : Parcelable {
    companion object {
        const val NAME = "parcel:bottom-tab-type"

        /**
         * Selects OFFERWALL with the given advertiseID. newsSubType stays empty, and the
         * attendance flag defaults to false.
         */
        fun createWithOfferwall(
            advertiseID: String,
            isClickMainAttendanceBox : Boolean = false
        ): MainParcel {
            return MainParcel(
                bottomTabMenuType = BottomTabMenuType.OFFERWALL,
                advertiseID = advertiseID,
                isClickMainAttendanceBox = isClickMainAttendanceBox
            )
        }

        /**
         * Selects FEED with a news subtype. advertiseID stays empty and the attendance flag stays
         * false.
         */
        fun createWithNews(
            newsSubType: String
        ): MainParcel {
            return MainParcel(
                bottomTabMenuType = BottomTabMenuType.FEED,
                newsSubType = newsSubType
            )
        }

        /**
         * Sets only the tab, so any value, including NONE, gets empty extras.
         */
        fun createWithTab(
            tab: BottomTabMenuType
        ): MainParcel {
            return MainParcel(
                bottomTabMenuType = tab
            )
        }
    }
}
