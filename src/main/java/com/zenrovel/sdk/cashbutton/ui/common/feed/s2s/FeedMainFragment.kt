/*
 * Shows a screen whose ViewPager2 holds a benefit feed section and a news picks page, each added
 * only when its setting flag is on. After view binding, the header close action is wired to the
 * dashboard activity, and initFragment builds the page list, adapter and button states. It then
 * opens the page chosen by the activity's landing type. Swiping is off, so the two buttons and
 * landingNewsFragment change pages by index, and a page callback keeps the buttons' enabled state
 * in step. Cash update events refresh the header balance.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.s2s

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFeedMainFragmentBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.newspick.NewsPickMainFragment

class FeedMainFragment : MainBaseFragment<AvtcbLyFeedMainFragmentBinding>(), View.OnClickListener {

    companion object {
        const val CODE = "00000"
        const val NAME = "Feed#FeedMainFragment"

        fun createInstance() = FeedMainFragment()
    }

    override fun onCompleteViewBinding() {
        binding?.avtCpFmfHeader?.actionClose {
            // Closing happens only when the weakly held parent is still alive and is the dashboard
            // activity; otherwise the tap does nothing.
            weakParentActivity?.get()?.let { activity ->
                if (activity is AvtDashBoardMainActivity && activity.isAlive()) {
                    activity.actionClose()
                }
            }
        }

        initFragment()
    }

    private fun initFragment() {
        // Index of the news page in the list: 1 when the feed section comes first, 0 when the feed
        // section is left out. It also stays 0 when news picks are off.
        var currentNewsPosition = 0
        val fragmentList: ArrayList<Fragment> = ArrayList()

        // With no live activity the method returns before any adapter is set, so the pager stays
        // empty.
        val activity = weakParentActivity?.get() ?: return
        if (activity.isAlive().not()) return

        if (PlatformExtension.isAlwaysFinishActivitiesEnabled(activity)) {
            MessageDialogHelper.confirm(
                activity,
                R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text_2,
            ).show()
        }

        LogTracer.i { "$NAME -> initFragment -> useBenefit: ${BenefitBehavior.useBenefit}" }
        if (BenefitBehavior.useBenefit) {
            try {
                fragmentList.add(FeedSectionFragment.createInstance())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        LogTracer.i { "$NAME -> initFragment -> useNewsPicks: ${AppConstants.Setting.NewsPicks.use}" }
        if (AppConstants.Setting.NewsPicks.use) {
            currentNewsPosition = fragmentList.size
            fragmentList.add(NewsPickMainFragment.createInstance())
        }

        binding?.avtCpFmfButtonNews?.visibility = if (AppConstants.Setting.NewsPicks.use) View.VISIBLE else View.GONE
        binding?.avtCpFmfButtonFeed?.visibility = if (BenefitBehavior.useBenefit) View.VISIBLE else View.GONE

        val adapter = MenuSlidePagerAdapter(fragmentList, childFragmentManager, lifecycle)
        binding?.avtCpFmfVpContent?.adapter = adapter
        // Swiping is disabled, so pages change only through code.
        binding?.avtCpFmfVpContent?.isUserInputEnabled = false

        val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogTracer.i { "$NAME -> initFragment -> onPageSelected -> position: $position" }
                // Example: both flags on gives [feed, news] with currentNewsPosition 1; on page 1
                // the feed button is enabled and the news button disabled, which reverses on page
                // 0.
                binding?.avtCpFmfButtonFeed?.isEnabled = position == currentNewsPosition
                binding?.avtCpFmfButtonNews?.isEnabled = position != currentNewsPosition
            }
        }

        binding?.avtCpFmfButtonFeed?.setOnClickListener(this)
        binding?.avtCpFmfButtonNews?.setOnClickListener(this)
        binding?.avtCpFmfVpContent?.registerOnPageChangeCallback(onPageChangeCallback)

        when (activity.landingType) {
            BottomTabMenuType.NEWS -> {
                binding?.avtCpFmfVpContent?.setCurrentItem(currentNewsPosition, false)
                // The callback is also called directly, so the button states are set at once
                // without relying on the pager to report the first selection.
                onPageChangeCallback.onPageSelected(currentNewsPosition)
            }

            else -> {
                binding?.avtCpFmfVpContent?.setCurrentItem(0, false)
                onPageChangeCallback.onPageSelected(0)
            }
        }
    }

    /**
     * The targets are the fixed indices 0 and 1, whatever pages the list holds.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.avt_cp_fmf_button_feed) {
            binding?.avtCpFmfVpContent?.setCurrentItem(0, true)
        }
        if (view?.id == R.id.avt_cp_fmf_button_news) {
            binding?.avtCpFmfVpContent?.setCurrentItem(1, true)
        }
    }

    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> binding?.avtCpFmfHeader?.refreshBalance()
            else -> LogTracer.i { "$NAME::When@else" }
        }
    }

    fun landingNewsFragment() {
        try {
            if (AppConstants.Setting.NewsPicks.use) {
                // Jumps to index 1 without animation, only while news picks are on.
                binding?.avtCpFmfVpContent?.setCurrentItem(1, false)
            }
        } catch (ex: Throwable) {
            LogTracer.e { "$NAME -> landingNewsFragment -> Exception ## $ex ##" }
        }
    }

    /**
     * The pages are built before the adapter, so createFragment hands back those same instances
     * instead of making new ones.
     */
    inner class MenuSlidePagerAdapter(private val fragments: ArrayList<Fragment>, fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
