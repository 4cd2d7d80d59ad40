/*
 * A ViewPager whose swiping can be switched off. With swipePagingEnabled false, both touch methods
 * return false before reaching ViewPager, so a drag neither turns the page nor is taken from child
 * views, while page changes made in code still work.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The offer wall's tab pager (avt_cp_omf_vp_content); OfferWallMainFragment turns finger swiping
 * between the tabs on or off with setSwipePagingEnabled. Tab taps still page through setCurrentItem.
 */
class SwipePagingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipePagingEnabled = true

    fun setSwipePagingEnabled(enabled: Boolean) {
        this.swipePagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When swiping is disabled, super is never called, so the pager keeps no drag state to
        // resume later.
        return swipePagingEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return swipePagingEnabled && super.onTouchEvent(ev)
    }
}
