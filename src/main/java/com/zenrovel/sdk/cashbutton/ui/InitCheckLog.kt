/*
 * Supplies a fixed log text for the overlay initialization check step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object InitCheckLog : () -> String {
    override fun invoke() = "A-1 'overlayButton?.isInitialized'"
}
