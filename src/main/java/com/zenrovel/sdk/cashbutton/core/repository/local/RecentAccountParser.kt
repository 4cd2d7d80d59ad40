/*
 * Turns JSON items, handed in one at a time with their position, into BankingRecentlyEntity
 * objects and appends them to the list supplied by the caller, which is changed in place. Each
 * entity takes six string fields read through JSONExtension.toStringValue, in the constructor's
 * argument order.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.support.JSONExtension
import org.json.JSONObject

private class RecentAccountParser(private val entities: ArrayList<BankingRecentlyEntity>) : (Int, JSONObject) -> Unit {
    override fun invoke(position: Int, item: JSONObject) {
        this.addRecentAccount(position, item)
    }

    private fun addRecentAccount(position: Int, item: JSONObject) {
        // Only items at position 1 or below are added; with positions 0, 1 and 2, only the first
        // two become entities.
        if (position > 1) {
            return
        }

        this.entities.add(
            BankingRecentlyEntity(
                JSONExtension.toStringValue(item, "bankCode"),
                JSONExtension.toStringValue(item, "bankName"),
                JSONExtension.toStringValue(item, "bankIcon"),
                JSONExtension.toStringValue(item, "imageUrl"),
                JSONExtension.toStringValue(item, "bankAccountName"),
                JSONExtension.toStringValue(item, "bankAccountNumber"),
            )
        )
    }
}
