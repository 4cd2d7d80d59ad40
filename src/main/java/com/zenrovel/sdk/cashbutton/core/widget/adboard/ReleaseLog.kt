/*
 * Log message supplier for the banner's release call, which clears its loaded state.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object ReleaseLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> release"
}
