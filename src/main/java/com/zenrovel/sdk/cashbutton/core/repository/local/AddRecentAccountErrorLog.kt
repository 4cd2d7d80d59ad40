/*
 * Builds the log text for an exception raised while adding a recent bank-transfer account.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private class AddRecentAccountErrorLog(private val exception: Exception) : () -> String {
    override fun invoke(): String = "PrefRepository -> BankTransfer -> addRecentlyAccount -> Exception -> { error:${exception.message} }"
}
