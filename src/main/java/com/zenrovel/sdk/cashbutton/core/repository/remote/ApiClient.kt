/*
 * Wraps the client-event endpoint: one GET built through Envelope, whose reply the caller's
 * callback receives as ResEvent.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiClient {
    fun getEvent(
        response: IEnvelopeCallback<ResEvent>
    ) {
        // appID and userID are read when this method runs, so whatever values they hold at that
        // moment are sent.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/client/event",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID
            )
        ).enqueue(ResEvent::class.java, response)
    }
}
