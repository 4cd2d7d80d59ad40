/*
 * Links the tab strip to a ViewPager2. setViewPager stores the pager, requires an adapter,
 * registers a page callback and rebuilds the tabs. Counts and the current page come from the
 * pager; tab items come from adapters implementing this file's TabProvider, and titles are plain
 * page numbers. PageListener forwards scroll, idle and selection events to the strip first and
 * then to an optional delegate callback.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The tab strip above a ViewPager2: titles from the adapter's TabItems (a TabProvider), else the page number.
 */
public class PagerSlidingTabStrip2 extends AbsPagerSlidingTabStrip {

    /** One tab of a ViewPager2 (FragmentMediaStoreMain names it under this strip). */
    public static class TabItem extends AbsPagerSlidingTabStrip.TabItem {
        /**
         * Passes title, fragment name and icon resource to the base TabItem unchanged.
         */
        public TabItem(String title, String fragmentName, int iconResId) {
            super(title, fragmentName, iconResId);
        }
    }

    /**
     * Implemented by the pager's adapter; it returns this file's TabItem type.
     */
    public interface TabProvider {
        TabItem getTabItem(int position);
    }

    private final PageListener mPageListener = new PageListener();
    private ViewPager2.OnPageChangeCallback mDelegatePageListener;
    private ViewPager2 mPager;

    public PagerSlidingTabStrip2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewPager(ViewPager2 pager) {
        // Stored before the adapter check, so the pager stays set even when the exception is
        // thrown.
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager2 does not have adapter instance.");
        }
        // Uses ViewPager2's callback registration; the strip's own callback is registered first,
        // independently of the delegate.
        pager.registerOnPageChangeCallback(mPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        // Only one delegate is kept; a new call replaces it and null stops forwarding.
        mDelegatePageListener = listener;
    }

    @Override
    protected int getPageCount() {
        // Returns -1 while there is no pager or adapter; otherwise the adapter's item count.
        return mPager == null || mPager.getAdapter() == null ? -1 : mPager.getAdapter().getItemCount();
    }

    @Override
    protected AbsPagerSlidingTabStrip.TabItem getTabItem(int position) {
        // Adapters that do not implement TabProvider give null.
        return mPager.getAdapter() instanceof TabProvider ? ((TabProvider) mPager.getAdapter()).getTabItem(position) : null;
    }

    @Override
    protected CharSequence getPageTitle(int position) {
        // Page numbers start at one: position 0 is titled "1", position 4 "5".
        return String.valueOf(position + 1);
    }

    @Override
    protected int getCurrentItem() {
        // Needs setViewPager first, since mPager has no null check here.
        return mPager.getCurrentItem();
    }

    @Override
    protected void setCurrentItem(int position) {
        mPager.setCurrentItem(position);
    }

    /**
     * Extends the abstract callback class, so the delegate receives only the three events
     * overridden below.
     */
    private class PageListener extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerSlidingTabStrip2.this.onPageScrolled(position, positionOffset);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state reaches the strip; dragging and settling go to the delegate
            // alone.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                onPageScrollIdle();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            PagerSlidingTabStrip2.this.onPageSelected(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }
}
