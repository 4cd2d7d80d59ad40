/*
 * Shows a feed section with two tabs, pairing a content list page and a shopping list page in a
 * ViewPager2 through FeedPagerAdapter, with a TabLayoutMediator naming each tab from feedTabs. All
 * view setup happens in onCompleteViewBinding, which stops early when the activity is gone or the
 * account is not age verified. The two emptiness flags are set from outside. Each setter calls
 * landingNewsFragment, which only hands off to the hosting FeedMainFragment once both flags are
 * true. parentFragment is assigned during onCompleteViewBinding, so a flag that becomes true
 * before then reaches no host.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.s2s

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedSectionType
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFeedSectionFragmentBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.content.FeedContentListFragment
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.content.FeedShoppingListFragment
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.google.android.material.tabs.TabLayoutMediator

class FeedSectionFragment : MainBaseFragment<AvtcbLyFeedSectionFragmentBinding>() {
    companion object {
        const val CODE: String = "00000"
        /**
         * used as the prefix of every log message in this class
         */
        const val NAME: String = "Feed#FeedSectionFragment"

        fun createInstance(): FeedSectionFragment {
            return FeedSectionFragment()
        }
    }

    /**
     * stays null until onCompleteViewBinding builds it, and stays null if that method returns
     * early
     */
    private var feedPagerAdapter: FeedPagerAdapter? = null
    /**
     * starts at 0, the first tab, and is updated by the page change callback registered below
     */
    private var currentPagePosition: Int = 0
    /**
     * the order matters: index 0 must be the content page to match the FeedSectionType.CONTENT
     * ordinal check in createFragment, and the count sets both the page count and the offscreen
     * limit
     */
    private val feedTabs: Array<String>
        by lazy {
            arrayOf(
                "광고 적립",
                "쇼핑 적립",
            )
        }

    // when both lists turn out empty, the parent moves on to the news section
    var isContentListEmpty = false
        set(value) {
            // setting the flag to true again repeats the check, while setting it to false never
            // notifies the host
            field = value
            if (field) {
                landingNewsFragment()
            }
        }

    var isShoppingListEmpty = false
        set(value) {
            field = value
            if (field) {
                landingNewsFragment()
            }
        }


    // the hosting feed fragment; the getter is renamed so it does not clash with Fragment.getParentFragment()
    @get:JvmName("getFeedMainFragment")
    var parentFragment: FeedMainFragment? = null

    /**
     * both flags must be true, so the first list to report empty waits for the second
     */
    private fun landingNewsFragment() {
        // any exception thrown by the host's call is logged here and does not propagate to the
        // setter
        runCatching {
            if (isContentListEmpty && isShoppingListEmpty) {
                this.parentFragment?.landingNewsFragment()
            }
        }.onFailure { error ->
            LogTracer.e(message = { "$NAME -> FeedMainFragment exception # $error # " })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCompleteViewBinding() {
        // the activity is held weakly, so a cleared reference skips all setup
        val activity = this.weakParentActivity?.get() ?: return
        if (activity.isAlive.not()) {
            return
        }
        // without verification, no pager, tabs or click handlers are set up
        if (PrefRepository.Account.ageVerified.not()) {
            LogTracer.i(message = { "$NAME -> initFragment -> break { reason: 'ageVerified == false' }" })
            return
        }
        // the warning dialog does not stop the rest of the setup
        if (PlatformExtension.isAlwaysFinishActivitiesEnabled(activity)) {
            MessageDialogHelper.confirm(activity, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text_2).show()
        }
        // a parent of another type makes this cast throw, while a missing parent gives null
        this.parentFragment = super.getParentFragment() as FeedMainFragment?
        binding?.avtCpFeedSubtitle?.text = context?.getString(R.string.zenrovel_string_participate_in_feed_and_set_aside_cash_title)?.getInAppPointName()?.toHtml

        // unlike the title above, this text is set without the toHtml conversion
        binding?.avtCpFeedSubtitleDescription?.text = context?.getString(R.string.zenrovel_string_participate_in_feed_and_set_aside_cash)?.getInAppPointName()
        // the close handler below sets this preference to false, so the bubble is not faded in
        // again
        if (PrefRepository.Tips.showFeedTips) {
            binding?.avtCpCfhlLyBubbleTips?.fadeIn(400L)
        }

        // child fragment manager plus this fragment's lifecycle tie the pages to this fragment
        // rather than the activity
        this.feedPagerAdapter = FeedPagerAdapter(
            fragmentManager = this.childFragmentManager,
            lifecycle = this.lifecycle
        )
        binding?.avtCpFeedViewpager?.adapter = this.feedPagerAdapter
        // with two tabs this is 2 - 1 = 1, so the page that is not shown stays created off-screen
        binding?.avtCpFeedViewpager?.offscreenPageLimit = this.feedTabs.count() - 1
        binding?.avtCpFeedViewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@FeedSectionFragment.currentPagePosition = position
            }
        })
        val feedTab = binding?.avtCpFeedTab
        val feedPager = binding?.avtCpFeedViewpager
        if (feedTab != null && feedPager != null) {
            // the callback runs once per tab, so the same colours are set again for each tab; the
            // selected and unselected text colours are identical
            TabLayoutMediator(
                feedTab,
                feedPager
            ) { tab, position ->
                tab.text = feedTabs[position]
                feedTab.setTabTextColors(
                    Color.parseColor("#0091EA"),
                    Color.parseColor("#0091EA")
                )
                feedTab.setSelectedTabIndicatorColor(
                    Color.parseColor("#0091EA")
                )
            }.attach()
        }
        binding?.avtCpCfhlFeedInquiry?.setOnClickListener {
            BenefitBehavior.openInquiry(activity)
        }
        binding?.avtCpCfhlIvBubbleNotifyClose?.setOnClickListener {
            // persisted, so the tip stays hidden on later screens too
            PrefRepository.Tips.showFeedTips = false
            binding?.avtCpCfhlLyBubbleTips?.toVisible(false)
        }
    }

    inner class FeedPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle)  {
        override fun getItemCount(): Int = feedTabs.size

        override fun createFragment(position: Int): Fragment {
            // position 0 equals the CONTENT ordinal; every other position, here only 1, gets the
            // shopping list
            return if (position == FeedSectionType.CONTENT.ordinal) {
                FeedContentListFragment.createInstance()
            } else {
                FeedShoppingListFragment.createInstance()
            }
        }
    }
}
