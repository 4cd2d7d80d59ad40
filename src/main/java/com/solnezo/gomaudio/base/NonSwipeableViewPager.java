/*
 * A ViewPager that ignores touch input unless swiping is turned on, and that can wrap its height
 * to the first page. mIsSwipeable starts false, so both touch hooks return false and pages change
 * only from code until setSwipeable(true) is called. When the parent gives an AT_MOST height,
 * onMeasure measures once as usual, then measures the first child against that height and measures
 * itself again at exactly the child's height.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {

    private boolean mIsSwipeable;

    public NonSwipeableViewPager(final Context context) { super(context); }
    public NonSwipeableViewPager(final Context context, final AttributeSet attrs) { super(context, attrs); }
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mode = View.MeasureSpec.getMode (heightMeasureSpec);
        // With an AT_MOST height, size the pager to the height of its first child.
        if (mode == View.MeasureSpec.AT_MOST) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            width = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

            // With no children, the height from the first pass is kept.
            if (getChildCount() > 0) {
                View firstChild = getChildAt(0);
                firstChild.measure(width, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                height = firstChild.getMeasuredHeight();
            }

            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            super.onMeasure(width, heightSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.mIsSwipeable) return super.onInterceptTouchEvent(event);
        // Returning false here and in onTouchEvent lets touches go elsewhere instead of dragging
        // pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mIsSwipeable) return super.onTouchEvent(event);
        return false;
    }

    public void setSwipeable(boolean mIsSwipeable) { this.mIsSwipeable = mIsSwipeable; }
}
