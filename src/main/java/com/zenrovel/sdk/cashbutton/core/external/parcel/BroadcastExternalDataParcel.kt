/*
 * Packs a snapshot of the coin balance, the receivable ticket count and account, notification-bar,
 * pop-pop-box and offer-wall settings into a Parcelable. Fields that are not passed in are filled
 * from AppDataStore and PrefRepository when the object is built. writeToParcel and CREATOR handle
 * these fields in one fixed order.
 */
package com.zenrovel.sdk.cashbutton.core.external.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * Only pageCode has no default. Every other field takes the store value read at construction, so
 * later store changes leave a built instance unchanged. ticket adds the two receivable counts, for
 * example 2 and 3 give 5.
 */
data class BroadcastExternalDataParcel(
    val coin: Int = AppDataStore.Coin.balance,
    val ticket: Int = (AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount),
    val pageCode: String,
    val userID: String = PrefRepository.Account.userID,
    val useCash: Boolean = PrefRepository.NotificationBar.useCash,
    val useCashNotify: Boolean = PrefRepository.NotificationBar.useCashNotify,
    val popPopBoxAvailable: Boolean = PrefRepository.PopPopBox.isAvailable,
    val inviteCode: String = PrefRepository.Account.inviteCode,
    val outList: String = PrefRepository.OfferWall.outList
) : Parcelable {
    override fun describeContents() = 0
    /**
     * This write order is the format. createFromParcel reads in exactly this sequence, so adding
     * or moving a write without the matching read shifts every later value. Booleans travel as 1
     * or 0, and any nonzero int reads back as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(coin)
        out.writeInt(ticket)
        out.writeString(pageCode)
        out.writeString(userID)
        out.writeInt(if (useCash) 1 else 0)
        out.writeInt(if (useCashNotify) 1 else 0)
        out.writeInt(if (popPopBoxAvailable) 1 else 0)
        out.writeString(inviteCode)
        out.writeString(outList)
    }

    companion object {
        const val NAME = "parcel:external:broadcast"

        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastExternalDataParcel> = object : Parcelable.Creator<BroadcastExternalDataParcel> {
            override fun createFromParcel(parcel: Parcel): BroadcastExternalDataParcel = BroadcastExternalDataParcel(
                parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<BroadcastExternalDataParcel?> = arrayOfNulls(size)
        }
    }
}
