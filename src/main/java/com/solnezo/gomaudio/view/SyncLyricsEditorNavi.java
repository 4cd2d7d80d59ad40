/*
 * Shows a horizontally scrollable strip of tabs, one per TabItem, with an arrow image between
 * consecutive tabs, and paints a colored bar under the selected tab. setTabItems builds the tabs
 * and tags each tab view with its index in mTabItems; arrows carry no tag, so child indices and
 * tab positions differ. A tap only notifies the TabProvider, and the highlight moves when
 * setCurrentItem is called. selectView keeps mSelectedView as the one selected tab, which onDraw
 * and getCurrentPosition look for. updateTabStyles does nothing until items exist, then styles
 * tabs in a posted runnable so getWidth() can be nonzero.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnezo.gomaudio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SyncLyricsEditorNavi extends HorizontalScrollView {
    private static final String TAG = SyncLyricsEditorNavi.class.getSimpleName();
    private ArrayList<TabItem> mTabItems;

    // @formatter:off
    public interface TabProvider {
        /**
         * Receives the tapped tab's item and its position in mTabItems.
         */
        void getTabItem(TabItem tabItem, int index);
    }
    // @formatter:on

    private TabProvider mTabProvider;

    private Locale locale;

    private View mSelectedView;

    /**
     * Only mName is displayed here; the whole item is passed unchanged to the TabProvider on a
     * tap.
     */
    public static class TabItem {
        public String mName;
        public String mFragmentName;
        public int mResourceId;

        public TabItem(String name, String fragmentName, int resourceId) {
            this.mName = name;
            this.mFragmentName = fragmentName;
            this.mResourceId = resourceId;
        }

    }

    private LinearLayout tabsContainer;

    private int indicatorColor = 0x666666;

    private int underlineColor = 0x0;

    /**
     * Given in dp here; the constructor converts it to pixels, so 3 dp at density 2.0 becomes 6
     * px.
     */
    private int indicatorHeight = 3;

    private int underlineHeight = 2;

    /**
     * Set by setTabItems; while it is 0, onDraw paints no indicator.
     */
    private int tabCount = 0;

    private int tabBackgroundResId = R.drawable.background_tab;

    private Paint rectPaint;

    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    public SyncLyricsEditorNavi(Context context) {
        this(context, null);
    }

    public SyncLyricsEditorNavi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncLyricsEditorNavi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches tabsContainer to at least the scroll view's width, so short tab
        // lists are centered across it. setWillNotDraw(false) is needed because a ViewGroup
        // otherwise skips onDraw, where the bar is painted.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);

        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);

        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabsContainer.setGravity(Gravity.CENTER);

        addView(tabsContainer);

        // @formatter:off
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Style.FILL);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
        // @formatter:on

        indicatorColor = getResources().getColor(R.color.persian_green_100_00AEAC);
    }

    private void addTab(final int position, TabItem tabItem, boolean includeArrow) {
        View tabItemView = LayoutInflater.from(getContext()).inflate(R.layout.tab_sync_editor_indicator, null);

        TextView tabText = tabItemView.findViewById(R.id.tab_text);
        tabText.setSingleLine();
        tabText.setText(tabItem.mName);

        addTab(position, tabItemView, includeArrow);
    }

    private void addTab(final int position, View tabItemView, boolean includeArrow) {
        tabItemView.setFocusable(true);
        // The Integer tag is the tab's position. Click handling, setCurrentItem and
        // getCurrentPosition all rely on it, and untagged children are arrows.
        tabItemView.setTag(position);

        tabItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping does not change the selection; the provider gets the item and position,
                // and the highlight moves only through setCurrentItem.
                if (mTabProvider != null) {
                    int pos = (int) view.getTag();
                    mTabProvider.getTabItem(mTabItems.get(pos), pos);
                }
            }
        });

        // The first tab added becomes selected, because no view has been selected yet.
        if (mSelectedView == null) {
            selectView(tabItemView);
        }

        tabsContainer.addView(tabItemView, defaultTabLayoutParams);

        if (includeArrow) {
            ImageView imgArrow = new ImageView(getContext());
            imgArrow.setImageResource(R.drawable.img_step_arrow);
            tabsContainer.addView(imgArrow, defaultTabLayoutParams);
        }
    }

    public void updateTabStyles() {
        if (mTabItems != null && mTabItems.size() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    // divide counts arrows too. Three tabs give five children, so a width of 1000
                    // px gives each tab a minimum width of 1000 / 5 - 10 = 190 px.
                    int divide = tabsContainer.getChildCount();
                    int width = getWidth();
                    for (int i = 0; i < divide; i++) {
                        View v = tabsContainer.getChildAt(i);
                        // Only LinearLayout children are styled, so the ImageView arrows are left
                        // unchanged.
                        if (v instanceof LinearLayout) {
                            v.setBackgroundResource(tabBackgroundResId);

                            // Before the first layout getWidth() is 0, and minimum widths are then
                            // left as they are.
                            if (width > 0) {
                                v.setMinimumWidth(((width / divide) - 10));
                            }
                        }
                    }
                }
            });
        }
    }

    public void setTabItems(List<TabItem> items) {
        mTabItems = new ArrayList<TabItem>();
        mTabItems.addAll(items);

        if (mTabItems != null) {
            tabCount = mTabItems.size();
            int index = 0;
            for (TabItem item : mTabItems) {
                // Every tab but the last is followed by an arrow; three items yield tab, arrow,
                // tab, arrow, tab.
                boolean isAddArrow = (index != tabCount - 1);
                addTab(index, mTabItems.get(index), isAddArrow);
                index++;
            }
        }
    }

    public void setTabProvider(TabProvider tabProvider) {
        mTabProvider = tabProvider;
    }

    public void setCurrentItem(int position) {
        final int childCount = tabsContainer.getChildCount();
        // The child count includes arrows, so this only rules out positions beyond the container;
        // the tag match below finds the actual tab, and a position with no matching tag changes
        // nothing.
        if (childCount > position) {
            for (int i = 0; i < childCount; i++) {
                View tabItemView = tabsContainer.getChildAt(i);
                // Arrow views carry no tag
                Integer index = (Integer) tabItemView.getTag();
                // Skipping the already selected view matters because selectView would select and
                // then deselect it. If nothing is selected yet, no selection happens here.
                if (index != null && index == position && mSelectedView != null && mSelectedView != tabItemView) {
                    selectView(tabItemView);

                    // Redraws so onDraw paints the bar under the new tab.
                    invalidate();
                    break;
                }
            }
        }
    }

    public Integer getCurrentPosition() {
        if (mTabItems != null) {
            final int childCount = tabsContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabItemView = tabsContainer.getChildAt(i);
                // Only tab views are ever selected, so the tag read here is a position. The method
                // returns 0 when there are no items or no tab is selected, which looks the same as
                // the first tab.
                if (tabItemView.isSelected()) {
                    return (Integer) tabItemView.getTag();
                }
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();
        rectPaint.setColor(indicatorColor);

        final int count = tabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View currentTab = tabsContainer.getChildAt(i);

            if (currentTab.isSelected()) {
                // The bar spans the selected tab's left and right bounds and the bottom
                // indicatorHeight pixels of this view.
                float lineLeft = currentTab.getLeft();
                float lineRight = currentTab.getRight();
                float lineBottom = height - indicatorHeight;

                canvas.drawRect(lineLeft, lineBottom, lineRight, height, rectPaint);
            }
        }
    }

    private void selectView(View selectedView) {
        // The new view is selected before the old one is cleared, so passing the current view
        // would leave nothing selected; setCurrentItem avoids that case.
        selectedView.setSelected(true);
        if (mSelectedView != null)
            mSelectedView.setSelected(false);

        mSelectedView = selectedView;
    }
}
