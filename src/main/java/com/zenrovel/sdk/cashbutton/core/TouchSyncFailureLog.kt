/*
 * Builds the error log text for a failed touch-ticket sync from the failure's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class TouchSyncFailureLog(
    private val failure: EnvelopeFailure,
) : () -> String {
    override fun invoke(): String {
        return "TouchTicket -> synchronization -> onFailure -> ${failure.rawValue}"
    }
}
