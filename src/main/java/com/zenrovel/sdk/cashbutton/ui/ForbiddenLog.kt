/*
 * Fixed log text, written for the layout's forbidden case.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ForbiddenLog : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout@forbidden"
    }
}
