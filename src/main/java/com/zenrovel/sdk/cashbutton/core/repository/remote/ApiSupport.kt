package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Support content: the notice popups shown at start.
 */
internal object ApiSupport {
    fun getPopups(callback: IEnvelopeCallback<ResPopup>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/support/popups",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResPopup::class.java, callback)
    }
}
