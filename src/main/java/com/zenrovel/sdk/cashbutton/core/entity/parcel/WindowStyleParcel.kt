/*
 * Sends a WindowStyleType through an Android Parcel by writing the enum constant's name, then
 * turns that name back into the constant with valueOf on read.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType

data class WindowStyleParcel(
    val windowStyle: WindowStyleType = WindowStyleType.NORMAL
) : Parcelable {
    companion object {
        const val NAME = "parcel:window-style"

        @JvmField
        val CREATOR: Parcelable.Creator<WindowStyleParcel> = Creator()
    }

    class Creator : Parcelable.Creator<WindowStyleParcel> {
        override fun createFromParcel(parcel: Parcel): WindowStyleParcel {
            // valueOf needs an exact constant name, so a null string, read back as empty, makes
            // valueOf throw IllegalArgumentException.
            return WindowStyleParcel(windowStyle = WindowStyleType.valueOf(parcel.readString().orEmpty()))
        }

        override fun newArray(size: Int): Array<WindowStyleParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The name is stored, not the ordinal, so reordering WindowStyleType's constants keeps
        // reads working, but renaming one breaks them.
        out.writeString(this.windowStyle.name)
    }
}
