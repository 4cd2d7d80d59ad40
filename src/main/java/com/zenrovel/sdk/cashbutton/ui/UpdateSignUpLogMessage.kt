/*
 * Constant log text for the sign-up update, returned unchanged on every call.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UpdateSignUpLogMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout ->  updateSignUp"
    }
}
