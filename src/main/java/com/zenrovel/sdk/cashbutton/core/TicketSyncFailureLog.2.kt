package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

/**
 * Failure log line for the ticket count sync, with the failure text embedded.
 */
internal class TicketSyncFailureLog(
    private val failure: EnvelopeFailure,
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#Ticket -> synchronization:getTicketCount::onFailure # $failure #"
    }
}
