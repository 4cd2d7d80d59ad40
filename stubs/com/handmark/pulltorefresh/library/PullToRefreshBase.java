/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork that no
 * registry serves): a vertical container around a refreshable view that shows a loading layout
 * when the view, scrolled to its start (or end), is pulled further, and calls the refresh
 * listener when it is released past the layout's height.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullToRefresh() {
			return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}
	}

	public enum State {
		/**
		 * OVERSCROLLING is never set here, while the library enters it when overscroll support is
		 * enabled.
		 */
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPrePullEventListener<V extends View> {
		void onPrePullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/** How far the finger moves per pixel the layout opens. */
	private static final float FRICTION = 2.0f;

	private final T mRefreshableView;
	private final FrameLayout mRefreshableViewWrapper;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final LoadingLayoutProxy mLoadingLayoutProxy = new LoadingLayoutProxy();
	private final int mTouchSlop;

	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private boolean mScrollingWhileRefreshingEnabled = false;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnPrePullEventListener<T> mOnPrePullEventListener;

	private boolean mIsBeingDragged = false;
	private float mInitialMotionY;
	private float mLastMotionY;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, (AttributeSet) null);
		setMode(mode);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new LoadingLayout(context);
		mLoadingLayoutProxy.addLayout(mHeaderLayout);
		mLoadingLayoutProxy.addLayout(mFooterLayout);

		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mLoadingLayoutProxy;
	}

	public void setLoadingDrawable(android.graphics.drawable.Drawable drawable) {
		getLoadingLayoutProxy().setLoadingDrawable(drawable);
	}

	public final Mode getMode() {
		return mMode;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final State getState() {
		return mState;
	}

	/**
	 * Both loading layouts always stay in the view tree and are only collapsed here, while the
	 * library rebuilds its layouts for the new mode.
	 */
	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			mCurrentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
			setLayoutHeight(mHeaderLayout, 0);
			setLayoutHeight(mFooterLayout, 0);
		}
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public void setOnPrePullEventListener(OnPrePullEventListener<T> listener) {
		mOnPrePullEventListener = listener;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final boolean isScrollingWhileRefreshingEnabled() {
		return mScrollingWhileRefreshingEnabled;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	/** Shows the loading layout and calls the refresh listener, as a release past the layout does. */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			setState(State.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			// The layout is hidden at once here, and setRefreshing likewise shows it at once,
			// while the library scrolls it smoothly into and out of view.
			setState(State.RESET);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mMode.permitsPullToRefresh()) {
			return false;
		}
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					mIsBeingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
					return true;
				}
				if (isReadyForPull()) {
					final float diff = event.getY() - mLastMotionY;
					// Only vertical movement is checked, unlike the library, which by default also
					// requires the vertical movement to exceed the horizontal.
					if (Math.abs(diff) > mTouchSlop) {
						if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
							mLastMotionY = event.getY();
							mIsBeingDragged = true;
							if (mMode == Mode.BOTH) {
								mCurrentMode = Mode.PULL_FROM_START;
							}
						} else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
							mLastMotionY = event.getY();
							mIsBeingDragged = true;
							if (mMode == Mode.BOTH) {
								mCurrentMode = Mode.PULL_FROM_END;
							}
						}
					}
				}
				break;
			default:
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mMode.permitsPullToRefresh()) {
			return false;
		}
		if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mIsBeingDragged) {
					mLastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (mState == State.RELEASE_TO_REFRESH
							&& (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
						setState(State.REFRESHING);
						return true;
					}
					if (isRefreshing()) {
						return true;
					}
					setState(State.RESET);
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	private boolean isReadyForPull() {
		switch (mMode) {
			case PULL_FROM_START:
				return isReadyForPullStart();
			case PULL_FROM_END:
				return isReadyForPullEnd();
			case BOTH:
				return isReadyForPullEnd() || isReadyForPullStart();
			default:
				return false;
		}
	}

	private int getLoadingLayoutSize() {
		int size = mHeaderLayout.getMeasuredHeight();
		if (size <= 0) {
			mHeaderLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			size = mHeaderLayout.getMeasuredHeight();
		}
		return Math.max(size, 1);
	}

	private void pullEvent() {
		final LoadingLayout layout = (mCurrentMode == Mode.PULL_FROM_END) ? mFooterLayout : mHeaderLayout;
		final float distance = (mCurrentMode == Mode.PULL_FROM_END)
				? mInitialMotionY - mLastMotionY : mLastMotionY - mInitialMotionY;
		final int pulled = Math.max(0, Math.round(distance / FRICTION));
		// The pull opens the layout by changing its height, while the library scrolls the whole
		// container and keeps its layouts hidden behind negative padding.
		setLayoutHeight(layout, pulled);
		if (pulled != 0 && !isRefreshing()) {
			if (mState != State.PULL_TO_REFRESH && getLoadingLayoutSize() >= pulled) {
				setState(State.PULL_TO_REFRESH);
			} else if (mState == State.PULL_TO_REFRESH && getLoadingLayoutSize() < pulled) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	private void setState(State state) {
		mState = state;
		final LoadingLayout layout = (mCurrentMode == Mode.PULL_FROM_END) ? mFooterLayout : mHeaderLayout;
		switch (state) {
			case RESET:
				mHeaderLayout.reset();
				mFooterLayout.reset();
				setLayoutHeight(mHeaderLayout, 0);
				setLayoutHeight(mFooterLayout, 0);
				break;
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				if (state == State.MANUAL_REFRESHING && mMode.showHeaderLoadingLayout()) {
					mCurrentMode = Mode.PULL_FROM_START;
				}
				final LoadingLayout shown = (mCurrentMode == Mode.PULL_FROM_END) ? mFooterLayout : mHeaderLayout;
				shown.refreshing();
				setLayoutHeight(shown, ViewGroup.LayoutParams.WRAP_CONTENT);
				callRefreshListener();
				break;
			default:
				break;
		}
		if (mOnPrePullEventListener != null) {
			mOnPrePullEventListener.onPrePullEvent(this, mState, mCurrentMode);
		}
	}

	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private static void setLayoutHeight(View layout, int height) {
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		if (params != null && params.height != height) {
			params.height = height;
			layout.setLayoutParams(params);
		}
	}
}
