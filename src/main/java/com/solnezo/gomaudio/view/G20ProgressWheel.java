/*
 * Draws a grey rim, a coloured arc and a centre icon, all inside a square that onSizeChanged fits
 * to the padded area. mProgress has two roles: the sweep in degrees of a fixed arc from the top
 * when not spinning, and the turning start angle of a 60° arc while spinning. While spinning,
 * onDraw itself advances that angle every frame. The icon depends on the flags, checked in order:
 * a check mark when transferred, a square while transferring, an up or down arrow when transfers
 * are enabled, else nothing. Every setter invalidates the view, so each change shows on the next
 * frame.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download/upload button of list rows. Progress is in degrees (0-360): a positive value
 * draws an arc, spin() turns an endless arc while the size is unknown. The centre shows an arrow
 * before the transfer, a stop square during it and a check mark once done.
 */
public class G20ProgressWheel extends View {

    /**
     * The spinning arc's length and its step per frame, both in degrees.
     */
    private static final int BAR_LENGTH = 60;
    private static final int SPIN_SPEED = 6;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    private final Path mIconPath = new Path();

    private int mProgress = 0;
    private boolean mIsSpinning = false;
    private boolean mTransferEnabled = true;
    private boolean mTransferring = false;
    private boolean mIsUpload = false;

    public G20ProgressWheel(Context context) {
        this(context, null);
    }

    public G20ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public G20ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(2 * density);
        mRimPaint.setColor(0xFFB0B0B0);

        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(3 * density);
        mBarPaint.setColor(0xFF1A9D9A);

        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeWidth(2 * density);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setColor(0xFF606060);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The square is inset by the bar stroke width so the stroke is not cut at the edges. For
        // example, 100x80 with no padding and a 6 px stroke gives size 80 centred at left 10, then
        // bounds 16, 6, 84, 74.
        float inset = mBarPaint.getStrokeWidth();
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mCircleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);

        if (mIsSpinning) {
            // Minus 90 moves the start from 3 o'clock to 12 o'clock. Each frame advances 6 degrees
            // and schedules the next frame, so the animation runs until spinning is turned off.
            canvas.drawArc(mCircleBounds, mProgress - 90, BAR_LENGTH, false, mBarPaint);
            mProgress = (mProgress + SPIN_SPEED) % 360;
            postInvalidateOnAnimation();
        } else if (mProgress > 0) {
            // A fixed arc grows clockwise from the top: 90 gives a quarter circle.
            canvas.drawArc(mCircleBounds, -90, Math.min(mProgress, 360), false, mBarPaint);
        }

        float cx = mCircleBounds.centerX();
        float cy = mCircleBounds.centerY();
        // The icon is a fifth of the circle width: bounds 68 px wide give r = 13.6.
        float r = mCircleBounds.width() / 5f;
        mIconPath.reset();
        // The check mark is tested first, so a finished transfer shows it whatever the other flags
        // say.
        if (isTransferred()) {
            mIconPath.moveTo(cx - r, cy);
            mIconPath.lineTo(cx - r / 3f, cy + r * 2 / 3f);
            mIconPath.lineTo(cx + r, cy - r * 2 / 3f);
        } else if (mTransferring) {
            mIconPath.addRect(cx - r / 2f, cy - r / 2f, cx + r / 2f, cy + r / 2f, Path.Direction.CW);
        } else if (mTransferEnabled) {
            // For a download the tip lies below the centre and the two head strokes rise r/2 from
            // it; an upload mirrors this above the centre.
            float tip = mIsUpload ? cy - r : cy + r;
            float tail = mIsUpload ? cy + r : cy - r;
            mIconPath.moveTo(cx, tail);
            mIconPath.lineTo(cx, tip);
            mIconPath.moveTo(cx - r / 2f, tip + (mIsUpload ? r / 2f : -r / 2f));
            mIconPath.lineTo(cx, tip);
            mIconPath.lineTo(cx + r / 2f, tip + (mIsUpload ? r / 2f : -r / 2f));
        }
        // The path is empty when transfers are disabled and no transfer is running or done, so
        // nothing is drawn then.
        canvas.drawPath(mIconPath, mIconPaint);
    }

    /** Back to the state before any transfer. */
    public void initializedValues() {
        // The transfer-enabled and upload flags keep their values.
        mProgress = 0;
        mIsSpinning = false;
        mTransferring = false;
        invalidate();
    }

    public void spin() {
        mIsSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mIsSpinning = false;
        // During a spin mProgress held an angle, so it is reset rather than left showing as a
        // partial arc.
        mProgress = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return mIsSpinning;
    }

    /**
     * @param progress degrees, 0 to 360
     */
    public void setBorderColor(int color) {
        // Only the rim changes; the arc and the icon keep their colours.
        mRimPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        mIsSpinning = false;
        // Clamped to 0-360, so -10 becomes 0 and 400 becomes 360; setting progress also ends
        // spinning.
        mProgress = Math.max(0, Math.min(progress, 360));
        invalidate();
    }

    public void setTransferEnabled(boolean enabled) {
        mTransferEnabled = enabled;
        invalidate();
    }

    public void setTransferring(boolean transferring) {
        mTransferring = transferring;
        invalidate();
    }

    public boolean isTransferring() {
        return mTransferring;
    }

    /** A full circle that is no longer transferring. */
    public boolean isTransferred() {
        return !mTransferring && !mIsSpinning && mProgress >= 360;
    }

    /** Colour of the circle and the progress arc. */
    public void setIsUpload(boolean isUpload) {
        // Changes only the arrow's direction; the check mark and the square look the same for
        // both.
        mIsUpload = isUpload;
        invalidate();
    }
}
