/*
 * Fixed step-marker log text for a button show call that is not forced.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ButtonShowForceFalseLog : () -> String {
    override fun invoke(): String {
        return "D-1 'button.show(forceShow = false)'"
    }
}
