/*
 * Log message supplier for requestAD stopping because account verification failed.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object NotVerifiedLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> requestAD -> break { reason: 'is not verified !' }"
}
