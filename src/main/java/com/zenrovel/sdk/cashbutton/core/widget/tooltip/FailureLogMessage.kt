/*
 * Builds the log text for a failed available-reward request, embedding the failure's string form.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class FailureLogMessage(private val failure: EnvelopeFailure) : () -> String {
    override fun invoke(): String {
        return "${DashBoardBottomBubbleTips.NAME} -> show -> getOfferwallsAvailableReward::onFailure # $failure #"
    }
}
