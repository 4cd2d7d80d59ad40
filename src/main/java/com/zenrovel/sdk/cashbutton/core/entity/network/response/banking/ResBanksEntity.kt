/*
 * Collects the banks array into a list of BankItemEntity, each built from three string keys, and
 * publishes it to bankList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * The banks a transfer can go to (GET /banking/banks), in the server's order.
 */
class ResBanksEntity : EnvelopeSuccess() {
    var bankList: List<BankItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        val items = arrayListOf<BankItemEntity>()
        // A missing banks array skips the loop and leaves bankList empty.
        JSONObject(value).toJSONArrayValue("banks")?.until {
            items.add(
                BankItemEntity(
                    codeCard = it.toStringValue("codeCard"),
                    name = it.toStringValue("name"),
                    imageUrl = it.toStringValue("imageUrl")
                )
            )
        }
        // The local ArrayList is published as a read-only List. isSelected starts false on every
        // item.
        bankList = items
    }
}
