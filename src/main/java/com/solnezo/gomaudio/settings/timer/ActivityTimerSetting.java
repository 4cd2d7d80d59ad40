/*
 * Lets the user pick a sleep-timer length on three cyclic wheels, then starts, pauses, resumes and
 * stops it. onCreate binds the portrait or landscape layout, fills the wheels and then restores
 * any timer that TimerHelper has stored. Button taps go through onClick, which saves each change
 * with TimerHelper before telling TimerSettingsView to start, pause or stop. The view reports its
 * state back through onStarted, onPaused and onStopped; these swap the start/pause icon and lock
 * the wheels while a timer exists. The nested receiver runs on the alarm without this screen: it
 * clears the stored timer and stops the player service.
 */
package com.solnezo.gomaudio.settings.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.databinding.ActivityTimerSettingsBinding;
import com.solnezo.gomaudio.databinding.ActivityTimerSettingsLandscapeBinding;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.TimerHelper;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.TimerSettingsView;
import com.solnezo.gomaudio.view.wheel.WheelView;
import com.solnezo.gomaudio.view.wheel.WheelViewAdapter;

import java.util.Locale;

/**
 * Sleep timer screen. The wheels pick hours, minutes and seconds; start registers the timer with
 * TimerHelper, pause keeps the time that has passed, stop cancels it. When the time is up the
 * TimerHelper alarm reaches TimerExpiredReceiver, which stops playback.
 */
public class ActivityTimerSetting extends OrientationAppCompatActivity implements View.OnClickListener, TimerSettingsView.OnTimerListener {
    private static final String TAG = "ActivityTimerSetting";

    private ImageButton mBtnClose;
    private ImageButton mBtnReset;
    private ImageButton mBtnStartPause;
    private ImageButton mBtnStop;
    private TimerSettingsView mTimerSettingsView;
    private WheelView mWheelHour;
    private WheelView mWheelMinute;
    private WheelView mWheelSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts expose the same views under the same names, so only the binding class
        // differs, and every field below is assigned in either branch before it is used.
        if (Utils.isLandscape(getApplicationContext())) {
            ActivityTimerSettingsLandscapeBinding binding = ActivityTimerSettingsLandscapeBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            mBtnClose = binding.btnActivityTimerClose;
            mBtnReset = binding.btnActivityTimerReset;
            mBtnStartPause = binding.btnActivityTimerStartPause;
            mBtnStop = binding.btnActivityTimerStop;
            mTimerSettingsView = binding.viewActivityTimer;
            mWheelHour = binding.wheelActivityTimerHour;
            mWheelMinute = binding.wheelActivityTimerMinute;
            mWheelSecond = binding.wheelActivityTimerSecond;
        } else {
            ActivityTimerSettingsBinding binding = ActivityTimerSettingsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            mBtnClose = binding.btnActivityTimerClose;
            mBtnReset = binding.btnActivityTimerReset;
            mBtnStartPause = binding.btnActivityTimerStartPause;
            mBtnStop = binding.btnActivityTimerStop;
            mTimerSettingsView = binding.viewActivityTimer;
            mWheelHour = binding.wheelActivityTimerHour;
            mWheelMinute = binding.wheelActivityTimerMinute;
            mWheelSecond = binding.wheelActivityTimerSecond;
        }
        // The screen slides in from the right, and finish() plays the reverse pair on the way out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Wheels of 24 and 60 items give indices 0-23 and 0-59, and each item's index is the
        // number it shows, which startTimer relies on.
        mWheelHour.setViewAdapter(new NumberWheelAdapter(this, 24));
        mWheelMinute.setViewAdapter(new NumberWheelAdapter(this, 60));
        mWheelSecond.setViewAdapter(new NumberWheelAdapter(this, 60));
        // Cyclic wheels wrap, so scrolling past 59 returns to 00.
        mWheelHour.setCyclic(true);
        mWheelMinute.setCyclic(true);
        mWheelSecond.setCyclic(true);

        mBtnClose.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        mBtnStartPause.setOnClickListener(this);
        mBtnStop.setOnClickListener(this);
        // The timer listener is set before initTimer so the restored state can reach the button
        // and the wheels.
        mTimerSettingsView.setOnTimerListener(this);

