package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

/**
 * A bank of the transfer screen's grid: its code, name and logo.
 */
data class BankItemEntity(
    val codeCard: String = "",
    val name: String = "",
    val imageUrl: String = ""
) {
    /** Whether this bank is the one picked in the grid; not sent by the server. */
    var isSelected: Boolean = false
}
