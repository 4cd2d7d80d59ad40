/*
 * Provides the feed header view and passes the header's reward to the dashboard activity.
 * onCreateView inflates the header layout and, when the context is an AvtDashBoardMainActivity,
 * stores it in activityAvtDashBoard. onBindView then forwards the reward through that reference
 * and does nothing if no such activity was stored.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CustomFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    internal var activityAvtDashBoard: AvtDashBoardMainActivity? = null

    /**
     * The raw reward is converted to display text by ZenviTecHelper before it reaches the activity.
     */
    override fun onBindView(view: View, reward: Int) {
        activityAvtDashBoard?.feedTotalReward(ZenviTecHelper.getRewardExchangeCashToString(reward))
    }

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Any other context leaves a previously stored activity in place, because the field is not
        // cleared here.
        if (context is AvtDashBoardMainActivity) {
            this.activityAvtDashBoard = context
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.avtcb_ly_component_feed_header, parent, false)
    }

    override fun onDestroyView() {

    }
}
