/*
 * Handles the touch-ticket user response. On success it copies the pop-ad and interstitial flags
 * into the touch-ticket data store, then runs the caller's callback and logs. On failure it runs
 * the callback and logs both the failure and the flags still held in the store. The callback
 * always runs before logging.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTouchTicketUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class TouchSyncCallback(
    private val callback: () -> Unit,
) : IEnvelopeCallback<ResTouchTicketUser> {
    override fun onFailure(failure: EnvelopeFailure) {
        // On failure the stored flags keep their previous values, and the second log line reports
        // them.
        callback()
        LogTracer.e { TouchSyncFailureLog(failure).invoke() }
        LogTracer.e { TouchSyncStateLog.invoke() }
    }

    override fun onSuccess(success: ResTouchTicketUser) {
        AppDataStore.TouchTicket.apply {
            showPopAD = success.showPopAD
            showInterstitial = success.showInterstitial
        }
        callback()
        LogTracer.i { TouchSyncSuccessLog(success).invoke() }
    }
}
