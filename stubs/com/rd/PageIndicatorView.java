/*
 * Stand-in for com.romandanylyk:pageindicatorview (com.rd.PageIndicatorView), which the registry
 * does not serve: a row of dots, one per page, the selected one drawn filled.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws mCount dots with a fixed 3dp radius and 8dp gaps, the selected one white and the rest
 * gray; unlike the library, this stub reads no piv_ XML attributes, follows no ViewPager and
 * animates no selection change.
 */
public class PageIndicatorView extends View {

	private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mPadding;
	private int mCount;
	private int mSelection;

	public PageIndicatorView(Context context) {
		this(context, null);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		mPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		mSelectedPaint.setColor(Color.WHITE);
		mUnselectedPaint.setColor(Color.GRAY);
	}

	public void setCount(int count) {
		mCount = Math.max(0, count);
		if (mSelection >= mCount) {
			mSelection = 0;
		}
		requestLayout();
		invalidate();
	}

	public int getCount() {
		return mCount;
	}

	public void setSelection(int position) {
		if (position >= 0 && position < mCount) {
			mSelection = position;
			invalidate();
		}
	}

	public int getSelection() {
		return mSelection;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mPadding) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getPaddingTop() + mRadius;
		for (int i = 0; i < mCount; i++) {
			float x = getPaddingLeft() + mRadius + i * (2 * mRadius + mPadding);
			canvas.drawCircle(x, y, mRadius, i == mSelection ? mSelectedPaint : mUnselectedPaint);
		}
	}
}
