/*
 * Builds one Envelope per app-level endpoint and enqueues it, with the answer delivered to the
 * given callback. Unlike the advertising calls, these send appID but no userID. getSettings alone
 * uses version 1.1.0 and BASIC authorization; the rest use bearer authorization and version 1.0.0.
 * getReferrerCheck and postReferrer share the /app/referrer path and differ only in method.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.base.AppSettingKey
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall

/**
 * App-level calls: settings, the dashboard and the more-menu contents, and the install referrer.
 */
internal object ApiApp {
    /**
     * settings picks the sections to fetch; ALL asks for every section.
     */
    fun getSettings(settings: AppSettingKey = AppSettingKey.ALL, callback: IEnvelopeCallback<ResSettings>) {
        // Whatever settings.get() yields is sent under "keys"; with the default ALL, every section
        // is asked for. BASIC authorization is used here rather than the bearer token.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/app/settings",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "keys" to settings.get()
            )
        ).enqueue(ResSettings::class.java, callback)
    }

    /**
     * Reads the dashboard; the only field is appID.
     */
    fun getDashboard(callback: IEnvelopeCallback<ResDashboard>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/app/dashboard",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResDashboard::class.java, callback)
    }

    /**
     * Same request as getDashboard on its offerwall sub-path; the answer is parsed into the
     * widget's ResDashboardOfferWall type.
     */
    fun getDashboardOfferWall(callback: IEnvelopeCallback<ResDashboardOfferWall>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/app/dashboard/offerwall",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResDashboardOfferWall::class.java, callback)
    }

    /**
     * Fetches the more-menu main screen.
     */
    fun getCashMoreMain(callback: IEnvelopeCallback<ResMain>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/app/main",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResMain::class.java, callback)
    }

    /**
     * GET on /app/referrer, which reads the referrer state through the shared path.
     */
    fun getReferrerCheck(callback: IEnvelopeCallback<ResReferrer>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/app/referrer",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResReferrer::class.java, callback)
    }

    /**
     * POST on the same path, carrying the referrer string as given, with no check on it.
     */
    fun postReferrer(referrer: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/app/referrer",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "referrer" to referrer)
        ).enqueue(ResVoid::class.java, callback)
    }
}
