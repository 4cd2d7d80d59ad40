/*
 * Log message supplier for the start of the banner's native ad binding step.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object BindNativeAdLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> bindNativeAd"
}
