/*
 * Log message supplier for requestAD stopping because an ad is already loaded.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object IsLoadedLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> requestAD -> break { reason: 'is loaded' }"
}
