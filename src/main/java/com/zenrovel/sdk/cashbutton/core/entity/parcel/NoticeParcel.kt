/*
 * Wraps a notice ID in a Parcelable so a screen can receive the notice to load; the ID is the only
 * field written and read.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The notice a notice screen opens (extra "parcel:notice").
 */
data class NoticeParcel(val noticeID: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(noticeID)
    }

    companion object {
        const val NAME = "parcel:notice"

        @JvmField
        val CREATOR: Parcelable.Creator<NoticeParcel> = object : Parcelable.Creator<NoticeParcel> {
            // A null string read back becomes an empty ID, so the screen always receives a
            // non-null value.
            override fun createFromParcel(parcel: Parcel): NoticeParcel = NoticeParcel(parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<NoticeParcel?> = arrayOfNulls(size)
        }
    }
}
