/*
 * Log message supplier for a banner click when a default browser exists.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object DefaultBrowserLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> setOnClickListener() -> hasDefaultBrowser: true"
}
