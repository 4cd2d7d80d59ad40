/*
 * Builds the settings-sync failure log message from the failure's raw value, only when invoked.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class SettingsFailureLog(
    private val failure: EnvelopeFailure
) : () -> String {
    override fun invoke() = "AppDataStore#AppSettings -> synchronization::onFailure -> ${failure.rawValue}"
}
