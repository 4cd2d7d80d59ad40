/*
 * Carries a landing target between components as a Parcelable. The landing type is written as its
 * string value, then the detail, and both are read back in that same order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType

/**
 * A landing sent through the SDK's landing broadcast (extra "parcel:broadcast"): the screen and
 * its detail (an id or a link).
 */
data class BroadcastDataParcel(
    val landingType: AppLandingType,
    val landingDetail: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(landingType.value)
        out.writeString(landingDetail)
    }

    companion object {
        const val NAME = "parcel:broadcast"

        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastDataParcel> = object : Parcelable.Creator<BroadcastDataParcel> {
            // A null string read back for the detail becomes empty. The type's raw string, null
            // included, is handed as read to AppLandingType.from.
            override fun createFromParcel(parcel: Parcel): BroadcastDataParcel =
                BroadcastDataParcel(AppLandingType.from(parcel.readString()), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<BroadcastDataParcel?> = arrayOfNulls(size)
        }
    }
}
