/*
 * Draws a bar of section labels along the right edge of an AbsListView and turns touches on it
 * into list positions. The owning view forwards its size, drawing and touch events here, and
 * updateIndexer reads the sections from the adapter, unwrapping a HeaderViewListAdapter first. A
 * DOWN inside the bar starts indexing; each DOWN and MOVE then picks the section under the finger,
 * selects its first item shifted past header rows and redraws. UP or CANCEL ends indexing and
 * hides the preview box.
 */
package com.solnezo.gomaudio.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.SectionIndexer;

/**
 * Index bar along the right edge of a list or grid whose adapter is a SectionIndexer. Touching or
 * dragging on it jumps to the section under the finger; the chosen letter is shown in a box over
 * the list while the finger is down.
 */
class IndexScroller {

    private final AbsListView mListView;
    private final float mDensity;
    private final float mScaledDensity;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPreviewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPreviewTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bar bounds in view pixels, set only by onSizeChanged; draw, contains and moveTo all read it.
     */
    private final RectF mIndexBarRect = new RectF();
    private int mListViewWidth;
    private int mListViewHeight;
    /**
     * Section shown in the preview box; -1 means none, and it is only set while indexing.
     */
    private int mCurrentSection = -1;
    /**
     * True from a DOWN inside the bar until UP or CANCEL; while set, MOVE events keep changing the
     * section even when the finger leaves the bar.
     */
    private boolean mIsIndexing = false;
    private SectionIndexer mIndexer;
    /**
     * Cached from the indexer and refreshed on every DOWN, so a changed section list takes effect
     * at the next touch.
     */
    private Object[] mSections;

    IndexScroller(AbsListView listView) {
        mListView = listView;
        mDensity = listView.getResources().getDisplayMetrics().density;
        mScaledDensity = listView.getResources().getDisplayMetrics().scaledDensity;
        mBarPaint.setColor(0x40000000);
        mIndexPaint.setColor(0xFF808080);
        mIndexPaint.setTextSize(11 * mScaledDensity);
        mPreviewPaint.setColor(0xC0000000);
        mPreviewTextPaint.setColor(0xFFFFFFFF);
        mPreviewTextPaint.setTextSize(40 * mScaledDensity);
        updateIndexer();
    }

    void updateIndexer() {
        Adapter adapter = mListView.getAdapter();
        // Adding header or footer views wraps the adapter, so the indexer is looked for in the
        // wrapped one.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            mIndexer = (SectionIndexer) adapter;
            mSections = mIndexer.getSections();
        } else {
            mIndexer = null;
            mSections = null;
        }
    }

    void onSizeChanged(int w, int h) {
        mListViewWidth = w;
        mListViewHeight = h;
        float width = 20 * mDensity;
        float margin = 4 * mDensity;
        // The bar is 20dp wide and inset 4dp from right, top and bottom; for a 480x800 view at
        // density 2 that gives left 432, top 8, right 472, bottom 792.
        mIndexBarRect.set(w - margin - width, margin, w - margin, h - margin);
    }

    void draw(Canvas canvas) {
        if (mSections == null || mSections.length == 0) {
            return;
        }
        if (mIsIndexing) {
            canvas.drawRoundRect(mIndexBarRect, 5 * mDensity, 5 * mDensity, mBarPaint);
        }
        // Every section gets an equal slice of the bar height; paddingTop centres one text line,
        // descent minus ascent, inside a slice.
        float sectionHeight = mIndexBarRect.height() / mSections.length;
        float paddingTop = (sectionHeight - (mIndexPaint.descent() - mIndexPaint.ascent())) / 2;
        for (int i = 0; i < mSections.length; i++) {
            String text = String.valueOf(mSections[i]);
            float paddingLeft = (mIndexBarRect.width() - mIndexPaint.measureText(text)) / 2;
            // Text is drawn from its baseline and ascent is negative, so subtracting it moves the
            // baseline down by the text's upper height.
            canvas.drawText(text, mIndexBarRect.left + paddingLeft,
                    mIndexBarRect.top + sectionHeight * i + paddingTop - mIndexPaint.ascent(), mIndexPaint);
        }

        // The preview is a 70dp box centred in the whole view, with the current label centred
        // inside it.
        if (mIsIndexing && mCurrentSection >= 0 && mCurrentSection < mSections.length) {
            String text = String.valueOf(mSections[mCurrentSection]);
            float size = 70 * mDensity;
            float left = (mListViewWidth - size) / 2;
            float top = (mListViewHeight - size) / 2;
            canvas.drawRoundRect(new RectF(left, top, left + size, top + size), 5 * mDensity, 5 * mDensity, mPreviewPaint);
            canvas.drawText(text, left + (size - mPreviewTextPaint.measureText(text)) / 2,
                    top + (size - (mPreviewTextPaint.descent() - mPreviewTextPaint.ascent())) / 2 - mPreviewTextPaint.ascent(),
                    mPreviewTextPaint);
        }
    }

    /**
     * @return true when the event belongs to the index bar
     */
    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateIndexer();
                // Refreshing first picks up a new adapter; a touch outside the bar, or with no
                // sections, returns false and is left to the list.
                if (mSections != null && mSections.length > 0 && contains(ev.getX(), ev.getY())) {
                    mIsIndexing = true;
                    moveTo(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsIndexing) {
                    moveTo(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true lets the owning view skip its own handling, so the list does not
                // treat the lift as a tap.
                if (mIsIndexing) {
                    mIsIndexing = false;
                    mCurrentSection = -1;
                    mListView.invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    boolean contains(float x, float y) {
        // Only the left edge is checked on x, so the 4dp margin right of the bar also counts as
        // inside.
        return x >= mIndexBarRect.left && y >= mIndexBarRect.top && y <= mIndexBarRect.bottom;
    }

    private void moveTo(float y) {
        // With the 8..792 bar above and 26 sections a slice is about 30.15px; y = 100 gives 92 /
        // 30.15 = 3.05, section 3.
        int section = (int) ((y - mIndexBarRect.top) / (mIndexBarRect.height() / mSections.length));
        // Clamps drags beyond the bar: y past the bottom gives the last section, and y just above
        // the top truncates towards zero to section 0.
        section = Math.max(0, Math.min(section, mSections.length - 1));
        mCurrentSection = section;
        int position = mIndexer.getPositionForSection(section);
        if (mListView.getAdapter() instanceof HeaderViewListAdapter) {
            // The indexer counts only its own items, so the header rows are added to reach the
            // list position.
            position += ((HeaderViewListAdapter) mListView.getAdapter()).getHeadersCount();
        }
        mListView.setSelection(position);
        mListView.invalidate();
    }
}
