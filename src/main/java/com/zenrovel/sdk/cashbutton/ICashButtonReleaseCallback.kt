/*
 * A single no-argument method; only the fact of closing is signalled.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Tells the host app that the SDK's main screen was closed.
 */
interface ICashButtonReleaseCallback {
    fun onCashMoreReleased()
}
