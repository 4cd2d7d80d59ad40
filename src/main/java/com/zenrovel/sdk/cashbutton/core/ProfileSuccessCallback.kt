/*
 * No-argument callback that reports success to the wrapped callback as true with no failure.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class ProfileSuccessCallback(
    private val callback: (isSuccess: Boolean, errorCode: EnvelopeFailure?) -> Unit
) : () -> Unit {
    fun notifySuccess() {
        callback(true, null)
    }

    override fun invoke() {
        notifySuccess()
    }
}
