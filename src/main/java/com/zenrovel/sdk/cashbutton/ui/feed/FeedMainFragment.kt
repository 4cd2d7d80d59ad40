/*
 * Shows a two-page ViewPager that switches between an ad feed page (index 0) and a news page
 * (index 1), with two header buttons to switch pages and an inquiry button. onViewCreated sets
 * everything up: it builds the feed fragment with a scroll listener, installs the pager adapter
 * and page listener, and registers this fragment as the click listener for all three buttons. It
 * then preloads the feed, and the result picks the starting page. The scroll listener and the page
 * buttons both go through setFeedScrollDown, which hides the inquiry button while the flag is
 * true.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BuzzFeedHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.newspick.NewsPickMainFragment
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler

internal class FeedMainFragment : MainBaseFragment(), View.OnClickListener {

    companion object {
        internal const val CODE: String = "00000"
        internal const val NAME: String = "FeedMainFragment"
        fun createInstance(): FeedMainFragment {
            return FeedMainFragment()
        }
    }

    /**
     * Set in onCreate and read in onViewCreated by FeedHandler, so onCreate must run first or the
     * lateinit access throws.
     */
    private lateinit var feedConfig: FeedConfig
    private var isFeedScrollDown = false
    /**
     * Uses requireView, so it may only run while the view exists; the inquiry button is shown
     * exactly when the flag is false.
     */
    private fun setFeedScrollDown(isFeedScrollDown: Boolean) {
        this.isFeedScrollDown = isFeedScrollDown
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_feed_inquiry).toVisible(!isFeedScrollDown)
    }

    /**
     * A reward that arrives while the ticker is hidden is dropped, not stored, so the ticker keeps
     * its old text.
     */
    fun feedTotalReward(reward: String) {
        if (requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward).visibility == View.VISIBLE) {
            requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward).setText(reward)
        }
    }

    override fun onClick(view: View?) {
        view ?: return
        if (view.id == R.id.avt_cp_cfhl_feed_inquiry) {
            BuzzFeedHelper.showInquiryPage(view.context)
            return
        }
        // True only for the news button; the feed button or any other id selects the feed page,
        // which also shows the inquiry button again.
        val isNewsTab = view.id != R.id.avt_cp_cfhl_button_feed && view.id == R.id.avt_cp_cfhl_button_news
        setFeedScrollDown(isNewsTab)
        // The indexes match getItem: 0 is the feed page and 1 is the news page.
        requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(if (isNewsTab) 1 else 0, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment creation from the parent activity.
        this.feedConfig = BuzzFeedHelper.getFeedConfig(getParentActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.feed_main_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_fmf_header).actionClose { getParentActivity().actionClose() }
        val feedFragment = FeedFragment()
        // Only moves of more than 10 px count: prev 100 and new 85 gives +15, so the button is
        // shown; prev 100 and new 105 gives -5, so nothing changes.
        feedFragment.setFeedHeaderAnimationSettings(object : FeedFragment.FeedScrollListener {
            var prevPositionY = 0
            override fun onScroll(positionY: Int, descriptionSize: Int) {
                val distanceY = prevPositionY - positionY
                if (distanceY > 10) {
                    // 위 스크롤
                    setFeedScrollDown(false)
                } else if (distanceY < -10) {
                    // 내리는 스크롤
                    setFeedScrollDown(true)
                }
                // Updated on every event, even ignored ones, so a slow drift of under 10 px per
                // event never toggles the button.
                prevPositionY = positionY
            }
        }, 0)
        val fragmentManager = childFragmentManager
        val adapter = ScreenSlidePagerAdapter(fragmentManager, feedFragment)
        requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // not implemented
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // not implemented
            }

            // The button for the current page is disabled and the other is enabled; the feed
            // header row is visible only on page 0, and the news page refreshes each time it is
            // selected.
            override fun onPageSelected(position: Int) {
                adapter.refresh(position)
                requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_feed).isEnabled = position == 1
                requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_news).isEnabled = position == 0
                requireView().findViewById<LinearLayout>(R.id.avt_cp_cfhl_feed_header).toVisible(position == 0)
            }
        })
        // Starts visible, matching the initial false value of isFeedScrollDown.
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_feed_inquiry).toVisible(true)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_feed).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_news).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_feed_inquiry).setOnClickListener(this)
        // A failed preload jumps to the news page without animation, and a successful one jumps to
        // the feed page; both check isAvailable first because requireView throws once the view is
        // gone.
        FeedHandler(this.feedConfig).preload(object : FeedHandler.FeedPreloadListener {
            override fun onError(error: AdError?) {
                LogTracer.e { "FeedMainFragment -> FeedHandler -> onError -> { ${error?.message} }" }
                if (isAvailable()) {
                    requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(1, false)
                }
            }

            override fun onPreloaded() {
                if (isAvailable()) {
                    requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(0, false)
                }
            }
        })
        // Shows a confirm dialog whenever isAlwaysFinishActivitiesEnabled reports true for the
        // parent activity.
        if (isAvailable() && getParentActivity().isAlwaysFinishActivitiesEnabled()) {
            MessageDialogHelper.confirm(getParentActivity(), R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text_2).show()
        }
    }

    override fun receiveBalanceUpdate() {
        // Uses the nullable view rather than requireView, so a balance update with no view does
        // nothing instead of throwing.
        val headerBubbleView = view?.findViewById<HeaderBaseView>(R.id.avt_cp_fmf_header)
        headerBubbleView?.refreshBalance()
    }

    override fun receiveOnMark() {
        // Any exception from updateMark is logged and swallowed, so a mark event never crashes the
        // fragment.
        try {
            this.updateMark()
        } catch (e: Exception) {
            LogTracer.e { "FeedMainFragment -> receiveOnMark -> Exception { ${e.message}" }
        }
    }

    private fun updateMark() {
    }

    /**
     * The feed fragment is passed in already set up, while the news fragment is created with the
     * adapter, so each adapter returns the same two instances every time.
     */
    private inner class ScreenSlidePagerAdapter(
            fm: FragmentManager,
            val feedFragment: FeedFragment
    ) : FragmentPagerAdapter(fm) {
        /**
         * Makes sure onConf runs at most once, even if getItem(0) is called again.
         */
        var initialized: Boolean = false
        val newsPickFragment = NewsPickMainFragment()
        fun refresh(position: Int) {
            if (position == 1 && isAvailable()) {
                newsPickFragment.refresh()
            }
        }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                // The posted block runs later on the UI thread, after the pager has received the
                // feed fragment from getItem.
                requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).post {
                    if (!initialized) {
                        initialized = true
                        LogTracer.d { "FeedMainFragment -> ScreenSlidePagerAdapter -> getItem -> post" }
                        feedFragment.onConf(
                                isRefreshEnable = true,
                                isLoadingEnable = true
                        )
                    }
                }
                feedFragment
            } else newsPickFragment
        }

        /**
         * Fixed at two pages, which is why only indexes 0 and 1 are used anywhere.
         */
        override fun getCount(): Int = 2
    }
}
