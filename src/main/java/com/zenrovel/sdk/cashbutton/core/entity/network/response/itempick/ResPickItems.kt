/*
 * Parses the pickItems array into PickItemEntity values, building each entity inside the loop from
 * keys that match its field names, and exposes them as pickList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * The pick items (GET /itempick/pickitems), in the server's order.
 */
class ResPickItems : EnvelopeSuccess() {
    /**
     * The ArrayList is handed out as is, so a caller that changes it changes the list that every
     * other holder of this response sees.
     */
    var pickList: ArrayList<PickItemEntity> = arrayListOf()
        private set

    override fun makeBody(value: String) {
        // Collected locally and assigned once the loop ends, so an exception inside the loop
        // leaves the previous pickList in place.
        val items = arrayListOf<PickItemEntity>()
        // PickItemEntity has no JSON constructor, so a field added there also needs a key read
        // here, or it keeps its default.
        JSONObject(value).toJSONArrayValue("pickItems")?.until {
            items.add(
                PickItemEntity(
                    pickItemID = it.toStringValue("pickItemID"),
                    categoryID = it.toStringValue("categoryID"),
                    categoryName = it.toStringValue("categoryName"),
                    brandName = it.toStringValue("brandName"),
                    title = it.toStringValue("title"),
                    amount = it.toIntValue("amount"),
                    imageUrl = it.toStringValue("imageUrl"),
                    absolute = it.toBooleanValue("absolute"),
                    entryCount = it.toIntValue("entryCount"),
                    nickname = it.toStringValue("nickname"),
                    winDateTime = it.toDateTimeValue("winDateTime")
                )
            )
        }
        pickList = items
    }
}
