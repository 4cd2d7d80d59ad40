/*
 * Its fields match those of BankingTransferEntity; toMap keeps won and cash as Int values rather
 * than text, and sends every field even when it is empty.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

/**
 * A transfer of cash to a bank account (POST /banking/transfer): the account, its holder, the
 * amount in won and the cash it costs.
 */
data class ReqTransfer(
    val bankCode: String,
    val accountNumber: String,
    val accountName: String,
    val won: Int,
    val cash: Int
) {
    fun toMap(): HashMap<String, Any> = hashMapOf(
        "bankCode" to bankCode,
        "accountNumber" to accountNumber,
        "accountName" to accountName,
        "won" to won,
        "cash" to cash
    )
}
