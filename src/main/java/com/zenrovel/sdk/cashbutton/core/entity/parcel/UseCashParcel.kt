/*
 * Moves a use-cash-menu flag and an optional landing item ID through an Android Parcel, writing
 * the flag as an int before the nullable string and reading them back in that order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class UseCashParcel(
    var fromUseCashMenu: Boolean = false,
    var landingItemID: String? = null
) : Parcelable {
    companion object {
        const val NAME = "parcel:UseCashParcel"

        @JvmField
        val CREATOR: Parcelable.Creator<UseCashParcel> = Creator()
    }

    class Creator : Parcelable.Creator<UseCashParcel> {
        override fun createFromParcel(parcel: Parcel): UseCashParcel {
            // A null landingItemID is kept as null here, not turned into an empty string.
            return UseCashParcel(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<UseCashParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false; on read, any non-zero int gives true.
        out.writeInt(if (this.fromUseCashMenu) 1 else 0)
        out.writeString(this.landingItemID)
    }
}
