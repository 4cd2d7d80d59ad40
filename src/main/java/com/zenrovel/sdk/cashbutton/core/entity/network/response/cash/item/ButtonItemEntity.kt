/*
 * Three daily totals, with a second constructor that reads them from JSON.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * Cash earned through the cash button on the last three days.
 */
data class ButtonItemEntity(
    val beforeYesterday: Int = 0,
    val yesterday: Int = 0,
    val today: Int = 0
) {
    /**
     * Reads the keys beforeYesterday, yesterday and today into the primary constructor's fields of
     * the same names.
     */
    constructor(json: JSONObject) : this(
        beforeYesterday = json.toIntValue("beforeYesterday"),
        yesterday = json.toIntValue("yesterday"),
        today = json.toIntValue("today")
    )
}
