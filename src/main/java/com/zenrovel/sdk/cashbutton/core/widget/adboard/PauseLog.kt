/*
 * Log message supplier for the banner's pause lifecycle call, which only logs.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object PauseLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> onPause"
}
