package com.zenrovel.sdk.cashbutton.ui

/**
 * Text matches ShowOverlayLog except the B-4 prefix.
 */
internal object OverlayShowLog : () -> String {
    override fun invoke() = "B-4 'overlayButton?.show(forceShow = true)'"
}