        initTimer();
    }

    /**
     * Shows a stored timer: running, or paused at the time that had passed.
     */
    private void initTimer() {
        // A stored expired time above zero means a timer exists, and a positive paused value marks
        // it as paused. With no stored timer the screen is shown as stopped, with the wheels
        // unlocked.
        long expired = TimerHelper.getExpiredTime(getApplicationContext());
        if (expired > 0) {
            long started = TimerHelper.getStartedTime(getApplicationContext());
            long pausedExpired = TimerHelper.getPausedExpiredTime(getApplicationContext());
            mTimerSettingsView.setExpiredTime(expired, started, pausedExpired, 0);
            if (pausedExpired > 0) {
                mTimerSettingsView.pause();
            } else {
                mTimerSettingsView.start();
            }
        } else {
            onStopped();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnClose) {
            finish();
        } else if (v == mBtnReset) {
            // Reset clears the wheels only while no timer is running or paused, which is also the
            // only state in which the wheels are enabled.
            if (!mTimerSettingsView.isStarted() && !mTimerSettingsView.isPaused()) {
                mWheelHour.setCurrentItem(0);
                mWheelMinute.setCurrentItem(0);
                mWheelSecond.setCurrentItem(0);
            }
        } else if (v == mBtnStartPause) {
            // One button cycles through the states: a running timer pauses, a paused one resumes,
            // and an idle screen starts a new timer from the wheels.
            if (mTimerSettingsView.isStarted()) {
                pauseTimer();
            } else if (mTimerSettingsView.isPaused()) {
                resumeTimer();
            } else {
                startTimer();
            }
        } else if (v == mBtnStop) {
            TimerHelper.unregister(getApplicationContext());
            mTimerSettingsView.stop();
        }
    }

    /**
     * A time of zero starts nothing.
     */
    private void startTimer() {
        // Converts the wheels to milliseconds in long arithmetic. For example, 1 h 30 min 15 s
        // gives ((1·60 + 30)·60 + 15)·1000 = 5,415,000 ms. With all wheels at 00 the result is 0,
        // and the method returns without registering.
        long time = ((mWheelHour.getCurrentItem() * 60L + mWheelMinute.getCurrentItem()) * 60L
                + mWheelSecond.getCurrentItem()) * 1000L;
        if (time <= 0) {
            return;
        }
        // The view gets the started time that register returns, not a fresh clock reading.
        long started = TimerHelper.register(getApplicationContext(), time, false);
        mTimerSettingsView.setExpiredTime(time, started, 0, 0);
        mTimerSettingsView.start();
    }

    /**
     * Pauses the view first, then saves, through TimerHelper.paused, the stored length minus the
     * view's getPausedTime(). For example, 600,000 ms stored and 240,000 returned saves 360,000.
     * initTimer later treats a positive paused value as a paused timer.
     */
    private void pauseTimer() {
        mTimerSettingsView.pause();
        long expired = TimerHelper.getExpiredTime(getApplicationContext());
        TimerHelper.paused(getApplicationContext(), expired - mTimerSettingsView.getPausedTime());
    }

    /**
     * Registers the time left again; TimerHelper keeps the full length and moves the start back.
     */
    private void resumeTimer() {
        // After registering again, the length and start are read back from TimerHelper rather than
        // computed here, so the view shows exactly what was stored.
        TimerHelper.register(getApplicationContext(), mTimerSettingsView.getPausedTime(), true);
        mTimerSettingsView.setExpiredTime(TimerHelper.getExpiredTime(getApplicationContext()),
                TimerHelper.getStartedTime(getApplicationContext()), 0, 0);
        mTimerSettingsView.start();
    }

    /**
     * The wheels are disabled while a timer is running or paused, and only onStopped enables them
     * again.
     */
    private void setWheelsEnabled(boolean enabled) {
        mWheelHour.setEnabled(enabled);
        mWheelMinute.setEnabled(enabled);
        mWheelSecond.setEnabled(enabled);
    }

    @Override
    public void onStarted() {
        // The icon shows what the next tap does: pause while the timer runs, play while it is
        // paused or stopped.
        mBtnStartPause.setImageResource(R.drawable.g20_btn_pause_white);
        setWheelsEnabled(false);
    }

    @Override
    public void onPaused() {
        mBtnStartPause.setImageResource(R.drawable.g20_btn_play_white);
        setWheelsEnabled(false);
    }

    @Override
    public void onStopped() {
        mBtnStartPause.setImageResource(R.drawable.g20_btn_play_white);
        setWheelsEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish() so it replaces the default
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Two-digit numbers 0 to count - 1 for a wheel.
     */
    private static class NumberWheelAdapter implements WheelViewAdapter {
        /**
         * Used only to create the TextViews for wheel items.
         */
        private final Context mContext;
        private final int mCount;

        NumberWheelAdapter(Context context, int count) {
            mContext = context;
            mCount = count;
        }

        @Override
        public int getItemsCount() {
            return mCount;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // A recycled TextView is reused and restyled; any other view is replaced by a new
            // TextView.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(24);
            // Locale.US keeps ASCII digits on every device, so index 5 shows as 05.
            textView.setText(String.format(Locale.US, "%02d", index));
            return textView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Padding items are blank TextViews, reused in the same way.
            return convertView instanceof TextView ? convertView : new TextView(mContext);
        }

        /**
         * The item count never changes, so observers are ignored.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }

    /**
     * Target of the alarm TimerHelper sets: the sleep timer is over, so the stored timer is
     * cleared and playback stops.
     */
    public static class TimerExpiredReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Needs no activity instance: it uses the receiver's context and the application
            // singleton.
            LogManager.i(TAG, "sleep timer expired");
            TimerHelper.clear(context);
            GomAudioApplication.getInstance().getServiceInterface().stop();
        }
    }
}
