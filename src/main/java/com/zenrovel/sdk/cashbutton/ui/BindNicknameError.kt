/*
 * Formats a nickname-binding error log line from the throwable's message; a null message prints as
 * null.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class BindNicknameError(
    private val e: Throwable,
) : () -> String {

    override fun invoke(): String {
        return "CashButtonLayout@bindNickname::exception # ${e.message} #"
    }
}
