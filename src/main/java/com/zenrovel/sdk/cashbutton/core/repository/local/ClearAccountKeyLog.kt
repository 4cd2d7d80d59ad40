/*
 * Builds the log text naming the key that clearAccounts handles.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private class ClearAccountKeyLog(private val keyName: String) : () -> String {
    override fun invoke(): String = "PrefRepository -> clearAccounts { keyName: $keyName }"
}
