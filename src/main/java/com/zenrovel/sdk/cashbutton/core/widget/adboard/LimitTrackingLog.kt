/*
 * Log message supplier for an advertising ID that is invalid or has ad tracking limited.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object LimitTrackingLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> loadNativeAD -> Adid is limitTracking!"
}
