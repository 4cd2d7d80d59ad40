/*
 * Builds the info log text for a successful ticket-count request from the response's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount

internal class TicketSyncSuccessLog(
    private val count: ResTicketCount,
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#Ticket -> synchronization:getTicketCount::onSuccess # ${count.rawValue} #"
    }
}
