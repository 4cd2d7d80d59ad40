/*
 * Draws a circular knob and turns finger rotation around the view's centre into a value. It paints
 * a background image, a track arc over the knob's range, a coloured arc for the current value, and
 * a small jog image that rides around the rim. Touch events update mAngle and notify the listener.
 * onDraw builds sizes, paints and bitmaps lazily through initialized() and then paints from
 * mAngle. All sizes scale from the smaller side of the view, so they are rebuilt whenever that
 * side changes, and cleared again on detach.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnezo.gomaudio.R;

/**
 * @brief 회전 용 Knob/Jog View
 **/
public class RotaryKnobView2 extends View {
    private static final String TAG = RotaryKnobView2.class.getSimpleName();

    /**
     * Sweep of the gauge in degrees, capped at 360 by setMaximum; dragging clamps mAngle to
     * 0..this value.
     */
    private float mMaximum; //최대 각도
    private float mMaximumHalf; //최대 각도의 절반
    private float mStandardValue; //기존으로 돌려야 할때 정상적으로 display Gage를 보여주기 위한 값.
    /**
     * Current knob value in degrees of sweep; touch moves and setAngle write it, onDraw reads it,
     * and the listener receives it.
     */
    private float mAngle = 0;
    /**
     * Finger angle from the previous touch event, from getTheta, so each move adds only the change
     * since then.
     */
    private float mPreviousTheta = 0;

    private int mViewSize;

    private int mJogSize; //G20 Jog Size
    private int mJogPadding; //Jog가 Gauge에 붙지 않게 하기 위한 Padding
    private int mLeft;
    private int mTop;
    private double mJogPosition = 0;
    private float mJogRadius;
    /**
     * Bounds that drawJog clamps the jog position to; they are fed to cos and sin as radians and
     * set in initialized().
     */
    private float mJogMinPosition;
    private float mJogMaxPosition;

    private static final float DEFAULT_WEIGHT = 1f; //default weight

    private Bitmap mBitmapJogNormal;
    private Bitmap mBitmapJogPress;
    private Bitmap mBitmapBackground;

    /**
     * Multiplier applied to each rotation step before it is added to mAngle; 1 makes the value
     * follow the finger degree for degree.
     */
    private float mWeight = DEFAULT_WEIGHT;
    private Rect mRectBackground; //Display Background 전체 Size
    private RectF mRectFGauge; // Display Gauge RectF Size(RectF Class는 Round가 가능함) Value Gauge Size

    private boolean isPressed; // touch press 여부
    private boolean isTextVisible; //L, R Text 및 중앙 기준 Gauge 표시 여부

    private Paint mPaintGauge;
    private Paint mPaintText;

    private int mTextSize; //common text size

    private int mGaugeNormalColor; //value gauge normal color
    private int mGaugePressColor; //value gauge press color
    private int mGaugeDisableColor; //value gauge disable color
    private RotaryKnobListener mRotaryKnobListener;


    public RotaryKnobView2(Context context) {
        super(context);

    }

