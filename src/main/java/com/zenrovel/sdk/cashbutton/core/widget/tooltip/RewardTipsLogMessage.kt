/*
 * Builds the log text naming the formatted reward, just before the tooltip message is set and
 * shown.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

internal class RewardTipsLogMessage(private val reward: String) : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> getOfferwallsAvailableReward::showOfferWallAvailableRewardTips { reward: $reward }"
    }
}
