/*
 * Log message supplier for registering the banner's event listener.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object SetEventListenerLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> setEventListener"
}
