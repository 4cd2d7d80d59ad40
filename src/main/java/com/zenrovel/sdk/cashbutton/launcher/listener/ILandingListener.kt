/*
 * Callback the host app implements to handle landing codes sent by the SDK.
 */
package com.zenrovel.sdk.cashbutton.launcher.listener

/**
 * Receives landing codes meant for the host app.
 */
interface ILandingListener {
    fun onLanding(landingCode: String)
}
