/*
 * Handles the ticket count response: success updates the age verification flag, computes how many
 * tickets remain receivable, passes that number to the callback, calls setTimeChecker and
 * broadcasts. Failure passes 0 and broadcasts.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class RvTicketConditionRequestCallback(
    private val callback: (limitCount: Int) -> Unit
) : IEnvelopeCallback<ResTicket> {

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { "AppDataStore#RvTicketCondition -> synchronization:getTicket::onFailure # $failure #" }
        callback(0)
        FlowerBroadcast.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResTicket) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        with(AppDataStore.RvTicketCondition) {
            // The configured limit minus the tickets already held, e.g. a limit of 5 and a
            // ticketCount of 2 give 3; nothing clamps the result, so a count above the limit
            // yields a negative value.
            receivableCount = AppConstants.Setting.App.rvTicket.limitCount - success.ticketCount
            callback(receivableCount)
            setTimeChecker()

            LogTracer.i { "AppDataStore#RvTicketCondition -> synchronization:getTicket::onSuccess # ${success.rawValue} #" }
            FlowerBroadcast.updatedReceivableBalance()
        }
    }
}
