/*
 * Log message supplier for the advertising ID result being handled on the UI thread.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object UiThreadLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> loadNativeAD -> 'run ui-thread'"
}
