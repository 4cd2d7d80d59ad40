/*
 * Handles the server reply to the ticket post made by RvTicketAcquireActivity. On success it marks
 * the ticket as acquired, plays the completion animation and resyncs the stored ticket and
 * condition data. On failure it shows the failure dialog and finishes the activity once the dialog
 * is dismissed.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog

internal class CashTicketingCallback(private val activity: RvTicketAcquireActivity) : IEnvelopeCallback<ResVoid> {

    override fun onSuccess(success: ResVoid) {
        this.activity.isTicketAcquired = true
        this.activity.actionTicketComplete()
        AppDataStore.Ticket.synchronization()
        AppDataStore.RvTicketCondition.synchronizationUpdate()
    }

    override fun onFailure(failure: EnvelopeFailure) {
        failure.showDialog(activity) {
            activity.finish()
        }
    }

}
