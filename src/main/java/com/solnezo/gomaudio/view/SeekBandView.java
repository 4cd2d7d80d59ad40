/*
 * Draws one numeric label per band value in a row along the bottom edge. The first and last labels
 * are inset from the sides, and the rest are spaced evenly between them.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;

public class SeekBandView extends View {

	private final static String TAG = SeekBandView.class.getSimpleName();

	private float[] mBandValues; //x축 band 값들.
	private float[] mX;
	private Paint[] mPaintValue;

	public SeekBandView(Context context) {
		super(context);
	}

	public SeekBandView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBandVales(float[] value) {
		mBandValues = value;
		invalidate();
	}

	/**
	 * Builds the paints and x positions on the first call that has both a width and values, then
	 * only reports readiness. Spacing uses integer division: a width of 200, an inset of 11 and
	 * five values give (200-22)/4 = 44, so x = 11, 55, 99, 143 and 189. A single value takes only
	 * the first branch.
	 */
	public boolean initialized() {

		int width = getWidth();
		int height = getHeight();

		if(mPaintValue == null && width > 0 && mBandValues != null) {

            final int padding = DisplayUtil.getDimensionToPixel(getContext(), 11);

			mX = new float[mBandValues.length];
			mPaintValue = new Paint[mBandValues.length];

			for(int i=0 ; i<mBandValues.length; i++) {
				mPaintValue[i] = new Paint();
				mPaintValue[i].setAntiAlias(true);
				mPaintValue[i].setTextAlign(Paint.Align.CENTER);
                mPaintValue[i].setTextSize(DisplayUtil.getDimensionToPixel(getContext(), 10));
				mPaintValue[i].setColor(getResources().getColor(R.color.pink_swan_100_b2b2b2));

                //x축 계산
                if(i == 0) { //~padding
                    mX[i] = padding;
                } else if(i == (mBandValues.length-1)) { //끝 padding ~
                    mX[i] = width - padding;
                } else { //나머지
                    mX[i] = ( (width - padding*2)/(mBandValues.length-1)) * i + padding;
                }

			}
		}
		return mPaintValue != null;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if(isInEditMode()) return;

		if (initialized()) {
			for (int i = 0; i < mBandValues.length; i++) {
				// The baseline sits |ascent + descent| / 2 above the bottom edge, an offset taken
				// from the paint's font metrics.
				float yPosition = Math.abs(mPaintValue[i].ascent() + mPaintValue[i].descent()) / 2;
				canvas.drawText(String.valueOf(mBandValues[i]), mX[i], getHeight() - yPosition, mPaintValue[i]);
			}
		}
		
		super.onDraw(canvas);
	}

}
