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

/**
 * B-3 step marker for the overlay initialize step of the other show chain (InitializeOverlayAction).
 */
internal object OverlayInitializeStepLog : () -> String {
    override fun invoke() = "B-3 'overlayButton?.initialize'"
}
