/*
 * The landing code arrives as a plain String with no other data.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Hands a landing the SDK does not open itself (a host-app landing code) to the host app.
 */
interface ICashButtonLandingCallback {
    fun onLanding(landingCode: String)
}
