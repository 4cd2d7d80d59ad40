/*
 * Turns the offerwalls array of a JSON reply into DashboardOfferWallItemEntity values and back.
 * makeBody and a cache read both go through parser, and toString writes the same keys, so its
 * output is in the form parser reads.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONArray
import org.json.JSONObject

/**
 * Offer wall ads for the dashboard (GET /app/dashboard/offerwall). The raw reply is cached in
 * PrefRepository.DashBoard.offerWalls and read back with parser; toString writes the same form.
 */
class ResDashboardOfferWall : EnvelopeSuccess() {
    var dashboardOfferWallItems: List<DashboardOfferWallItemEntity> = emptyList()

    override fun makeBody(value: String) {
        parser(value)
    }

    /**
     * Text that is not a JSON object leaves the list empty.
     */
    fun parser(value: String) {
        val items = arrayListOf<DashboardOfferWallItemEntity>()
        try {
            // A missing offerwalls array yields no items. An exception partway through keeps the
            // items added before it, since the list is assigned after the catch.
            JSONObject(value).toJSONArrayValue("offerwalls")?.until {
                items.add(
                    DashboardOfferWallItemEntity(
                        itemID = it.toStringValue("itemID"),
                        title = it.toStringValue("title"),
                        amount = it.toIntValue("amount"),
                        imageUrl = it.toStringValue("imageUrl"),
                        actionName = it.toStringValue("actionName"),
                        actionBGColor = it.toStringValue("actionBGColor")
                    )
                )
            }
        } catch (ignore: Exception) {
        }
        dashboardOfferWallItems = items
    }

    override fun toString(): String {
        val array = JSONArray()
        dashboardOfferWallItems.forEach {
            array.put(
                JSONObject()
                    .put("itemID", it.itemID)
                    .put("title", it.title)
                    .put("amount", it.amount)
                    .put("imageUrl", it.imageUrl)
                    .put("actionName", it.actionName)
                    .put("actionBGColor", it.actionBGColor)
            )
        }
        // The array is wrapped under offerwalls again, matching what parser expects.
        return JSONObject().put("offerwalls", array).toString()
    }
}
