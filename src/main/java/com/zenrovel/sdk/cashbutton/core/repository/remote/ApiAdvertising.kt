package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallTab
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Advertising calls: offer wall tabs.
 */
internal object ApiAdvertising {
    fun getOfferwallTabs(callback: IEnvelopeCallback<ResOfferwallTab>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/advertising/offerwall/tabs",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResOfferwallTab::class.java, callback)
    }
}
