/*
 * Builds the log text for an exception raised while reading the recent bank-transfer accounts.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private class RecentAccountsErrorLog(private val exception: Exception) : () -> String {
    override fun invoke(): String = "PrefRepository -> BankTransfer -> recentlyAccounts -> Exception -> { error:${exception.message} }"
}
