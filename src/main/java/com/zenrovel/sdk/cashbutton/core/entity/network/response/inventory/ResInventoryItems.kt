/*
 * Turns the items array of the inventory reply into InventoryItemEntity values, keeping the
 * array's order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * The user's inventory (GET /inventory/items), in the server's order.
 */
class ResInventoryItems : EnvelopeSuccess() {
    var itemList: List<InventoryItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        // Filled locally and assigned at the end. When toJSONArrayValue gives null, itemList
        // becomes an empty list rather than keeping the old items.
        val items = arrayListOf<InventoryItemEntity>()
        JSONObject(value).toJSONArrayValue("items")?.until { items.add(InventoryItemEntity(it)) }
        itemList = items
    }
}
