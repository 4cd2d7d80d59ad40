/*
 * Log message supplier for ad binding that is skipped because no ad is currently loaded.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object BindNotLoadedLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> bindNativeAd -> break { reason: 'not loaded' }"
}
