/*
 * Reads and writes device information through two Envelope requests, each queued with its response
 * class and the caller's callback; the read goes to /app/device and the write to /user/device.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.device.ResDeviceInfo
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

import java.util.HashMap

internal object ApiDevice {
    fun getDeviceInfo(
        response: IEnvelopeCallback<ResDeviceInfo>
    ) {
        // No method is given, so Envelope's default applies, and data is null, so no parameters go
        // out.
        Envelope(
            path = "/app/device",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = null
        ).enqueue(ResDeviceInfo::class.java, response)
    }

    fun postDeviceInfo(
        data: HashMap<String, Any>,
        response: IEnvelopeCallback<ResVoid>
    ) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/device",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = data
        ).enqueue(ResVoid::class.java, response)
    }
}
