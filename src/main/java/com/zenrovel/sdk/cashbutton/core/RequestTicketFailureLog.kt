/*
 * Builds the error log text for a failed ticket-condition request from the failure's string form.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class RequestTicketFailureLog(
    private val failure: EnvelopeFailure,
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#TicketCondition -> synchronization:getTicket::onFailure # $failure #"
    }
}
