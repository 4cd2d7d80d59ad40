/*
 * All three fields are required and always sent, and toMap keys each value by its property name.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

/**
 * A click on an offer (POST /advertising/offerwall/click): the offer, the impression it was shown
 * in and the device's advertising ID.
 */
data class ReqOfferwallClick(
    val advertiseID: String,
    val impressionID: String,
    val adid: String
) {
    fun toMap(): HashMap<String, Any> = hashMapOf("advertiseID" to advertiseID, "impressionID" to impressionID, "adid" to adid)
}
