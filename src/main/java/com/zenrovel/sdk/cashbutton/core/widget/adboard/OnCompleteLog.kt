/*
 * Log message supplier for the completion of the impression URL queue.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object OnCompleteLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> viewBind -> EnvelopeGetTaskQueue::onComplete"
}
