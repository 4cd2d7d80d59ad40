/*
 * Supplies the log text for show() stopping because the coin balance is above zero.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

internal object CoinBalanceBreakMessage : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> break { reason: 'coin balance > 0' }"
    }
}