    /**
     * @param context
     * @param attrs
     */
    public RotaryKnobView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMaximum(270);

    }

    /**
     * Returns true once drawing state exists. It builds that state on the first call with a
     * non-zero width and rebuilds it when the smaller side changes. Example: a 384x300 view gives
     * mViewSize 300, text size 300*15/192 = 23 (integer division), jog size 34 and mLeft 42,
     * centring the square horizontally.
     */
    private boolean initialized() {
        int width = getWidth();
        int height = getHeight();

        if (mRectFGauge != null && width > 0 && height > 0) {
            // A changed smaller side discards the gauge rect, so the block below recomputes
            // everything for the new size.
            if (mViewSize != (width > height ? height : width)) {
                mRectFGauge = null;
            }
        }

        if (mRectFGauge == null && width > 0) {

            Drawable drawableJogNormal = getResources().getDrawable(R.drawable.g20_rotaryknob_n);
            Drawable drawableJogPress = getResources().getDrawable(R.drawable.g20_rotaryknob_p);
            Drawable drawableBackground = getResources().getDrawable(R.drawable.g20_rotaryknob_bg);
            mViewSize = (width > height ? height : width);

            mTextSize = (mViewSize * 15) / 192;

            mJogSize = (mViewSize * 22) / 192; //G20 Jog Size
            mJogPadding = (mViewSize * 47) / 192; //Jog가 Gauge에 붙지 않게 하기 위한 Padding

            int padding = (mViewSize * 16) / 192; //Background 여백
            int gaugePadding = (mViewSize * 8) / 192; //Gauge Draw 여백
            int gaugeStrokeWidth = (mViewSize * 2) / 192; //Gauge Stroke Size
            // Centres the square: the leftover width is split evenly, and width becomes width -
            // mLeft, so the rects below end mLeft short of the right edge.
            if (width >= mViewSize) {
                mLeft = (int) ((float) (width - mViewSize) / 2);
                width = width - mLeft;
            }

            if (height >= mViewSize) {
                mTop = (int) ((float) (height - mViewSize) / 2);
                height = height - mTop;
            }

            mBitmapJogNormal = drawableToBitmap(drawableJogNormal, mJogSize);
            mBitmapJogPress = drawableToBitmap(drawableJogPress, mJogSize);
            mBitmapBackground = drawableToBitmap(drawableBackground, mViewSize);

            //define gauge color
            mGaugeNormalColor = getResources().getColor(R.color.light_grey_100_d2d2d2);
            mGaugePressColor = getResources().getColor(R.color.iris_blue_100_00b0ae);
            mGaugeDisableColor = getResources().getColor(R.color.nobel_100_999999);

            mRectBackground = new Rect(mLeft + padding, mTop + padding, width - padding, height - padding); //Display Background 전체 Size
            mRectFGauge = new RectF(mLeft + gaugePadding, mTop + gaugePadding, width - gaugePadding, height - gaugePadding); //Display Gauge RectF(RectF Class는 Round가 가능함)

            mPaintGauge = new Paint();
            mPaintGauge.setColor(mGaugeNormalColor);
            mPaintGauge.setStrokeWidth(gaugeStrokeWidth);
            mPaintGauge.setAntiAlias(true);
            mPaintGauge.setStyle(Paint.Style.STROKE);

            mPaintText = new Paint();
            mPaintText.setAntiAlias(true);
            mPaintText.setTextAlign(Paint.Align.LEFT);
            mPaintText.setColor(getResources().getColor(R.color.light_grey_100_d2d2d2));

            mPaintText.setTextSize(mTextSize);

            // Jog limits derive from mMaximum; with the 270 default, mStandardValue 135 gives a
            // minimum of 2.25, and the maximum is (90/2)/6 = 7.5.
            mJogMinPosition = mStandardValue / 60;
            mJogMaxPosition = ((360 - mMaximum) / 2) / 6;
            // Integer division: a 192 view gives (192-47-22)/2 = 61.
            mJogRadius = (mViewSize - mJogPadding - mJogSize) / 2;

        }

        return mRectFGauge != null;
    }

    /**
     * A BitmapDrawable yields a copy of its own bitmap at its intrinsic size, so size applies only
     * to other drawables, which are rendered into a new square bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * Caps the sweep at 360 and derives the arc start so the gap sits centred at the bottom. A
     * sweep of 270 gives (90/2)+90 = 135, and drawArc measures clockwise from three o'clock, so
     * the track runs from 135 to 405 (45) degrees. Only the two-argument constructor applies the
     * 270 default; otherwise mMaximum stays 0 until this is called.
     */
    public void setMaximum(float maximum) {

        mMaximum = maximum;
        if (maximum > 360) {
            mMaximum = 360;
        }

        mStandardValue = ((360 - mMaximum) / 2) + 90;
    }

    /**
     * Sets the value directly, without clamping to the range and without notifying the listener.
     */
    public void setAngle(float angle) {
        mAngle = angle;
        invalidate();

    }

    /**
     * Also refreshes mMaximumHalf, the midpoint used by the centred gauge, so call it after
     * setMaximum.
     */
    public void setTextVisible(boolean visible) {
        isTextVisible = visible;
        mMaximumHalf = mMaximum / 2;
        invalidate();
    }


    /**
     * Receives finalize false for every drag step and true once when the touch ends or is
     * cancelled, with the current mAngle as value.
     */
    public interface RotaryKnobListener {

        public void onKnobChanged(boolean finalize, float value);

    }

    public void setRotaryKnobListener(RotaryKnobListener rotaryKnobListener) {
        mRotaryKnobListener = rotaryKnobListener;
    }

    /**
     * Maps the value to a rim angle by adding angle*0.018 to mJogMinPosition and clamping it to
     * the jog limits. With the 270 default, a value of 100 gives 2.25 + 1.8 = 4.05. The point on a
     * circle of radius mJogRadius, shifted by half the padding, becomes the bitmap's top-left
     * corner.
     */
    private void drawJog(Canvas canvas, float angle) {
        //angle을 이용하여 Jog Position을 만든다. 각 Value당 0.018 rad 이동
        float angleAdd = angle * 0.018f;
        mJogPosition = mJogMinPosition + angleAdd;

        if (mJogPosition > mJogMaxPosition) {
            mJogPosition = mJogMaxPosition;
        } else if (mJogPosition < mJogMinPosition) {
            mJogPosition = mJogMinPosition;
        }

        float xPos = (float) (mJogRadius + mJogRadius * Math.cos(mJogPosition)) + mLeft;
        float yPos = (float) (mJogRadius + mJogRadius * Math.sin(mJogPosition)) + mTop;
        Bitmap jog = (isPressed) ? mBitmapJogPress : mBitmapJogNormal;
        canvas.drawBitmap(jog, xPos + mJogPadding / 2, yPos + mJogPadding / 2, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In the layout editor the view draws nothing at all.
        if (isInEditMode()) return;

        if (initialized()) {
            canvas.drawBitmap(mBitmapBackground, null, mRectBackground, null); //RotaryKnob View Background

            mPaintGauge.setColor(mGaugeNormalColor);
            // The full-range track is always drawn first in the normal colour, and the value arc
            // is painted over it.
            canvas.drawArc(mRectFGauge, mStandardValue, mMaximum, false, mPaintGauge);

            // With text visible, the value arc starts at the top (270) and sweeps mAngle -
            // mMaximumHalf, so the centre value shows no arc. With a 270 range, a value of 0
            // sweeps -135 (anticlockwise) and 270 sweeps +135.
            if (isTextVisible) {
                mPaintGauge.setColor(isEnabled() ? mGaugePressColor : mGaugeDisableColor);
                canvas.drawArc(mRectFGauge, 270, mAngle - mMaximumHalf, false, mPaintGauge);
                drawJog(canvas, mAngle);
                mPaintText.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("L", mRectBackground.left, mRectBackground.bottom, mPaintText);
                mPaintText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("R", mRectBackground.right, mRectBackground.bottom, mPaintText);
            } else {
                // Otherwise the value arc grows from the track's start and sweeps mAngle degrees.
                mPaintGauge.setColor(isEnabled() ? mGaugePressColor : mGaugeDisableColor);
                canvas.drawArc(mRectFGauge, mStandardValue, mAngle, false, mPaintGauge);
                drawJog(canvas, mAngle);

            }
        }


        super.onDraw(canvas);
    }


    /**
     * A disabled view ignores touches. Otherwise it returns isPressed, so the view keeps receiving
     * the gesture after ACTION_DOWN and returns false once the gesture ends.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {//disable이면 touch 의미 없음
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressed = true;
                // Seeds the reference angle, so the first move measures from the touch-down point
                // rather than a stale angle.
                mPreviousTheta = getTheta(event.getX(0), event.getY(0));
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:

                float theta = getTheta(event.getX(0), event.getY(0));
                float rotate = theta - mPreviousTheta;
                mPreviousTheta = theta;

                // A jump above 270 degrees means the finger crossed the 0/360 seam. For example,
                // moving from 350 to 5 gives a raw -345, which becomes 360 - 345 = 15.
                if (Math.abs(rotate) > 270) {
                    rotate = 360 - Math.abs(rotate);
                }

                // Each clamp applies only in the direction of travel: positive rotation is capped
                // at mMaximum, and zero or negative rotation is held at 0.
                boolean done = rotate > 0;

                mAngle += rotate * mWeight;

                if (mAngle > mMaximum && done) {
                    mAngle = mMaximum;
                } else if (mAngle < 0 && !done) {
                    mAngle = 0;
                }


                notifyListener(false, mAngle);
                invalidate();

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;
                notifyListener(true, mAngle);
                invalidate();
                break;
        }
        return isPressed;
    }


    /**
     * Gives the touch angle around the view centre in [0, 360) degrees, growing clockwise from
     * straight down. Below the centre is 0, left is 90, above is 180 and right is 270.
     */
    private float getTheta(float x, float y) {
        float newX = x - getMeasuredWidth() / 2f;
        float newY = y - getMeasuredHeight() / 2f;

        float theta = (float) (Math.atan2(newX, newY) * -(180 / Math.PI) + 180);

        if (theta < 180) {
            theta += 180;
        } else {
            theta -= 180;
        }

        return theta;
    }

    private void notifyListener(boolean finalize, float value) {
        if (mRotaryKnobListener != null) {
            mRotaryKnobListener.onKnobChanged(finalize, value);
        }
    }

    /**
     * Recycles the jog bitmaps and drops the gauge rect, so initialized() rebuilds them if the
     * view is drawn again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBitmapJogNormal != null) {
            mBitmapJogNormal.recycle();
            mBitmapJogNormal = null;
        }

        if (mBitmapJogPress != null) {
            mBitmapJogPress.recycle();
            mBitmapJogPress = null;
        }
        mRectFGauge = null;
    }

}
