/*
 * Supplies the fixed log text that marks the B-0 step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ShowStartLog : () -> String {
    override fun invoke() = "B-0"
}
