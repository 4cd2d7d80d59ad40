/*
 * Carries a roulette's ID, header title and image URL through Android's Parcel serialization:
 * writeToParcel stores the three strings in order, and Creator rebuilds the object by reading them
 * back in that same order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class RouletteParcel(
    val rouletteID: String,
    val headerTitle: String,
    val imageUrl: String
) : Parcelable {
    companion object {
        const val NAME = "parcel:roulette-view"

        @JvmField
        val CREATOR: Parcelable.Creator<RouletteParcel> = Creator()
    }

    class Creator : Parcelable.Creator<RouletteParcel> {
        override fun createFromParcel(parcel: Parcel): RouletteParcel {
            // Reads must follow the write order in writeToParcel, and a null string read back
            // becomes an empty string.
            return RouletteParcel(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty())
        }

        override fun newArray(size: Int): Array<RouletteParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.rouletteID)
        out.writeString(this.headerTitle)
        out.writeString(this.imageUrl)
    }
}
