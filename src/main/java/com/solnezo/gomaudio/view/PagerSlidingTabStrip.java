/*
 * Links the tab strip to a ViewPager. setViewPager stores the pager, requires an adapter,
 * registers its own page listener and rebuilds the tabs. The overridden methods read count,
 * titles, tab items and current page from the pager; tab items come from adapters implementing
 * TabProvider and are null otherwise. PageListener passes scroll, idle and selection events to the
 * strip first and then to an optional delegate.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip above a ViewPager: titles from the adapter's TabItems (a TabProvider), else from getPageTitle.
 */
public class PagerSlidingTabStrip extends AbsPagerSlidingTabStrip {

    /**
     * Implemented by the pager's adapter to supply a whole TabItem for a position.
     */
    public interface TabProvider {
        TabItem getTabItem(int position);
    }

    private final PageListener mPageListener = new PageListener();
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private ViewPager mPager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewPager(ViewPager pager) {
        // The pager is stored before the check, so it remains set even when the exception is
        // thrown.
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        // Tabs are rebuilt from the adapter present now; call notifyDataSetChanged again when the
        // page set changes.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one delegate is kept; a new call replaces it and null stops forwarding.
        mDelegatePageListener = listener;
    }

    @Override
    protected int getPageCount() {
        // Returns -1 while there is no pager or adapter.
        return mPager == null || mPager.getAdapter() == null ? -1 : mPager.getAdapter().getCount();
    }

    @Override
    protected AbsPagerSlidingTabStrip.TabItem getTabItem(int position) {
        // Depends on setViewPager having run, since mPager is read without a null check.
        return mPager.getAdapter() instanceof TabProvider ? ((TabProvider) mPager.getAdapter()).getTabItem(position) : null;
    }

    @Override
    protected CharSequence getPageTitle(int position) {
        // Titles come straight from the adapter's getPageTitle, which may return null.
        return mPager.getAdapter().getPageTitle(position);
    }

    @Override
    protected int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    @Override
    protected void setCurrentItem(int position) {
        mPager.setCurrentItem(position);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The strip is updated before the delegate hears of the event.
            PagerSlidingTabStrip.this.onPageScrolled(position, positionOffset);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state reaches the strip; dragging and settling go to the delegate
            // alone.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                onPageScrollIdle();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            PagerSlidingTabStrip.this.onPageSelected(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }
}
