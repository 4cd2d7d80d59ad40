/*
 * Supplies the feed header view and forwards its reward rate to MainActivity. onCreateView keeps
 * the context as activity when it is a MainActivity, then inflates component_feed_header_layout.
 * onBindView converts the rate through BuzzFeedHelper and passes the result to feedTotalReward.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BuzzFeedHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CustomFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    internal var activity: MainActivity? = null

    override fun onBindView(view: View, rewardExchangeRate: Int) {
        // Nothing happens while activity is null, which holds before onCreateView runs or when its
        // context was not a MainActivity.
        activity?.feedTotalReward(rewardExchangeRate = BuzzFeedHelper.getRewardExchangeCash(rewardExchangeRate))
    }

    override fun onCreateView(
        context: Context,
        parent: ViewGroup?
    ): View? {
        if (context is MainActivity) {
            activity = context
        }
        LogTracer.i {"Buzz -> context : $context" }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates without attaching to parent, leaving the library to place the view; parent may
        // be null.
        return inflater.inflate(
                R.layout.component_feed_header_layout,
                parent,
                false
            )
    }

}
