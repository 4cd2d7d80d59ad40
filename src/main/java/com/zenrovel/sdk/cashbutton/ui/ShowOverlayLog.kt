/*
 * Supplies a fixed log text for the forced overlay show step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ShowOverlayLog : () -> String {
    override fun invoke() = "A-2 'overlayButton?.show(forceShow = true)'"
}
