/*
 * Grid view that can host an IndexScroller and draws a 1px line under each row. Indexing stays off
 * until setIndexableEnabled(true), which creates the scroller once and sizes it at once; after
 * that, size and adapter changes are passed on to it. The bar is drawn over the grid after its
 * children, and touches on the bar are taken from the children and offered to the scroller before
 * the grid scrolls.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.GridView;

/**
 * Grid view with an index bar (see IndexScroller) while indexing is enabled and its adapter is
 * a SectionIndexer, and a thin horizontal line between its rows.
 */
public class IndexableHorizontalSeparatorGridView extends GridView {

    private boolean mIsIndexableEnabled = false;
    private IndexScroller mScroller = null;
    private final Paint mSeparatorPaint = new Paint();

    {
        mSeparatorPaint.setColor(0x1F000000);
    }

    public IndexableHorizontalSeparatorGridView(Context context) {
        super(context);
    }

    public IndexableHorizontalSeparatorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableHorizontalSeparatorGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isIndexableEnabled() {
        return mIsIndexableEnabled;
    }

    public void setIndexableEnabled(boolean enabled) {
        mIsIndexableEnabled = enabled;
        // Disabling keeps the scroller for reuse; sizing it on creation matters because the grid
        // may already have been laid out.
        if (enabled && mScroller == null) {
            mScroller = new IndexScroller(this);
            mScroller.onSizeChanged(getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // one line under each row: the first child of every row gives the row's bottom
        int columns = getNumColumns();
        // A step of zero or less would never move the loop forward, so one column is assumed.
        if (columns <= 0) {
            columns = 1;
        }
        // With 3 columns and 7 children, i = 0, 3 and 6 each mark a row, so the last partial row
        // is lined too.
        for (int i = 0; i < getChildCount(); i += columns) {
            float bottom = getChildAt(i).getBottom();
            canvas.drawRect(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom + 1, mSeparatorPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs dispatchDraw, so the bar and preview end up above the children and
        // separators.
        super.draw(canvas);
        if (mIsIndexableEnabled && mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the gesture as soon as it touches the bar keeps grid items from getting it.
        if (mIsIndexableEnabled && mScroller != null && mScroller.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events the scroller does not claim fall through to normal grid scrolling.
        if (mIsIndexableEnabled && mScroller != null && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only an existing scroller needs refreshing; one created later reads the adapter in its
        // constructor.
        if (mScroller != null) {
            mScroller.updateIndexer();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScroller != null) {
            mScroller.onSizeChanged(w, h);
        }
    }
}
