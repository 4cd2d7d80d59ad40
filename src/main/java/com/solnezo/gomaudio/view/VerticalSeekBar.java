/*
 * Stands a horizontal seek bar upright: measuring and sizing swap width and height, and drawing
 * rotates the canvas before the stock drawing runs. Touches are handled here instead of by the
 * base, mapping the y offset inside the padding to progress and telling the stored listener of
 * start, change and stop. Each progress change re-runs sizing with the swapped dimensions.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar standing upright: the minimum at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * Copy of the listener, kept because onTouchEvent and trackTouch call it directly.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base lays out track and thumb along its width, so it is given the view's height as
        // width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base measures a horizontal bar, for example 300 wide and 40 tall, and the swap makes
        // the view 40 wide and 300 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees turns the base's x axis upward; translating by -height then
        // moves the drawing back into view, putting the base's left end at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Runs for progress set from code as well, so the thumb follows values set outside touch
        // handling.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener hears the start before the first progress change from this touch.
                if (mListener != null) mListener.onStartTrackingTouch(this);
                setPressed(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
            default:
                break;
        }
        // While enabled, every event is consumed, including unhandled actions, so the whole
        // gesture stays with this bar.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is mapped while the bar has no height left inside its padding, which also avoids
        // dividing by zero.
        if (available <= 0) {
            return;
        }
        // Offset from the top padding, clamped to 0..available so drags past either end stop at
        // the limits.
        float y = Math.max(0, Math.min(available, event.getY() - getPaddingTop()));
        // With max 100 and available 200, a touch 50px below the top padding gives 100 - 100 * 50
        // / 200 = 75; the top gives 100 and the bottom 0.
        int progress = getMax() - (int) (getMax() * y / available);
        // setProgress(int) of ProgressBar reports the change as not from the user; the listener
        // is told here as a user change.
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        // Reports the value the bar now holds, flagged as a user change.
        if (mListener != null) mListener.onProgressChanged(this, getProgress(), true);
    }
}
