package com.zenrovel.sdk.cashbutton.ui

/**
 * The "C-2" step is logged from the callback that show receives, after "C-1".
 */
internal object OverlayShowLog : () -> String {
    override fun invoke(): String {
        return "C-2 'overlayButton?.show(forceShow = true)'"
    }
}

/**
 * B-4 step marker of the other show chain (ShowCashButtonAction); text matches ShowOverlayLog
 * except the B-4 prefix.
 */
internal object OverlayShowStepLog : () -> String {
    override fun invoke() = "B-4 'overlayButton?.show(forceShow = true)'"
}
