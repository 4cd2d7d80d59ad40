/*
 * Handles the ticket-condition response. On success it records the age-verification flag and
 * stores the receivable count, which is the configured limit minus the tickets already received.
 * It then passes that count to the caller, marks the check time and logs. On failure it logs and
 * reports zero. Both paths end by broadcasting a receivable-balance update, after the caller's
 * callback has run.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class TicketConditionRequestCallback(
    private val callback: (Int) -> Unit,
) : IEnvelopeCallback<ResTicket> {
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { RequestTicketFailureLog(failure).invoke() }
        // A failure reports zero receivable tickets to the caller and leaves the stored count
        // unchanged.
        callback(0)
        FlowerBroadcast.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResTicket) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        AppDataStore.TicketCondition.apply {
            // For example, a limit of 10 and a ticketCount of 3 store 7, and the same value is
            // then handed to the callback.
            receivableCount = (AppConstants.Setting.App.cashTicket.limitCount - success.ticketCount)
            callback(receivableCount)
            this.setTimeChecker()
            LogTracer.i { RequestTicketSuccessLog(success).invoke() }
        }
        FlowerBroadcast.updatedReceivableBalance()
    }
}
