/*
 * Carries three ticket counts as a Parcelable that is written and read by hand.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * Ticket counts sent with the ticket events: receivable touch tickets, receivable video tickets
 * and the tickets held.
 */
internal data class FlowRvTicketConditionParcel(
    val receivableCount: Int = 0,
    val receivableRvCount: Int = 0,
    val quantity: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The three ints are read back by position, so this write order and the argument order in
     * createFromParcel must stay the same. A field added on one side only would shift every later
     * value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.receivableCount)
        out.writeInt(this.receivableRvCount)
        out.writeInt(this.quantity)
    }

    class Creator : Parcelable.Creator<FlowRvTicketConditionParcel> {
        override fun createFromParcel(parcel: Parcel): FlowRvTicketConditionParcel {
            return FlowRvTicketConditionParcel(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<FlowRvTicketConditionParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        const val NAME = "parcel:flow-rv-ticket-condition-parcel"

        @JvmField
        val CREATOR: Parcelable.Creator<FlowRvTicketConditionParcel> = Creator()
    }
}
