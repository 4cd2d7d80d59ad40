/*
 * Constant log text for the attendance box update, returned unchanged on each call.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UpdateAttendanceBoxLogMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout@updateAttendanceBox"
    }
}
