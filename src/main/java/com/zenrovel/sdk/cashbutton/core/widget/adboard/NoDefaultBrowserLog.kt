/*
 * Log message supplier for a banner click when no default browser exists.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object NoDefaultBrowserLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> setOnClickListener() -> hasDefaultBrowser: false"
}
