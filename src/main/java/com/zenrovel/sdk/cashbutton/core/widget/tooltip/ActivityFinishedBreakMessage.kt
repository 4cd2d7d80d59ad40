/*
 * Supplies the log text for show() stopping because its host activity is finishing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

internal object ActivityFinishedBreakMessage : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> break { reason: 'activity was finished' }"
    }
}
