/*
 * Builds the inquiry body; state defaults to 0.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.support

/**
 * A reward inquiry about an offer (POST /support/contact/reward); an inquiry that answers an
 * earlier one carries its contactID. Null fields are not sent.
 */
data class ReqContactReward(
    val adid: String,
    val advertiseID: String,
    val title: String,
    val message: String,
    val contactID: String? = null,
    val state: Int = 0
) {
    /**
     * The five fields listed here are always sent. contactID is added only for a follow-up, so a
     * first inquiry's map has five entries and a follow-up's has six.
     */
    fun toMap(): HashMap<String, Any> = hashMapOf<String, Any>(
        "adid" to adid,
        "advertiseID" to advertiseID,
        "title" to title,
        "message" to message,
        "state" to state
    ).apply {
        contactID?.let { put("contactID", it) }
    }
}
