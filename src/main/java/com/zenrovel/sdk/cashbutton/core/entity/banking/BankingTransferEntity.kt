/*
 * A mutable holder that the transfer screens fill in field by field and check with isValid before
 * sending; bankName and bankIcon are display-only and play no part in that check.
 */
package com.zenrovel.sdk.cashbutton.core.entity.banking

/**
 * The bank transfer being filled in, step by step, on the banking screens: the bank, the account
 * and its holder, the amount in won and the cash it costs.
 */
class BankingTransferEntity {
    var bankCode: String = ""
    var bankName: String = ""
    var bankIcon: String = ""
    var accountNumber: String = ""
    var accountName: String = ""
    var won: Int = 0
    var cash: Int = 0

    /** A transfer can be sent once the bank, the account, its holder and an amount are set. */
    fun isValid(): Boolean =
        bankCode.isNotEmpty() && accountNumber.isNotEmpty() && accountName.isNotEmpty() && won > 0 && cash > 0
}
