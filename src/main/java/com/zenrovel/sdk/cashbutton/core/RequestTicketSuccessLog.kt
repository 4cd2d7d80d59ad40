/*
 * Builds the info log text for a successful ticket-condition request from the ticket response's
 * raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket

internal class RequestTicketSuccessLog(
    private val ticket: ResTicket,
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#TicketCondition -> synchronization:getTicket::onSuccess # ${ticket.rawValue} #"
    }
}
