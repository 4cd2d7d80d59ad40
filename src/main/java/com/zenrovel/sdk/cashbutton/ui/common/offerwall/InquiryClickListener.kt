/*
 * Holds the activity and impression for one inquiry button and, on click, runs InquiryAction,
 * which passes both to executeRewardInquiry.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.view.View

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallImpression

internal class InquiryClickListener(
    val activity: OfferWallViewActivity,
    val impression: ResOfferwallImpression
) : View.OnClickListener {

    override fun onClick(v: View?) {
        InquiryAction(this).invoke()
    }
}
