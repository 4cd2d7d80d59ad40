/*
 * Has the same shape as ReqOfferwallClick, with clickID in place of impressionID; all three fields
 * are always sent.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

/**
 * A check that an offer was carried out (POST /advertising/offerwall/conversion): the offer, the
 * click that started it and the device's advertising ID.
 */
data class ReqOfferwallConversion(
    val advertiseID: String,
    val clickID: String,
    val adid: String
) {
    fun toMap(): HashMap<String, Any> = hashMapOf("advertiseID" to advertiseID, "clickID" to clickID, "adid" to adid)
}
