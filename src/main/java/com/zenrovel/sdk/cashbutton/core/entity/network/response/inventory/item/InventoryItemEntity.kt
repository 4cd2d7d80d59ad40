/*
 * Models an inventory row and its optional voucher. Each has a JSONObject constructor for list
 * entries and an all-default primary constructor for rows built in code. Type and status are
 * turned from raw values into InventoryItemType and InventoryItemStatusType through their from
 * functions, and the nested VoucherEntity is also used by the single-item reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * An item in the user's inventory (a voucher, or a section title row).
 */
data class InventoryItemEntity(
    val storeID: String = "",
    val itemType: InventoryItemType = InventoryItemType.VOUCHER,
    val name: String = "",
    val imageUrl: String = "",
    val expireDateTime: DateTime? = null,
    val status: InventoryItemStatusType = InventoryItemStatusType.AVAILABLE,
    val voucherEntity: VoucherEntity? = null
) {
    /**
     * How to use a voucher, its text and PIN, and whether it was used.
     */
    data class VoucherEntity(
        val usage: String = "",
        val description: String = "",
        val pinNumber: String = "",
        val voucherUsed: Boolean = false
    ) {
        /**
         * Builds a voucher from the voucher object, reading all four values from keys of the same
         * names.
         */
        constructor(item: JSONObject) : this(
            usage = item.toStringValue("usage"),
            description = item.toStringValue("description"),
            pinNumber = item.toStringValue("pinNumber"),
            voucherUsed = item.toBooleanValue("voucherUsed")
        )
    }

    /**
     * itemType is read as an integer, with InventoryItemType.VOUCHER.value as the second argument,
     * while status is read as a string, so the two enums are matched on different kinds of raw
     * value.
     */
    constructor(item: JSONObject) : this(
        storeID = item.toStringValue("storeID"),
        itemType = InventoryItemType.from(item.toIntValue("itemType", InventoryItemType.VOUCHER.value)),
        name = item.toStringValue("name"),
        imageUrl = item.toStringValue("imageUrl"),
        expireDateTime = item.toDateTimeValue("expireDateTime"),
        status = InventoryItemStatusType.from(item.toStringValue("status")),
        voucherEntity = item.toJSONObjectValue("voucher")?.let { VoucherEntity(it) }
    )
}
