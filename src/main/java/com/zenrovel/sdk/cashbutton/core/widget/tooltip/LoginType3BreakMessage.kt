/*
 * Supplies the log text for show() stopping at the login-type check.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

internal object LoginType3BreakMessage : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> break { reason: 'LoginType.MORE_TYPE3' }"
    }
}
