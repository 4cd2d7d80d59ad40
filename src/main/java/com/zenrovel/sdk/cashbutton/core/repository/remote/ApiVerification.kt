/*
 * Builds the two calls of phone verification as Envelope requests to the same path, /verification,
 * told apart only by method: POST asks for a code and PUT checks one. Both send the appID read
 * from CashButtonSetting at call time and use bearer authorization and version 1.0.0. Each hands
 * the reply class and the caller's callback to enqueue.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Phone-number verification: sending a code by SMS (for sign-up, a profile change or recovery)
 * and checking the code the user typed.
 */
internal object ApiVerification {
    fun postVerification(
        verificationPurposeType: VerificationPurposeType,
        phoneNumber: String,
        callback: IEnvelopeCallback<ResVerificationCode>
    ) {
        // The purpose is sent as the enum constant's name, so renaming a VerificationPurposeType
        // constant changes what the server receives.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/verification",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "purpose" to verificationPurposeType.name,
                "phoneNumber" to phoneNumber
            )
        ).enqueue(ResVerificationCode::class.java, callback)
    }

    fun putVerification(
        verificationID: String,
        verifyValue: String,
        callback: IEnvelopeCallback<ResVerify>
    ) {
        // The code the user typed is sent under the key securityCode, paired with the
        // verificationID it belongs to.
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/verification",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "verificationID" to verificationID,
                "securityCode" to verifyValue
            )
        ).enqueue(ResVerify::class.java, callback)
    }
}
