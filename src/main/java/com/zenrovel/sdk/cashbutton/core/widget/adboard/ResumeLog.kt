/*
 * Log message supplier for the banner's resume lifecycle call.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object ResumeLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> onResume"
}
