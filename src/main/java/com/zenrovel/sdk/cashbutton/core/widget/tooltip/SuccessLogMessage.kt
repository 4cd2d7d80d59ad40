/*
 * Builds the log text for a successful available-reward response, embedding its string form; it is
 * logged only while the activity is still running.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward

internal class SuccessLogMessage(private val reward: ResOfferWallAvailableReward) : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> getOfferwallsAvailableReward::success # $reward #"
    }
}
