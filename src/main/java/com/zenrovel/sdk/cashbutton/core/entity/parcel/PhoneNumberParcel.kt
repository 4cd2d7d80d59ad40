package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The phone number a code was sent to and the verification it belongs to.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class PhoneNumberParcel(
    val phoneNumber: String = "",
    val verificationID: String = ""
) : Parcelable
