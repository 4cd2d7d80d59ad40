/*
 * Describes one API call (method, path, API version, auth kind and body) and turns it into an
 * EnvelopeTask when enqueued. The base address and headers are resolved only at that point, so
 * settings and the access token are read at the moment the request is sent.
 */
package com.zenrovel.sdk.cashbutton.core.network

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.support.CommonExtension.getToBase64
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * One request to the SDK's API server. The host is https://<api name>.rewards.example, the api
 * name coming from the manifest meta-data "zenrovel_api" (default "api"); the system property
 * "zenrovel.api.url" replaces the whole base address (e.g. a local stand-in of the server).
 * BASIC sends the app ID and secret, BEARER the signed-in user's access token.
 */
class Envelope internal constructor(
    private val method: MethodType = MethodType.GET,
    private val path: String,
    private val version: String,
    private val authorization: AuthorizationType,
    private val data: HashMap<String, Any>? = null
) {
    enum class MethodType(val value: String) {
        GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE")
    }

    enum class AuthorizationType {
        BASIC, BEARER
    }

    enum class FailureType {
        ERROR, FORBIDDEN, INSPECTION, UNAUTHENTICATED
    }

    enum class EncodeType(val value: String) {
        UTF8("UTF-8")
    }

    /**
     * Recomputed on every access. A non-empty system property wins, with trailing slashes trimmed
     * so that paths beginning with "/" join with a single slash. Otherwise the api name falls back
     * to "api" when it is null or empty.
     */
    private val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() }?.trimEnd('/')
            ?: "https://${CashButtonSetting.appApiName?.takeIf { it.isNotEmpty() } ?: "api"}.rewards.example"

    private fun makeHeader(): HashMap<String, String> = hashMapOf(
        "Authorization" to when (authorization) {
            // Uses the standard HTTP Basic form: the app ID and secret joined by a colon and
            // encoded by getToBase64.
            AuthorizationType.BASIC -> "Basic " + "${CashButtonSetting.appID}:${CashButtonSetting.appSecret}".getToBase64()
            AuthorizationType.BEARER -> "Bearer ${AppConstants.Account.accessToken}"
        },
        "X-Api-Version" to version,
        "X-Sdk-Version" to CashButtonSetting.versionName
    )

    fun <T : EnvelopeSuccess> enqueue(responseClass: Class<T>, callback: IEnvelopeCallback<in T>? = null) {
        try {
            EnvelopeTask(
                reqType = method,
                reqUrl = baseUrl + path,
                reqHeader = makeHeader(),
                reqBody = data,
                responseClass = responseClass
            ).execute(callback)
        } catch (e: Exception) {
            // Any exception thrown while building or starting the task is logged and reported as
            // an ERROR failure with no message, status 0 and an empty code. With a null callback
            // it is only logged.
            LogTracer.e { "Envelope -> enqueue { path: $path, exception: ${e.message} }" }
            callback?.onFailure(EnvelopeFailure(FailureType.ERROR, null, 0, ""))
        }
    }

    companion object {
        const val BASE_URL_PROPERTY = "zenrovel.api.url"
    }
}
