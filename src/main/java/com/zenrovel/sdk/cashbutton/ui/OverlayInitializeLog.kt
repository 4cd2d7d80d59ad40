package com.zenrovel.sdk.cashbutton.ui

/**
 * The "C-1" tag pairs with "C-2" in OverlayShowLog, so the two show steps can be ordered in the
 * log.
 */
internal object OverlayInitializeLog : () -> String {
    override fun invoke(): String {
        return "C-1 'overlayButton?.initialize(needButtonAction = false)'"
    }
}
