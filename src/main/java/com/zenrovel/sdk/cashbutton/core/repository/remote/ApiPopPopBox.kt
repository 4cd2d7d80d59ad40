/*
 * Reads the pop-pop box with one bearer-authorized Envelope that carries only appID.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The user's pop-pop box.
 */
internal object ApiPopPopBox {
    /**
     * The user is identified by the bearer token; only appID is sent.
     */
    fun getPopPopBoxUser(callback: IEnvelopeCallback<ResPopPopBoxUser>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/poppopbox/user",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResPopPopBoxUser::class.java, callback)
    }
}
