/*
 * Supplies the fixed log text that marks the C-0 step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ProcessStartLog : () -> String {
    override fun invoke() = "C-0"
}
