/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork that no
 * registry serves): the header or footer shown while a list is pulled, with a progress wheel, a
 * label and a sub label (the last update time).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ProgressBar mProgress;
	private final LinearLayout mTexts;
	private final TextView mHeaderText;
	private final TextView mSubHeaderText;

	/**
	 * These labels are fixed English text, while the library reads its default labels from string
	 * resources.
	 */
	private CharSequence mPullLabel = "Pull to refresh";
	private CharSequence mReleaseLabel = "Release to refresh";
	private CharSequence mRefreshingLabel = "Loading...";

	public LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		// A plain indeterminate ProgressBar takes the place of the library's header image, which
		// rotates or flips while the layout is pulled.
		mProgress = new ProgressBar(context);
		mProgress.setIndeterminate(true);
		mProgress.setVisibility(View.GONE);
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mTexts = new LinearLayout(context);
		mTexts.setOrientation(VERTICAL);
		mTexts.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mSubHeaderText = new TextView(context);
		mSubHeaderText.setVisibility(View.GONE);
		mTexts.addView(mHeaderText);
		mTexts.addView(mSubHeaderText);
		addView(mTexts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		reset();
	}

	/** Text beside the wheel in landscape, below it in portrait. */
	void setLandscape(boolean isLandscape) {
		setOrientation(isLandscape ? HORIZONTAL : VERTICAL);
	}

	public final CharSequence getHeaderText() {
		return mHeaderText.getText();
	}

	public final CharSequence getSubHeaderText() {
		return mSubHeaderText.getText();
	}

	final void pullToRefresh() {
		mProgress.setVisibility(View.GONE);
		mHeaderText.setText(mPullLabel);
	}

	/**
	 * Only the label changes here, while the library's flip style also turns its arrow image at
	 * this point.
	 */
	final void releaseToRefresh() {
		mHeaderText.setText(mReleaseLabel);
	}

	final void refreshing() {
		mProgress.setVisibility(View.VISIBLE);
		mHeaderText.setText(mRefreshingLabel);
	}

	final void reset() {
		mProgress.setVisibility(View.GONE);
		mHeaderText.setText(mPullLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubHeaderText.setText(label);
		mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		if (drawable != null) {
			mProgress.setIndeterminateDrawable(drawable);
		}
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		if (mProgress.getVisibility() != View.VISIBLE) {
			mHeaderText.setText(pullLabel);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setHeaderTextColor(int color) {
		mHeaderText.setTextColor(color);
	}

	@Override
	public void setHeaderTextSize(float size) {
		mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	@Override
	public void setSubHeaderTextColor(int color) {
		mSubHeaderText.setTextColor(color);
	}

	@Override
	public void setSubHeaderTextSize(float size) {
		mSubHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
}
