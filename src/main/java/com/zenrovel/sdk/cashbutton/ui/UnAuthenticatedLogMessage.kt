/*
 * A fixed log line marking the unauthenticated case, identical on every invocation.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedLogMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> unAuthenticated"
    }
}
