/*
 * Builds one TextView per pager page inside a horizontal LinearLayout and draws an indicator bar
 * under the current one. Subclasses adapt a concrete pager through the abstract page methods and
 * forward its callbacks to onPageScrolled, onPageSelected and onPageScrollIdle.
 * notifyDataSetChanged must run after the pager and its adapter are set, and again whenever the
 * pages change. The scroll callbacks set mCurrentPosition and mCurrentPositionOffset, and onDraw
 * uses them to blend the bar between two tabs.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles above a pager, with a line under the selected tab that follows the pager's
 * scrolling. Titles come from the adapter's TabItems when it is a TabProvider, else from the
 * pager's own titles. A tap on a title shows its page. PagerSlidingTabStrip (ViewPager) and
 * PagerSlidingTabStrip2 (ViewPager2) tie it to their pager.
 */
public abstract class AbsPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * One tab: its title, the class name of the fragment it shows and an optional icon (0: none).
     */
    public static class TabItem {
        public String mTitle;
        public String mFragmentName;
        public int mIconResId;

        public TabItem(String title, String fragmentName, int iconResId) {
            mTitle = title;
            mFragmentName = fragmentName;
            mIconResId = iconResId;
        }
    }

    /**
     * Opaque ARGB colours; the selected colour is also used for the indicator.
     */
    private static final int SELECTED_TEXT_COLOR = 0xFF1A9D9A;
    private static final int TEXT_COLOR = 0xFF808080;

    private final LinearLayout mTabsContainer;

    /**
     * The number of tabs built by the last notifyDataSetChanged. It stays 0 until then, which
     * makes onDraw and scrollToChild do nothing.
     */
    private int mTabCount;
    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;
    private boolean mShouldExpand = false;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mTabPadding;

    public AbsPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AbsPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets the container stretch to the full width, so weighted tabs can share
        // it. Without setWillNotDraw(false) the scroll view would skip onDraw and no indicator
        // would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        float density = getResources().getDisplayMetrics().density;
        // Converted from dp once: at density 2 the bar is 6 px high and each side of a tab gets 32
        // px of padding.
        mIndicatorHeight = (int) (3 * density);
        mTabPadding = (int) (16 * density);
        mIndicatorPaint.setColor(SELECTED_TEXT_COLOR);
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // The tabs are rebuilt because each tab's width mode is fixed in its layout params when it
        // is added.
        notifyDataSetChanged();
    }

    /** Tabs for the pager's pages; nothing while no pager with an adapter is set. */
    public void notifyDataSetChanged() {
        int count = getPageCount();
        // A negative count leaves the existing tabs untouched.
        if (count < 0) {
            return;
        }
        // Every tab is recreated, so click listeners and styles always match the current pages.
        mTabsContainer.removeAllViews();
        mTabCount = count;
        for (int i = 0; i < mTabCount; i++) {
            TabItem item = getTabItem(i);
            if (item != null) {
                addTab(i, item.mTitle, item.mIconResId);
            } else {
                addTab(i, getPageTitle(i), 0);
            }
        }
        // Reads the pager's page so the highlight is right even before any scroll callback
        // arrives.
        mCurrentPosition = getCurrentItem();
        updateTabStyles();
        invalidate();
    }

    /** The pager's page count, or -1 while it has no pager or adapter. */
    protected abstract int getPageCount();

    /** The page's TabItem when the adapter is a TabProvider, else null. */
    protected abstract TabItem getTabItem(int position);

    protected abstract CharSequence getPageTitle(int position);

    protected abstract int getCurrentItem();

    protected abstract void setCurrentItem(int position);

    private void addTab(final int position, CharSequence title, int icon) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (icon != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        tab.setFocusable(true);
        // Each tab captures its own position, so a tap selects that page through the subclass's
        // pager.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        // When expanding, each tab gets width 0 and weight 1, so all tabs share the width equally;
        // otherwise each tab is as wide as its text plus padding.
        LinearLayout.LayoutParams params = mShouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            View v = mTabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == mCurrentPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
                v.setSelected(i == mCurrentPosition);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Does nothing before any tabs exist or when the position has no tab.
        if (mTabCount == 0 || mTabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        // Keeps the target point a third of the way into the strip. For example, a tab at left 600
        // in a 900 px strip scrolls to 300; results below 0 are held at 0.
        scrollTo(Math.max(0, newScrollX - getWidth() / 3), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While a swipe is between pages, both edges of the bar blend toward the next tab. For
        // example, current tab 0-100, next tab 100-250 and offset 0.4 give a bar from 40 to 160.
        // The last tab has no next tab, so it skips the blend.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
            lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
        }
        int height = getHeight();
        // The bar sits on the bottom edge of the strip and is mIndicatorHeight pixels tall.
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mIndicatorPaint);
    }

    /** The pager scrolled: the line follows it and the strip keeps the tab in view. */
    protected void onPageScrolled(int position, float positionOffset) {
        // Only the bar moves here; tab colours change in onPageSelected.
        mCurrentPosition = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // The offset is scaled by the tab's width, so the strip scrolls along with the swipe.
            scrollToChild(position, (int) (positionOffset * tab.getWidth()));
        }
        invalidate();
    }

    protected void onPageScrollIdle() {
        // When scrolling stops, the strip realigns on the pager's current page with no offset.
        scrollToChild(getCurrentItem(), 0);
    }

    protected void onPageSelected(int position) {
        mCurrentPosition = position;
        // Resetting the offset keeps the bar wholly under the newly selected tab until the next
        // scroll callback.
        mCurrentPositionOffset = 0f;
        updateTabStyles();
        invalidate();
    }
}
