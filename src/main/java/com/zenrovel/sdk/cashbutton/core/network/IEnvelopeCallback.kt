/*
 * Receives one request's outcome. Envelope.enqueue sends exceptions raised while starting the
 * request to onFailure as ERROR.
 */
package com.zenrovel.sdk.cashbutton.core.network

/**
 * Result of one Envelope request: a parsed response or the failure EnvelopeTask made of it.
 */
interface IEnvelopeCallback<T : EnvelopeSuccess> {
    fun onSuccess(success: T)
    fun onFailure(failure: EnvelopeFailure)
}
