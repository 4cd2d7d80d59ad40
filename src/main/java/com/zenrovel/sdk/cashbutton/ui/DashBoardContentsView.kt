/*
 * A vertical container built in code. init clears it and adds, from top to bottom, the bubble
 * tips, the dashboard, the linear banner and the bottom tabs. The other methods pass lifecycle and
 * sheet events on to those children. Every forwarder uses safe calls, so a call before init does
 * nothing. The activity is held weakly, and a tab selection starts the dashboard screen only while
 * that activity still exists.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardView
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.DashBoardBottomBubbleTips
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import java.lang.ref.WeakReference

/**
 * The contents of CashButtonLayout's dashboard sheet (avt_cp_base_dashboard_contents_view): the
 * dashboard tiles, the linear banner, the bottom tabs that open the dashboard screen on a tab, and
 * the bubble tips above them. CashButtonLayout calls init once and forwards the sheet's states.
 */
internal class DashBoardContentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IBottomTabCallback {

    /**
     * Weak so this view does not keep a finished activity in memory; only onSelected reads it.
     */
    private var weakActivity: WeakReference<Activity>? = null
    private var dashboardView: DashboardView? = null
    private var linearBannerView: LinearBannerView? = null
    private var bottomTabMenuView: BottomTabMenuView? = null
    private var bubbleTips: DashBoardBottomBubbleTips? = null

    init {
        orientation = VERTICAL
    }

    /**
     * The child views need an Activity context, so they are built here rather than from the layout.
     */
    fun init(activity: Activity) {
        LogTracer.i { "DashBoardContentsView@init" }
        weakActivity = WeakReference(activity)
        // Removing the old children lets a second init rebuild the views instead of stacking
        // duplicates.
        removeAllViews()
        // Added first, so the tips sit above the tiles and the tabs.
        bubbleTips = DashBoardBottomBubbleTips(activity).also {
            addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dashboardView = DashboardView(activity).also {
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        linearBannerView = LinearBannerView(activity).also {
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        bottomTabMenuView = BottomTabMenuView(activity).also {
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The activity is passed as flowerSystem and this view as the callback, so a tab press
            // reaches onSelected.
            it.setCallback(flowerSystem = activity, callback = this)
        }
    }

    // A tab opens the dashboard screen on that tab.
    override fun onSelected(selectTab: BottomTabMenuType) {
        // Nothing opens once the activity has been collected.
        weakActivity?.get()?.let { activity ->
            AvtDashBoardMainActivity.start(activity, MainParcel(selectTab))
        }
    }

    fun loadItems() {
        dashboardView?.loadDashboard()
    }

    /**
     * Opening the sheet only refreshes the tab marks.
     */
    fun opened() {
        bindTabOnMark()
    }

    fun loadLinearView() {
        linearBannerView?.load()
    }

    /**
     * Hiding the sheet closes the tips and releases the banner, as onDestroy also does for the
     * banner.
     */
    fun hide() {
        closeTips()
        linearBannerView?.release()
    }

    fun showTips() {
        bubbleTips?.show()
    }

    fun closeTips() {
        bubbleTips?.dismiss()
    }

    fun bindTabOnMark() {
        bottomTabMenuView?.bindTabOnMark()
    }

    fun updateBalance(value: Int) {
        dashboardView?.updateBalance()
    }

    /**
     * Only the banner is paused, while onResume also resumes the dashboard.
     */
    fun onPause() {
        linearBannerView?.onPause()
    }

    fun onResume() {
        dashboardView?.onResume()
        linearBannerView?.onResume()
    }

    fun onDestroy() {
        dashboardView?.onDestroy()
        linearBannerView?.release()
    }
}
