/*
 * Fixed log text marking a start with the invisible flag set to true.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object StartWithInvisibleTrueLog : () -> String {
    override fun invoke() = "WithInVisibleStart(true) -> START"
}
