/*
 * Stand-in for the draggable player panel (a modified fork of the public com.github.pedrovgs
 * DraggablePanel library, not served; the served 1.9 release lacks the fork's members and is
 * built on the support library). It puts a top and a bottom fragment into a DraggableView, which
 * slides up (maximize) over the screen and down (minimize) out of sight.
 */
package com.github.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class DraggablePanel extends FrameLayout {

    private FragmentManager mFragmentManager;
    private Fragment mTopFragment;
    private Fragment mBottomFragment;
    private DraggableView mDraggableView;
    private DraggableListener mDraggableListener;

    private int mTopViewHeight = LayoutParams.WRAP_CONTENT;
    private float mScaleFactor = 1f;
    private int mTopMargin = 0;
    private int mBottomMargin = 0;
    private boolean mClickToMaximize = false;
    private boolean mClickToMinimize = false;
    private boolean mDefaultTheme = true;

    public DraggablePanel(Context context) {
        super(context);
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggablePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setTopFragment(Fragment topFragment) {
        mTopFragment = topFragment;
    }

    public void setBottomFragment(Fragment bottomFragment) {
        mBottomFragment = bottomFragment;
    }

    public void setTopViewHeight(int topViewHeight) {
        mTopViewHeight = topViewHeight;
        updateTopView();
    }

    /** Scale of the top view while minimized; the panel leaves the screen, so only kept. */
    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        updateTopView();
    }

    /** Room kept free below the panel (the ad banner). */
    public void setBottomMargin(int bottomMargin) {
        mBottomMargin = bottomMargin;
        if (mDraggableView != null) {
            LayoutParams params = (LayoutParams) mDraggableView.getLayoutParams();
            params.bottomMargin = bottomMargin;
            mDraggableView.setLayoutParams(params);
        }
    }

    public void setDraggableListener(DraggableListener listener) {
        mDraggableListener = listener;
        if (mDraggableView != null) {
            mDraggableView.setDraggableListener(listener);
        }
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        mClickToMaximize = enabled;
    }

    public void setClickToMinimizeEnabled(boolean enabled) {
        mClickToMinimize = enabled;
    }

    /**
     * With the default theme the top fragment (album art) sits at the top margin; otherwise the
     * bottom fragment shows the whole player and the top view is hidden.
     */
    public void setDefaultTheme(boolean defaultTheme) {
        mDefaultTheme = defaultTheme;
        if (mDraggableView != null) {
            mDraggableView.setFirstViewVisible(defaultTheme ? View.VISIBLE : View.GONE);
        }
    }

    public void setFirstViewVisible(int visibility) {
        if (mDraggableView != null) {
            mDraggableView.setFirstViewVisible(visibility);
        }
    }

    public void setDragMode(boolean dragMode) {
        if (mDraggableView != null) {
            mDraggableView.setDragMode(dragMode);
        }
    }

    /** Builds the panel's views and adds the two fragments; call after the setters. */
    public void initializeView() {
        if (mDraggableView == null) {
            mDraggableView = new DraggableView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.bottomMargin = mBottomMargin;
            addView(mDraggableView, params);
        }
        mDraggableView.setDraggableListener(mDraggableListener);
        updateTopView();
        mDraggableView.setFirstViewVisible(mDefaultTheme ? View.VISIBLE : View.GONE);
        if (mFragmentManager != null) {
            androidx.fragment.app.FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mTopFragment != null) {
                transaction.replace(mDraggableView.getDragViewId(), mTopFragment);
            }
            if (mBottomFragment != null) {
                transaction.replace(mDraggableView.getSecondViewId(), mBottomFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private void updateTopView() {
        if (mDraggableView != null) {
            mDraggableView.setTopViewLayout(mTopViewHeight, mTopMargin);
        }
    }

    public void maximize() {
        if (mDraggableView != null) {
            setVisibility(View.VISIBLE);
            mDraggableView.maximize();
        }
    }

    public void minimize() {
        if (mDraggableView != null) {
            mDraggableView.minimize();
        }
    }

    public boolean isMaximized() {
        return mDraggableView != null && !mDraggableView.isMinimized();
    }

    public boolean isMinimized() {
        return mDraggableView == null || mDraggableView.isMinimized();
    }
}
