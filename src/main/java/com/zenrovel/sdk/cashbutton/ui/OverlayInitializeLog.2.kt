package com.zenrovel.sdk.cashbutton.ui

/**
 * B-3 step marker for the overlay initialize step.
 */
internal object OverlayInitializeLog : () -> String {
    override fun invoke() = "B-3 'overlayButton?.initialize'"
}
