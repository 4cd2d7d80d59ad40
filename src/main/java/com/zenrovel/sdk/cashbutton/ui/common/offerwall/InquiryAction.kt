/*
 * When invoked, runs the reward inquiry for the listener's activity and impression.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

internal class InquiryAction(private val listener: InquiryClickListener) : () -> Unit {
    override fun invoke() {
        listener.activity.executeRewardInquiry(listener.impression)
    }
}
