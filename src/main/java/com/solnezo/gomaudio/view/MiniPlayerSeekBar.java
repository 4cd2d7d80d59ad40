/*
 * Seek bar that can ignore touches; seeking is on by default and setEnabledSeeking switches it.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Thin seek bar of the mini player. While seeking is disabled it only shows the position.
 */
public class MiniPlayerSeekBar extends AppCompatSeekBar {

    private boolean mEnabledSeeking = true;

    public MiniPlayerSeekBar(Context context) {
        super(context);
    }

    public MiniPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnabledSeeking(boolean enabled) {
        mEnabledSeeking = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabledSeeking) {
            // Returning false without calling super leaves the progress as it is and does not
            // consume the event, so the parent can handle it.
            return false;
        }
        return super.onTouchEvent(event);
    }
}
