/*
 * Sends one availability flag through a Parcel as an Int, 1 for true and 0 for false.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class FlowCashBoxEventCompletedParcel(
    var isAvailable: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.isAvailable) 1 else 0)
    }

    class Creator : Parcelable.Creator<FlowCashBoxEventCompletedParcel> {
        override fun createFromParcel(parcel: Parcel): FlowCashBoxEventCompletedParcel {
            // Any nonzero Int reads as true, so a stray 2 still gives isAvailable = true.
            return FlowCashBoxEventCompletedParcel(isAvailable = (parcel.readInt() != 0))
        }

        override fun newArray(size: Int): Array<FlowCashBoxEventCompletedParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        const val NAME = "parcel:flow-box-event-completed-parcel"

        /**
         * Static CREATOR field that Android uses to rebuild this type from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FlowCashBoxEventCompletedParcel> = Creator()
    }
}
