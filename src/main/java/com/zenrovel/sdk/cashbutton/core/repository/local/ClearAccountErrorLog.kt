/*
 * Builds the log text for a failure to clear accounts, naming the key and the exception message.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private class ClearAccountErrorLog(
    private val keyName: String,
    private val exception: Throwable,
) : () -> String {
    override fun invoke(): String = "PrefRepository -> clearAccounts { keyName: $keyName, exception: ${exception.message} }"
}
