/*
 * Reads and uses the attendance box with two bearer-authorized Envelope calls. Both send only
 * appID, so the server knows the user from the token alone.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The user's daily attendance box.
 */
internal object ApiAttendanceBox {
    /**
     * Reads the user's attendance box state.
     */
    fun getAttendanceBoxUser(callback: IEnvelopeCallback<ResAttendanceBoxUser>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/attendancebox/user",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResAttendanceBoxUser::class.java, callback)
    }

    /**
     * POST that uses the box; it takes no argument besides the callback.
     */
    fun postAttendanceBoxUse(callback: IEnvelopeCallback<ResAttendanceBoxUse>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/attendancebox/use",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResAttendanceBoxUse::class.java, callback)
    }
}
