/*
 * Supplies the log text for show() stopping because TutorialHelper reports a tutorial.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

internal object TutorialBreakMessage : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> break { reason: 'has tutorial' }"
    }
}
