/*
 * Log message supplier for a failed feed list request made by the banner.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object FailureLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> getBlockFeed -> onFailure"
}
