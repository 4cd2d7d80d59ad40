package com.github.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.R;

/**
 * Stand-in for com.github.pedrovgs:draggablepanel's DraggablePanel. The served 1.9 artifact
 * takes old support-library fragments and has no setScaleFactor, setTopMargin, setBottomMargin,
 * setDefaultTheme, setFirstViewVisible or setDragMode, all of which the app calls; this small
 * replacement has the members the app calls. It inflates the draggable_panel layout (a
 * DraggableView holding drag_view and second_view), puts the top fragment in drag_view and the
 * bottom fragment in second_view, and slides the panel open (maximize) or shut (minimize),
 * telling the listener the offset and the end state. Setters take effect in initializeView and,
 * after it, at once.
 */
public class DraggablePanel extends FrameLayout {
    private FragmentManager mFragmentManager;
    private Fragment mTopFragment;
    private Fragment mBottomFragment;
    private int mTopViewHeight = LayoutParams.WRAP_CONTENT;
    private int mTopMargin;
    private int mBottomMargin;
    private boolean mClickToMaximizeEnabled;
    private boolean mClickToMinimizeEnabled;
    private boolean mDefaultTheme = true;
    private DraggableListener mDraggableListener;
    private DraggableView mDraggableView;

    public DraggablePanel(Context context) {
        super(context);
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggablePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        applyGeometry();
    }

    /**
     * The scale of the minimized top view. This replacement closes the panel fully instead of
     * shrinking the top view, so the factor has no use here.
     */
    public void setScaleFactor(float scaleFactor) {
    }

    public void setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        applyGeometry();
    }

    public void setBottomMargin(int bottomMargin) {
        mBottomMargin = bottomMargin;
        applyGeometry();
    }

    public void setDraggableListener(DraggableListener draggableListener) {
        mDraggableListener = draggableListener;
    }

    public void setClickToMaximizeEnabled(boolean clickToMaximizeEnabled) {
        mClickToMaximizeEnabled = clickToMaximizeEnabled;
    }

    public void setClickToMinimizeEnabled(boolean clickToMinimizeEnabled) {
        mClickToMinimizeEnabled = clickToMinimizeEnabled;
    }

    /**
     * The default theme places the top view below the top margin; the other theme places it at
     * the panel's top.
     */
    public void setDefaultTheme(boolean defaultTheme) {
        mDefaultTheme = defaultTheme;
        applyGeometry();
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

    public void initializeView() {
        mDraggableView = (DraggableView) LayoutInflater.from(getContext()).inflate(R.layout.draggable_panel, this, false);
        addView(mDraggableView);
        mDraggableView.attach(this);
        applyGeometry();
        mFragmentManager.beginTransaction()
                .replace(R.id.drag_view, mTopFragment)
                .replace(R.id.second_view, mBottomFragment)
                .commitAllowingStateLoss();
        mDraggableView.findViewById(R.id.drag_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickToMaximizeEnabled && isMinimized()) {
                    maximize();
                } else if (mClickToMinimizeEnabled && !isMinimized()) {
                    minimize();
                }
            }
        });
        // The panel starts closed, as the app opens it only when the queue has items.
        mDraggableView.setTranslationY(getResources().getDisplayMetrics().heightPixels);
    }

    private void applyGeometry() {
        if (mDraggableView != null) {
            mDraggableView.setGeometry(mTopViewHeight, mDefaultTheme ? mTopMargin : 0, mBottomMargin);
        }
    }

    public void maximize() {
        if (mDraggableView == null) {
            return;
        }
        mDraggableView.slideTo(true);
        if (mDraggableListener != null) {
            mDraggableListener.onVerticalDragOffset(0f);
            mDraggableListener.onMaximized();
        }
    }

    public void minimize() {
        if (mDraggableView == null) {
            return;
        }
        mDraggableView.slideTo(false);
        if (mDraggableListener != null) {
            mDraggableListener.onVerticalDragOffset(1f);
            mDraggableListener.onMinimized();
        }
    }

    private boolean isMinimized() {
        return mDraggableView == null || mDraggableView.getOffset() == 1f;
    }

    void onDragged(float offset) {
        if (mDraggableListener != null) {
            mDraggableListener.onVerticalDragOffset(offset);
        }
    }
}
