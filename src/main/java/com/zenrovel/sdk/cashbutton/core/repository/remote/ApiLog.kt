/*
 * Sends SDK logs as POST Envelopes with BASIC authorization rather than the bearer token. postLog
 * builds its body from appID, userID, the event name and its params. postCrash instead sends
 * appID, the SDK version and the error text, with no userID.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import org.json.JSONObject

/**
 * Event (visit) logs and crash reports of the SDK.
 */
internal object ApiLog {
    /**
     * params defaults to a new empty JSONObject, so a call without it still sends a params field.
     * It is placed into the map as a JSONObject, nested and not flattened.
     */
    fun postLog(eventName: String, params: JSONObject = JSONObject(), callback: IEnvelopeCallback<ResVoid>) {
        val data = hashMapOf<String, Any>(
            "appID" to CashButtonSetting.appID,
            "userID" to AppConstants.Account.userID,
            "eventName" to eventName,
            "params" to params
        )
        // userID is read from AppConstants.Account when the map above is built, so the value
        // current at that moment is logged.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/log/event",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = data
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * The error_message and error_body keys keep the names of the parameters. The version comes
     * from CashButtonSetting.versionName.
     */
    fun postCrash(error_message: String, error_body: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/log/crash",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "sdkVersion" to CashButtonSetting.versionName,
                "error_message" to error_message,
                "error_body" to error_body
            )
        ).enqueue(ResVoid::class.java, callback)
    }
}
