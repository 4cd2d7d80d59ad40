/*
 * Builds five equal-width text tabs in code from the tabs list and keeps them in tabViews by type.
 * All tabs are repainted from currentTab whenever it changes. Taps are ignored until setCallback
 * supplies a live activity, and a tap marks its tab before calling onSelected.
 */
package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import java.lang.ref.WeakReference

/**
 * The dashboard's bottom menu: one tab for each dashboard page. A tap marks the tab as current
 * and tells the callback.
 */
class BottomTabMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The order here is the left-to-right order of the tabs; NEWS has no entry of its own.
     */
    private val tabs: List<Pair<BottomTabMenuType, Int>> = listOf(
        BottomTabMenuType.OFFERWALL to R.string.zenrovel_string_bottom_tab_offerwall,
        BottomTabMenuType.USE to R.string.zenrovel_string_bottom_tab_use,
        BottomTabMenuType.FEED to R.string.zenrovel_string_bottom_tab_feed,
        BottomTabMenuType.INVENTORY to R.string.zenrovel_string_bottom_tab_inventory,
        BottomTabMenuType.MORE to R.string.zenrovel_string_bottom_tab_more
    )
    private val tabViews = HashMap<BottomTabMenuType, TextView>()
    private var currentTab: BottomTabMenuType? = null
    private var weakFlowerSystem: WeakReference<Activity>? = null
    private var callback: IBottomTabCallback? = null

    init {
        orientation = HORIZONTAL
        tabs.forEach { (type, title) ->
            val tab = TextView(context).apply {
                text = context.getString(title)
                gravity = Gravity.CENTER
                // Twelve density-independent pixels converted to pixels, e.g. 24 at a density of
                // 2.0, used as vertical padding.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(0, padding, 0, padding)
                setOnClickListener { select(type) }
            }
            tabViews[type] = tab
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // currentTab is still null here, so every tab starts in the unselected color.
        bindTabOnMark()
    }

    fun setCallback(flowerSystem: Activity, callback: IBottomTabCallback) {
        this.weakFlowerSystem = WeakReference(flowerSystem)
        this.callback = callback
    }

    fun setCurrentTab(type: BottomTabMenuType) {
        // NEWS is shown on the feed tab.
        this.currentTab = if (type == BottomTabMenuType.NEWS) BottomTabMenuType.FEED else type
        bindTabOnMark()
    }

    fun getCurrentTab(): BottomTabMenuType? = this.currentTab

    /**
     * Draws the current tab apart from the others.
     */
    fun bindTabOnMark() {
        tabViews.forEach { (type, view) ->
            val selected = type == this.currentTab
            view.isSelected = selected
            view.setTextColor(
                ContextCompat.getColor(context, if (selected) R.color.avt_theme_0091EA else R.color.avt_theme_99A6B6)
            )
        }
    }

    private fun select(type: BottomTabMenuType) {
        val activity = this.weakFlowerSystem?.get()
        // A tap is dropped when no activity has been set, when the activity has been collected, or
        // while it is finishing.
        if (activity == null || activity.isFinishing) return
        // Marking happens before onSelected, so getCurrentTab already returns the tapped tab
        // inside the callback.
        setCurrentTab(type)
        this.callback?.onSelected(type)
    }
}
