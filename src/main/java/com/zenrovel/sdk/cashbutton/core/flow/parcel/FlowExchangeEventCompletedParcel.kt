/*
 * Parcels an exchange result: a success flag written as an Int, then an error message string.
 * Creator reads them back in that same order.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class FlowExchangeEventCompletedParcel(
    var isSuccess: Boolean = false,
    var errorMessage: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.isSuccess) 1 else 0)
        out.writeString(this.errorMessage)
    }

    class Creator : Parcelable.Creator<FlowExchangeEventCompletedParcel> {
        override fun createFromParcel(parcel: Parcel): FlowExchangeEventCompletedParcel {
            // Reads follow writeToParcel's order, flag then message. The !! throws if a null
            // message is read.
            return FlowExchangeEventCompletedParcel(
                isSuccess = (parcel.readInt() != 0),
                errorMessage = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FlowExchangeEventCompletedParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        const val NAME = "parcel:flow-exchange-event-completed-parcel"

        /**
         * Static field that Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FlowExchangeEventCompletedParcel> = Creator()
    }
}
