/*
 * Handles the ticket-count response. On success it stores the cash ticket count in the ticket data
 * store before running the caller's callback. On failure it runs the callback without touching
 * stored data. In both paths the callback runs before the log line is written.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class TicketSyncCallback(
    private val callback: () -> Unit,
) : IEnvelopeCallback<ResTicketCount> {
    override fun onFailure(failure: EnvelopeFailure) {
        callback()
        LogTracer.e { TicketSyncFailureLog(failure).invoke() }
    }

    override fun onSuccess(success: ResTicketCount) {
        // Stored before the callback so that code run by the callback reads the new quantity.
        AppDataStore.Ticket.quantity = success.cashTicketCount
        callback()
        LogTracer.i { TicketSyncSuccessLog(success).invoke() }
    }
}
