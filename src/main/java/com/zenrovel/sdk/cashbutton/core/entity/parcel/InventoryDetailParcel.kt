/*
 * Parcelable holding a store ID, a title and an adapter position, with the parceling code
 * generated by kotlinx.parcelize.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class InventoryDetailParcel(
    val storeID: String,
    val title: String,
    val adapterPosition: Int
) : Parcelable {
    companion object {
        const val NAME = "parcel:inventory-view"
    }
}
