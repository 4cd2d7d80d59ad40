/*
 * Fixed log text marking a start with the invisible flag set to false.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object StartWithInvisibleFalseLog : () -> String {
    override fun invoke() = "WithInVisibleStart(false) -> START"
}
