/*
 * Returns a fixed log text marking that clearAccounts was called.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private object ClearAccountsLog : () -> String {
    override fun invoke(): String = "PrefRepository -> clearAccounts"
}
