/*
 * Parses the contacts array into ContactRewardEntity values, one per inquiry, and keeps them in
 * contacts in the array's order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * The user's reward inquiries (GET /support/contact/rewards): the offer, the inquiry and its
 * state.
 */
class ResContactRewardList : EnvelopeSuccess() {
    /**
     * state is kept as the raw integer sent; the class does not map it to named states.
     */
    data class ContactRewardEntity(
        val contactID: String = "",
        val advertiseID: String = "",
        val title: String = "",
        val state: Int = 0
    )

    var contacts: List<ContactRewardEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        // Collected locally and assigned after the loop, so a failure while parsing leaves the
        // previous contacts list in place.
        val items = arrayListOf<ContactRewardEntity>()
        JSONObject(value).toJSONArrayValue("contacts")?.until {
            items.add(
                ContactRewardEntity(
                    contactID = it.toStringValue("contactID"),
                    advertiseID = it.toStringValue("advertiseID"),
                    title = it.toStringValue("title"),
                    state = it.toIntValue("state")
                )
            )
        }
        contacts = items
    }
}
