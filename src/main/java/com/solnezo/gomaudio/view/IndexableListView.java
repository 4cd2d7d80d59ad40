/*
 * List view that can host an IndexScroller. Indexing stays off until setIndexableEnabled(true)
 * creates and sizes the scroller; the list then forwards its size, adapter, drawing and touches to
 * it, drawing the bar above the items and offering touches to it before scrolling.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view with an index bar (see IndexScroller) while indexing is enabled and its adapter is a
 * SectionIndexer.
 */
public class IndexableListView extends ListView {

    private boolean mIsIndexableEnabled = false;
    private IndexScroller mScroller = null;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isIndexableEnabled() {
        return mIsIndexableEnabled;
    }

    public void setIndexableEnabled(boolean enabled) {
        mIsIndexableEnabled = enabled;
        // The scroller is created once and kept when indexing is turned off; it is sized at once
        // since layout may already have happened.
        if (enabled && mScroller == null) {
            mScroller = new IndexScroller(this);
            mScroller.onSizeChanged(getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the bar and preview sit over the list items.
        if (mIsIndexableEnabled && mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on the bar is taken from the child rows at once.
        if (mIsIndexableEnabled && mScroller != null && mScroller.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unclaimed events go on to normal list scrolling and clicks.
        if (mIsIndexableEnabled && mScroller != null && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only an existing scroller is refreshed; a new one reads the adapter itself.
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
