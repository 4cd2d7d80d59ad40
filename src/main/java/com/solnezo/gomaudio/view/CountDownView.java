/*
 * Shows a three-step countdown. Each step draws one of three bitmaps in a centred square and
 * sweeps a translucent pie and ring clockwise from the top until a full turn, then moves on to the
 * next bitmap. startCountDown posts to the view's queue, builds resources through initialized and
 * starts a Handler loop that advances the sweep and invalidates the view about 30 times a second.
 * After the third turn the loop stops and OnCountDownListener.onFinish is called. A size change
 * rebuilds the geometry, and detaching removes pending ticks.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.solnezo.gomaudio.R;

public class CountDownView extends View {
    private static final String TAG = "CountDownView";

    /**
     * Ticks per second. Integer arithmetic turns it into a delay of 1000/30 = 33 ms and a sweep
     * step of 360/30 = 12 degrees.
     */
    private static final int FRAMES = 30;

    private Paint mPaintIn;
    private Paint mPaintOut;
    private Rect mRectCountDown;
    private RectF mRectFCountDownIn;
    private RectF mRectFCountDownOut;
    private Bitmap[] mBitmapCountDown;
    private int mRotateValue;
    private int mRefreshTime;
    private int mRotateStep;
    private Handler mHandler;
    private int mCountDown;
    private BitmapFactory.Options mOptions;
    private OnCountDownListener mOnCountDownListener;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mOptions doubles as a built-once flag, so the work runs only while it is null and the width
     * is positive, and onSizeChanged clears it to force a rebuild. Calls made before layout, when
     * the width is 0, build nothing, and onDraw then has nothing to draw.
     */
    private void initialized() {
        setLayerType(LAYER_TYPE_HARDWARE, null);

        int w = getWidth();
        int h = getHeight();
        if (mOptions == null && w > 0) {
            mOptions = new BitmapFactory.Options();
            // RGB_565 decoding keeps no alpha and uses two bytes per pixel.
            mOptions.inPreferredConfig = Bitmap.Config.RGB_565;

            mBitmapCountDown= new Bitmap[3];
            mBitmapCountDown[0] = BitmapFactory.decodeResource(getResources(), R.drawable.countdown3_01, mOptions);
            mBitmapCountDown[1] = BitmapFactory.decodeResource(getResources(), R.drawable.countdown2_01, mOptions);
            mBitmapCountDown[2] = BitmapFactory.decodeResource(getResources(), R.drawable.countdown1_01, mOptions);

            mPaintIn = new Paint();
            mPaintIn.setColor(getResources().getColor(R.color.black_30_4b000000));

            mPaintOut = new Paint();
            mPaintOut.setColor(getResources().getColor(R.color.black_30_4b000000));
            mPaintOut.setAntiAlias(true);
            mPaintOut.setStyle(Paint.Style.STROKE);

            float left = 0;
            float top = 0;
            float right = w;
            float bottom = h;

            float shadowDegree;

            int imageW = (int) (right - left);
            int imageH = (int) (bottom - top);

            // 정사각형으로 만듬
            if (imageW > imageH) {
                float degree = (w - imageH) / 2.0f;
                bottom = h;
                top = 0;
                right = w - degree;
                left = degree;
            } else if (imageW < imageH) {
                float degree = (h - imageW) / 2.0f;
                bottom = h - degree;
                right = w;
                top = degree;
                left = 0;
            }

            int originalWidth = (int) (right - left);
            // Circle sizes are fractions of the square side over 282. A 282 px side gives an inner
            // pie of 226 (padding 28), an outer ring of 248 (padding 17) and a 6 px stroke.
            float circuleIn = originalWidth * 226 / 282.0f;
            float padding = (originalWidth - circuleIn) / 2.0f;

            float circuleOut = originalWidth * 248/ 282.0f;
            float padding2 = (originalWidth - circuleOut) / 2.0f;

            shadowDegree = originalWidth * 6 / 282.0f;

            mRectCountDown = new Rect((int) left, (int) top, (int) right, (int) bottom);
            mRectFCountDownIn = new RectF(left + padding, top + padding, right - padding, bottom - padding);
            mRectFCountDownOut = new RectF(left + padding2, top + padding2, right - padding2, bottom - padding2);

            mPaintOut.setStrokeWidth(shadowDegree);

            mRefreshTime = 1000 / FRAMES;
            mRotateStep = 360 / FRAMES;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mOptions = null;
        initialized();
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mOnCountDownListener = listener;
    }

    public void startCountDown() {
        post(new Runnable() {
            @Override
            public void run() {
                initialized();
                start();
            }
        });
    }

    private void start() {
        // Resetting here makes a restart begin at the first bitmap with an empty sweep. The
        // Handler is created once, on the looper of the UI thread where the posted runnable runs,
        // and is reused afterwards.
        mCountDown = 0;
        mRotateValue = 0;

        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // initialized runs on every tick, so the geometry appears as soon as the view
                    // has a size.
                    initialized();
                    invalidate();

                    mRotateValue += mRotateStep;

                    // The sweep climbs 12, 24 … 360, and only the following step, 372, passes 360.
                    // Each bitmap therefore shows a full circle for one tick before the count
                    // advances, about 31 ticks per step.
                    if (mRotateValue > 360) {
                        mRotateValue = 0;
                        mCountDown += 1;
                    }

                    // After the third wrap the count is 3 and the sweep is 0. The listener is
                    // notified and no further message is sent, which ends the loop.
                    if (mCountDown == 3 && mRotateValue == 0) {
                        if (mOnCountDownListener != null) {
                            mOnCountDownListener.onFinish();
                        }
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, mRefreshTime);
                    }
                    super.handleMessage(msg);
                }
            };
        }

        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        if (mRectCountDown != null && mBitmapCountDown != null) {
            // Once the count reaches 3, the last bitmap stays on screen with full circles.
            if (mCountDown < 3) {
                canvas.drawBitmap(mBitmapCountDown[mCountDown], null, mRectCountDown, null);
                canvas.drawArc(mRectFCountDownIn, 270, mRotateValue, true, mPaintIn);
                canvas.drawArc(mRectFCountDownOut, 270, mRotateValue, false, mPaintOut);
            } else {
                canvas.drawBitmap(mBitmapCountDown[mBitmapCountDown.length - 1], null, mRectCountDown, null);
                canvas.drawArc(mRectFCountDownIn, 270, 360, true, mPaintIn);
                canvas.drawArc(mRectFCountDownOut, 270, 360, false, mPaintOut);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            // Removing message 0 stops the loop, and nulling the Handler makes the next start
            // build a fresh one.
            mHandler.removeMessages(0);
            mHandler = null;
        }
        super.onDetachedFromWindow();
    }

    public interface OnCountDownListener {
        public void onFinish();
    }
}
