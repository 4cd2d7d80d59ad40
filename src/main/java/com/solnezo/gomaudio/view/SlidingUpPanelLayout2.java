/*
 * Stacks two fragment containers: a main view that fills the layout, and a sub view below it. On
 * request it slides the main view upward until only its bottom mSubViewHeight pixels remain, with
 * the sub view filling the rest. ViewDragHelper runs each slide as an animation driven by
 * computeScroll, and every position change moves the sub view to sit under the main view's bottom.
 * onLayout places both views from the isUpPanel flag, so a relayout keeps the chosen state.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;

public class SlidingUpPanelLayout2 extends FrameLayout {

    private static final String TAG = SlidingUpPanelLayout2.class.getSimpleName();

    private View mMainView;
    private View mSubView;
    private ViewDragHelper mViewDragHelper;
    private int mSubViewHeight;
    private boolean isUpPanel;
    private OnSlidingUpPanelLayout2Listener mOnSlidingUpPanelLayout2Listener;

    /**
     * Ids of the containers inside the inflated layout; setFragments places fragments into these.
     */
    private int mMainViewId = R.id.view_g20_sliding_up_panel_layout2_main;
    private int mSubViewId = R.id.view_g20_sliding_up_panel_layout2_sub;

    public interface OnSlidingUpPanelLayout2Listener {
        void onPanelSlide(float slideOffset);

        void onPanelExpanded();

        void onPanelCollapsed();
    }

    public SlidingUpPanelLayout2(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflates the two containers and sets up the drag helper; onMeasure and onLayout rely on the
     * views found here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) return;

        inflate(getContext(), R.layout.g20_sliding_up_panel_layout2, this);
        mMainView = findViewById(mMainViewId);
        mSubView = findViewById(mSubViewId);

        mViewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            // No child is ever captured, so fingers cannot drag the panel; it moves only through
            // upPanel and downPanel.
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

                changeSecondViewPosition();
            }

        });
    }

    @Override
    public void computeScroll() {
        if (isInEditMode()) return;
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The main view gets the full size, and the sub view gets the height minus mSubViewHeight,
     * matching the space it fills when expanded. For example, 1000 px tall with a 200 sub height
     * gives the sub view 800.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = 0;
        int measureHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasure(mMainView, measureWidth, measureHeight);
        setMeasure(mSubView, measureWidth, measureHeight - mSubViewHeight);

        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Turns the child's layout params into measure specs: wrap content becomes AT_MOST the given
     * size, match parent becomes EXACTLY the given size, and a fixed size becomes EXACTLY that
     * size.
     */
    private void setMeasure(View view, int _measureWidth, int _measureHeight) {
        int measureWidth = _measureWidth;
        int measureHeight = _measureHeight;

        LayoutParams params = (LayoutParams) view.getLayoutParams();
        int childWidthSpec;
        int childHeightSpec;

        if (params.width == LayoutParams.WRAP_CONTENT) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.AT_MOST);
        } else if (params.width == LayoutParams.MATCH_PARENT) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        }

        if (params.height == LayoutParams.WRAP_CONTENT) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.AT_MOST);
        } else if (params.height == LayoutParams.MATCH_PARENT) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }

        view.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (this.isInEditMode()) {
            LogManager.i(TAG, "onLayout1 changed:" + changed + " top:" + t + " bottom:" + b + " MainView.getTop():" + mMainView.getTop() + " MainView.getBottom():" + mMainView.getBottom() + ":" + mSubViewHeight + ":" + mMainView.getHeight());
            super.onLayout(changed, l, t, r, b);
        } else if (!isUpPanel) {
            super.onLayout(changed, l, t, r, b);
            mMainView.layout(0, 0, r - l, b - t);
            mSubView.layout(0, b - t, r - l, b - t);

        } else {
            LogManager.i(TAG, "onLayout3 changed:" + changed + " top:" + t + " bottom:" + b + " MainView.getTop():" + mMainView.getTop() + " MainView.getBottom():" + mMainView.getBottom() + ":" + mSubViewHeight + ":" + mMainView.getHeight());

            // Expanded: the main view's bottom sits at mSubViewHeight. With 1000 px, a main height
            // of 1000 and a sub height of 200, the main view spans -800..200 and the sub view
            // spans 200..1000.
            super.onLayout(changed, l, t, r, b);
            mMainView.layout(0, mSubViewHeight - mMainView.getHeight(), r - l, mSubViewHeight);
            mSubView.layout(0, mSubViewHeight, r - l, b - t);
        }
    }

    /**
     * setY moves the sub view's drawn position without changing its layout bounds.
     */
    private void changeSecondViewPosition() {

        int mainY = mMainView.getBottom();
        int mainHeight = mMainView.getHeight();
        int subHeight = mSubView.getHeight();

        mSubView.setY(mainY);
    }


    public void setOnSlidingUpPanelLayout2Listener(OnSlidingUpPanelLayout2Listener l) {
        mOnSlidingUpPanelLayout2Listener = l;
    }

    /**
     * Each fragment goes in its own transaction. commitAllowingStateLoss lets the commit run after
     * state is saved, at the cost of losing that change if the activity is restored.
     */
    public void setFragments(FragmentManager manager, Fragment mainFragment, Fragment subFragment) {
        manager.beginTransaction().replace(mMainViewId, mainFragment).commitAllowingStateLoss();
        manager.beginTransaction().replace(mSubViewId, subFragment).commitAllowingStateLoss();
    }

    /**
     * Read by the next measure and layout pass and by upPanel; this method requests neither.
     */
    public void setSubViewHeight(int subViewHeight) {
        mSubViewHeight = subViewHeight;
    }

    /**
     * Ignored while a slide is still settling. The listener is told only when smoothSlideViewTo
     * reports distance to travel, so calling this when already expanded sets the flag but fires no
     * callback.
     */
    public void upPanel() {
        if (!(mViewDragHelper.continueSettling(true))) {
            isUpPanel = true;
            if (mViewDragHelper.smoothSlideViewTo(mMainView, 0, mSubViewHeight - mMainView.getHeight())) {
                ViewCompat.postInvalidateOnAnimation(SlidingUpPanelLayout2.this);
                if (mOnSlidingUpPanelLayout2Listener != null) {
                    mOnSlidingUpPanelLayout2Listener.onPanelExpanded();
                }
            }
        }

    }

    /**
     * Follows the same rules as upPanel, sliding the main view back to top 0 and reporting
     * collapse.
     */
    public void downPanel() {
        if (!(mViewDragHelper.continueSettling(true))) {
            isUpPanel = false;
            if (mViewDragHelper.smoothSlideViewTo(mMainView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(SlidingUpPanelLayout2.this);
                if (mOnSlidingUpPanelLayout2Listener != null) {
                    mOnSlidingUpPanelLayout2Listener.onPanelCollapsed();
                }
            }
        }
    }

    public boolean isUpPanel() {
        return isUpPanel;
    }



}
