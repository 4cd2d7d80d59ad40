/*
 * Draws an unlock gesture overlay: a lock icon centred on the point where a touch began, shown
 * once the finger has moved farther than the icon size, and swapped for an unlock icon past the
 * unlock distance. Touches come from the activity's dispatchTouchEvent in raw screen coordinates.
 * On release or cancel the listener learns whether the distance reached the threshold, and the
 * state is reset.
 */
package com.solnezo.gomaudio.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;

/**
 * Lockscreen Unlock View
 */
public class LockScreenUnlockView extends View {
    private static final String TAG = "CustomLayout";
    private Bitmap mBitmapLock;
    private Bitmap mBitmapUnlock;
    private Bitmap mBitmapLockBackground;
    private Paint mPaint1;
    private Paint mPaint2;
    private Rect mRect;
    private Rect mRectLock;
    private Rect mRectLockBackground;
    private int mTouchXStart;
    private int mTouchYStart;
    private int mDistance = 0;
    private boolean isUnLock;
    /**
     * Starts at 330 pixels and is replaced by a quarter of the view height at the first non-zero
     * size; a height of 1920 gives 480.
     */
    private int UNLOCK_DISTANCE = 330;
    private int mLockSize;
    private OnUnlockListener mOnUnlockListener;

    public LockScreenUnlockView(Context context) {
        this(context, null);
    }

    public LockScreenUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenUnlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Bitmaps are recycled and cleared on detach; init runs only from the constructor.
        if (mBitmapLock != null) {
            mBitmapLock.recycle();
            mBitmapLock = null;
        }

        if (mBitmapUnlock != null) {
            mBitmapUnlock.recycle();
            mBitmapUnlock = null;
        }

        if (mBitmapLockBackground != null) {
            mBitmapLockBackground.recycle();
            mBitmapLockBackground = null;
        }

        super.onDetachedFromWindow();
    }

    private void init() {
        mBitmapLock = BitmapFactory.decodeResource(getResources(), R.drawable.btn_lock);
        mBitmapUnlock = BitmapFactory.decodeResource(getResources(), R.drawable.btn_unlock);
        // The icon side is 60 converted to pixels; the background bitmap is rendered 30 pixels
        // larger.
        mLockSize = DisplayUtil.getDimensionToPixel(getContext(), 60);
        mBitmapLockBackground = drawableToBitmap(getResources().getDrawable(R.drawable.g20_lock_background), mLockSize + 30);
        mRectLock = new Rect();
        mRectLockBackground = new Rect();

        mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);
        mPaint1.setARGB(255, 255, 255, 255);
        mPaint1.setShadowLayer(100, 0, 0, Color.WHITE);

        mPaint2 = new Paint();
        mPaint2.setFilterBitmap(false);
        mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * A BitmapDrawable returns its own bitmap and ignores size; any other drawable is rendered
     * into a new size by size ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        mOnUnlockListener = onUnlockListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the activity forwards events it received for
                // the whole window.
                mTouchXStart = (int)ev.getRawX();
                mTouchYStart = (int)ev.getRawY();
                // At press time the start equals the current point, so the distance is 0.
                mDistance = (int) getDistance(mTouchXStart, mTouchYStart, ev);
                // The icon square is centred on the press: with a press at (500, 800) and size 180
                // it spans (410, 710) to (590, 890), and the background grows 30 each side to
                // (380, 680) to (620, 920).
                mRectLock.left = mTouchXStart - (mLockSize / 2);
                mRectLock.top = mTouchYStart - (mLockSize / 2);
                mRectLock.right = mTouchXStart + (mLockSize / 2);
                mRectLock.bottom = mTouchYStart + (mLockSize / 2);
                mRectLockBackground.set(mRectLock);
                mRectLockBackground.left -= 30;
                mRectLockBackground.top -= 30;
                mRectLockBackground.right += 30;
                mRectLockBackground.bottom += 30;
                // Only a press returns true; the activity ignores the return value when it calls
                // this directly.
                return true;

            case MotionEvent.ACTION_MOVE:
                mDistance = (int) getDistance(mTouchXStart, mTouchYStart, ev);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mOnUnlockListener != null) {
                    // Reaching the threshold exactly counts as unlocked: with a threshold of 480,
                    // a distance of 479 reports false and 480 reports true.
                    mOnUnlockListener.onUnlock(mDistance < UNLOCK_DISTANCE ? false : true);
                }

                // Resetting to 0 makes the next draw show nothing, since 0 is not above the icon
                // size.
                mTouchXStart = 0;
                mTouchYStart = 0;
                mDistance = 0;
                invalidate();
                break;
        }

        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs once at the first non-zero width; later size changes, such as rotation, keep the
        // first rectangle and threshold, and a null mRect keeps onDraw from drawing.
        if (mRect == null && getWidth() > 0) {
            mRect = new Rect(0, 0, getWidth(), getHeight());
            UNLOCK_DISTANCE = (int)(getHeight() * 0.25f);
            LogManager.i(TAG, "UNLOCK_DISTANCE:" + UNLOCK_DISTANCE);
        }
    }

    /**
     * Straight-line distance from the start point: moves of 300 across and 400 down give 500; the
     * local distance term adds 0.
     */
    float getDistance(float startX, float startY, MotionEvent ev) {
        float distance = 0;
        float x = ev.getRawX() - startX;
        float y = ev.getRawY() - startY;
        return (float) Math.sqrt(x * x + y * y + distance);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Nothing is drawn until the finger has moved farther than the icon size, so a plain tap
        // shows no icon.
        if (mRect != null && mRectLock != null && mDistance > mLockSize) {
            canvas.drawBitmap(mBitmapLockBackground, null, mRectLockBackground, null);

            // The unlock icon appears at the same distance at which a release reports success.
            if (mDistance >= UNLOCK_DISTANCE) {
                if (!isUnLock) {
                    isUnLock = true;
                }

                canvas.drawBitmap(mBitmapUnlock, null, mRectLock, null);
            } else {
                isUnLock = false;
                canvas.drawBitmap(mBitmapLock, null, mRectLock, null);
            }
        }

        super.onDraw(canvas);
    }

    public interface OnUnlockListener {
        void onUnlock(boolean unlock);
    }
}
