/*
 * Reads and uses the cash box with two bearer-authorized Envelope calls, each sending only appID.
 * It follows the same pattern as the attendance box.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The user's daily cash box.
 */
internal object ApiCashBox {
    /**
     * Reads the user's cash box state.
     */
    fun getCashBoxUser(callback: IEnvelopeCallback<ResCashBoxUser>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/cashbox/user",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResCashBoxUser::class.java, callback)
    }

    /**
     * POST that uses the box; the answer is parsed into ResCashBoxUse.
     */
    fun postCashBoxUse(callback: IEnvelopeCallback<ResCashBoxUse>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/cashbox/use",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResCashBoxUse::class.java, callback)
    }
}
