/*
 * onFailure has an empty default body, so implementers may override only onSuccess.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Result of opening the SDK's main screen for a channeling app.
 */
interface ICashButtonChannelingCallback {
    fun onSuccess()
    fun onFailure() = Unit
}
