/*
 * Supplies the log text for show() stopping at the offer-wall tips preference check.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

internal object OfferWallTipsBreakMessage : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> break { reason: 'has offerwall total reward tips' }"
    }
}
