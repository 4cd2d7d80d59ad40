/*
 * Packs a terms ID and a fromJoin flag into an Android Parcel and back, with the string written
 * before the int; Creator must read them in that order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class TermsParcel(
    val id: String,
    val fromJoin: Boolean = false
) : Parcelable {
    companion object {
        const val NAME = "parcel:terms"

        @JvmField
        val CREATOR: Parcelable.Creator<TermsParcel> = Creator()
    }

    class Creator : Parcelable.Creator<TermsParcel> {
        override fun createFromParcel(parcel: Parcel): TermsParcel {
            // A null ID read back becomes an empty string.
            return TermsParcel(parcel.readString().orEmpty(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TermsParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        // The flag travels as an int: true is written as 1, and any non-zero value reads back as
        // true.
        out.writeInt(if (this.fromJoin) 1 else 0)
    }
}
