/*
 * Supplies a fixed log text naming the attendance box tips step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object AttendanceBoxTipsLog : () -> String {
    override fun invoke() = "CashButtonLayout@showAttendanceBoxTips"
}
