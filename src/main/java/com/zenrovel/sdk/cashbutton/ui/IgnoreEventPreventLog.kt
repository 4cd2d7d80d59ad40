/*
 * Fixed log text noting that an event prevention was ignored.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object IgnoreEventPreventLog : () -> String {
    override fun invoke(): String {
        return "Ignore 'event prevent'"
    }
}
