/*
 * One history row, built either from defaults or from a JSON object by the second constructor. Its
 * time is a Joda DateTime.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject
import org.joda.time.DateTime

/**
 * One entry of the cash history: earned, spent or cancelled cash, what for, and when.
 */
data class HistoryItemEntity(
    val historyType: CashHistoryType = CashHistoryType.NONE,
    val historyRelationType: CashHistoryRelationType = CashHistoryRelationType.NONE,
    val subject: String = "",
    val description: String = "",
    val cash: Int = 0,
    val createDateTime: DateTime? = null
) {
    /**
     * Both type strings go through the from functions of their enums. createDateTime comes from
     * toDateTimeValue, and since the field is nullable it may hold null.
     */
    constructor(json: JSONObject) : this(
        historyType = CashHistoryType.from(json.toStringValue("historyType")),
        historyRelationType = CashHistoryRelationType.from(json.toStringValue("historyRelationType")),
        subject = json.toStringValue("subject"),
        description = json.toStringValue("description"),
        cash = json.toIntValue("cash"),
        createDateTime = json.toDateTimeValue("createDateTime")
    )
}
