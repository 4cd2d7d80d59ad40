/*
 * Normalises a failed request into fields. A null server message or code becomes an empty string,
 * and rawValue, rebuilt on every read, also serves as toString for logs.
 */
package com.zenrovel.sdk.cashbutton.core.network

/**
 * A failed request as EnvelopeTask reports it: the kind of failure, the server's message and
 * code (both empty when the server sent none) and the HTTP status.
 */
class EnvelopeFailure(
    val failureType: Envelope.FailureType,
    message: String?,
    val responseCode: Int,
    code: String?
) {
    val serverMessage: String = message ?: ""
    val serverCode: String = code ?: ""

    val rawValue: String
        get() = "{ failureType: $failureType, responseCode: $responseCode, serverCode: $serverCode, serverMessage: $serverMessage }"

    override fun toString(): String = rawValue
}
