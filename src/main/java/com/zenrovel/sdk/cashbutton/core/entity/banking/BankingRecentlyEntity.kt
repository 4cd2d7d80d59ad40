/*
 * Holds one saved recipient account, built from a stored JSON object and shown as a selectable
 * row.
 */
package com.zenrovel.sdk.cashbutton.core.entity.banking

import com.zenrovel.sdk.cashbutton.support.JSONExtension
import org.json.JSONObject

/**
 * A bank account the user recently transferred cash to (kept in PrefRepository.BankTransfer).
 */
data class BankingRecentlyEntity(
    val bankCode: String = "",
    val bankName: String = "",
    val bankIcon: String = "",
    val imageUrl: String = "",
    val bankAccountName: String = "",
    val bankAccountNumber: String = ""
) {
    /**
     * Reads each field by its exact key through JSONExtension.toStringValue, so the keys must
     * match the stored JSON. isSelected is declared in the class body, so equals, hashCode and
     * copy ignore it and a copy always starts unselected.
     */
    constructor(item: JSONObject) : this(
        JSONExtension.toStringValue(item, "bankCode"),
        JSONExtension.toStringValue(item, "bankName"),
        JSONExtension.toStringValue(item, "bankIcon"),
        JSONExtension.toStringValue(item, "imageUrl"),
        JSONExtension.toStringValue(item, "bankAccountName"),
        JSONExtension.toStringValue(item, "bankAccountNumber")
    )

    /** Whether this account is the one picked in the transfer's account list; not stored. */
    var isSelected: Boolean = false
}
