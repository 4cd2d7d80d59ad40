/*
 * Carries an activity tag and a lifecycle event name through a Parcel. writeToParcel and
 * createFromParcel must handle the two strings in the same order.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class FlowActivityLifecycleParcel(
    var activityTag: String = "",
    var lifeCycleEvent: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.activityTag)
        out.writeString(this.lifeCycleEvent)
    }

    class Creator : Parcelable.Creator<FlowActivityLifecycleParcel> {
        override fun createFromParcel(parcel: Parcel): FlowActivityLifecycleParcel {
            // The !! throws if a null string is read. writeToParcel never writes one, since both
            // fields are non-null.
            return FlowActivityLifecycleParcel(
                activityTag = parcel.readString()!!,
                lifeCycleEvent = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FlowActivityLifecycleParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        const val NAME = "flow-parcel:activity-lifecycle-parcel"

        @JvmField
        val CREATOR: Parcelable.Creator<FlowActivityLifecycleParcel> = Creator()
    }
}
