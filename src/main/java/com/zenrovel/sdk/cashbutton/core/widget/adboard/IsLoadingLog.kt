/*
 * Log message supplier for requestAD stopping because a load is already in progress.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object IsLoadingLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> requestAD -> break { reason: 'is loading }"
}
