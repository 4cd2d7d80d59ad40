/*
 * Parses the reply for one inventory item into its name, image, expiry, used flag and optional
 * voucher, each held in a field that only makeBody can set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * One inventory item with its voucher (GET /inventory/item).
 */
class ResInventoryItem : EnvelopeSuccess() {
    var name: String = ""
        private set
    var imageUrl: String = ""
        private set
    /**
     * Nullable, because toDateTimeValue may give no date for expireDateTime.
     */
    var expireDateTime: DateTime? = null
        private set
    var isUsed: Boolean = false
        private set
    var voucherEntity: InventoryItemEntity.VoucherEntity? = null
        private set

    override fun makeBody(value: String) {
        // run makes the JSONObject the receiver, so the this@ResInventoryItem qualifier is what
        // sends each value to this response's fields.
        JSONObject(value).run {
            this@ResInventoryItem.name = toStringValue("name")
            this@ResInventoryItem.imageUrl = toStringValue("imageUrl")
            this@ResInventoryItem.expireDateTime = toDateTimeValue("expireDateTime")
            this@ResInventoryItem.isUsed = toBooleanValue("isUsed")
            // The same VoucherEntity constructor used for inventory list items builds this
            // voucher, so a change to it affects both replies; a missing voucher object leaves the
            // field null.
            this@ResInventoryItem.voucherEntity = toJSONObjectValue("voucher")?.let { InventoryItemEntity.VoucherEntity(it) }
        }
    }
}
