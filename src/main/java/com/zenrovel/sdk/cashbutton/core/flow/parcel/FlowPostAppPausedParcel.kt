/*
 * Parcels whether the app is paused as an Int flag. Unlike the other parcels, its field is a val,
 * so an instance cannot change once built.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class FlowPostAppPausedParcel(
    val isAppPaused: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.isAppPaused) 1 else 0)
    }

    class Creator : Parcelable.Creator<FlowPostAppPausedParcel> {
        override fun createFromParcel(parcel: Parcel): FlowPostAppPausedParcel {
            // Any nonzero Int decodes as paused, and 0 as not paused.
            return FlowPostAppPausedParcel(isAppPaused = (parcel.readInt() != 0))
        }

        override fun newArray(size: Int): Array<FlowPostAppPausedParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        const val NAME = "parcel:flow-post-app-paused-parcel"

        /**
         * Static field through which Android finds the Creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FlowPostAppPausedParcel> = Creator()
    }
}
