package com.github.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for com.github.pedrovgs:draggablepanel's DraggableView: the sliding body of the
 * panel. Its first child is the top (drag) view, its second the view under it. The top view sits
 * topMargin below the panel's top and is topViewHeight tall; the second view fills the panel
 * less bottomMargin. When drag mode is on, a vertical drag on the top view slides the panel down;
 * letting go past half its height closes it, else it opens again.
 */
public class DraggableView extends FrameLayout {
    private static final int SLIDE_DURATION = 200;

    private View mDragView;
    private View mSecondView;
    private DraggablePanel mPanel;
    private int mTopViewHeight = LayoutParams.WRAP_CONTENT;
    private int mTopMargin;
    private int mBottomMargin;
    private boolean mDragMode = true;
    private float mDownY;
    private float mStartTranslationY;
    private boolean mDragging;
    private final int mTouchSlop;

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDragView = getChildAt(0);
        mSecondView = getChildAt(1);
        if (mDragView != null) {
            mDragView.bringToFront();
        }
    }

    void attach(DraggablePanel panel) {
        mPanel = panel;
    }

    void setGeometry(int topViewHeight, int topMargin, int bottomMargin) {
        mTopViewHeight = topViewHeight;
        mTopMargin = topMargin;
        mBottomMargin = bottomMargin;
        if (mDragView != null) {
            LayoutParams params = (LayoutParams) mDragView.getLayoutParams();
            params.height = mTopViewHeight;
            params.topMargin = mTopMargin;
            mDragView.setLayoutParams(params);
        }
        if (mSecondView != null) {
            LayoutParams params = (LayoutParams) mSecondView.getLayoutParams();
            params.bottomMargin = mBottomMargin;
            mSecondView.setLayoutParams(params);
        }
    }

    void setDragMode(boolean dragMode) {
        mDragMode = dragMode;
    }

    void setFirstViewVisible(int visibility) {
        if (mDragView != null) {
            mDragView.setVisibility(visibility);
        }
    }

    void slideTo(boolean open) {
        float target = open ? 0 : (getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
        animate().translationY(target).setDuration(SLIDE_DURATION).start();
        setTranslationY(target);
    }

    float getOffset() {
        int height = getHeight();
        if (height <= 0) {
            return getTranslationY() > 0 ? 1f : 0f;
        }
        return Math.max(0f, Math.min(1f, getTranslationY() / height));
    }

    private boolean isOnDragView(MotionEvent event) {
        return mDragView != null && mDragView.getVisibility() == VISIBLE
                && event.getY() >= mDragView.getTop() && event.getY() <= mDragView.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mDragMode) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mStartTranslationY = getTranslationY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isOnDragView(event) && Math.abs(event.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0, mStartTranslationY + event.getRawY() - mDownY));
                if (mPanel != null) {
                    mPanel.onDragged(getOffset());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mPanel != null) {
                    if (getOffset() > 0.5f) {
                        mPanel.minimize();
                    } else {
                        mPanel.maximize();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
