/*
 * Success and failure callbacks, without arguments, for opening the SDK's main screen.
 */
package com.zenrovel.sdk.cashbutton.launcher.listener

/**
 * Result of LaunchChannelingBuilder.launchView (the SDK's main screen opened or not).
 */
interface ILaunchViewListener {
    fun onSuccess()
    fun onFailure()
}
