/*
 * Stand-in for the view of the draggable player panel (modified fork of the public
 * com.github.pedrovgs DraggablePanel library, not served). It holds a second (bottom) view that
 * fills it and a first (top) view placed at the top margin with the top view height, follows
 * vertical drags when drag mode is on, and settles maximized or minimized.
 */
package com.github.pedrovgs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DraggableView extends FrameLayout {

    private final FrameLayout mDragView;
    private final FrameLayout mSecondView;
    private DraggableListener mListener;

    private int mTopViewHeight = LayoutParams.WRAP_CONTENT;
    private int mTopMargin = 0;
    private boolean mDragMode = true;
    private boolean mMinimized = true;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging = false;

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSecondView = new FrameLayout(context);
        mSecondView.setId(View.generateViewId());
        addView(mSecondView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDragView = new FrameLayout(context);
        mDragView.setId(View.generateViewId());
        addView(mDragView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    int getDragViewId() {
        return mDragView.getId();
    }

    int getSecondViewId() {
        return mSecondView.getId();
    }

    void setDraggableListener(DraggableListener listener) {
        mListener = listener;
    }

    void setTopViewLayout(int topViewHeight, int topMargin) {
        mTopViewHeight = topViewHeight;
        mTopMargin = topMargin;
        LayoutParams params = (LayoutParams) mDragView.getLayoutParams();
        params.height = topViewHeight;
        params.topMargin = topMargin;
        mDragView.setLayoutParams(params);
    }

    void setFirstViewVisible(int visibility) {
        mDragView.setVisibility(visibility);
    }

    void setDragMode(boolean dragMode) {
        mDragMode = dragMode;
    }

    boolean isMinimized() {
        return mMinimized;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMinimized) {
            setTranslationY(h);
        }
    }

    /** Reports the offset while the panel slides, as a drag does. */
    private final ValueAnimator.AnimatorUpdateListener mSlideListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            notifyOffset();
        }
    };

    void maximize() {
        mMinimized = false;
        animate().cancel();
        animate().translationY(0).setDuration(200).setUpdateListener(mSlideListener).withEndAction(new Runnable() {
            @Override
            public void run() {
                notifyOffset();
                if (mListener != null) {
                    mListener.onMaximized();
                }
            }
        }).start();
    }

    void minimize() {
        mMinimized = true;
        animate().cancel();
        animate().translationY(Math.max(getHeight(), 1)).setDuration(200).setUpdateListener(mSlideListener).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onVerticalDragOffset(1.0f);
                    mListener.onMinimized();
                }
            }
        }).start();
    }

    private void notifyOffset() {
        if (mListener != null && getHeight() > 0) {
            mListener.onVerticalDragOffset(Math.max(0f, Math.min(1f, getTranslationY() / getHeight())));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mDragMode || mMinimized || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getRawY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0f, ev.getRawY() - mDownY));
                notifyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (getTranslationY() > getHeight() / 3f) {
                    minimize();
                } else {
                    maximize();
                }
                return true;
            default:
                return true;
        }
    }
}
