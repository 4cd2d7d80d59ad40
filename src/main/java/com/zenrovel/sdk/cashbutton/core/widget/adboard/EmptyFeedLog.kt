/*
 * Log message supplier for a successful feed response that contains no items.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object EmptyFeedLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> onSuccess -> feedList Empty"
}
