/*
 * Builds the failure log line for a ticket count sync lazily, using the failure's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class TicketSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
    override fun invoke(): String = "AppDataStore#Ticket -> synchronization:getTicketCount::onFailure # ${failure.rawValue} #"
}
