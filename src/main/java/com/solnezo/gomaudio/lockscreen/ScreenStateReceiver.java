/*
 * Decides what happens to the keyguard when the screen turns off. A saved lock screen index of 0
 * turns the feature off and re-enables the supplied keyguard lock for any broadcast. Otherwise,
 * when the screen goes off, playback state chooses between starting LockScreen2Activity and
 * re-enabling the keyguard; screen-on is only logged.
 */
package com.solnezo.gomaudio.lockscreen;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LogManager;

/**
 * Screen State Controller
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    private static String TAG = ScreenStateReceiver.class.getSimpleName();
    private KeyguardManager.KeyguardLock keyguardLock;

    public ScreenStateReceiver(KeyguardManager.KeyguardLock keyguardLock) {
        this.keyguardLock = keyguardLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Checked before the action is read, so with index 0 every broadcast re-enables the
        // keyguard and returns; exceptions are swallowed.
        if (GomAudioPreferences.getLockScreenIndex(context) == 0) {
            try {
                keyguardLock.reenableKeyguard();
            } catch (Exception e) {
            }

            return;
        }

        String action = intent.getAction();

        // The application context must be a GomAudioApplication for this cast to succeed.
        AudioServiceInterface audioServiceInterface = ((GomAudioApplication) context.getApplicationContext()).getServiceInterface();

        if (action == null) {
            return;
        }

        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            LogManager.e(TAG, "dev ACTION_SCREEN_OFF ");

            // Playing audio opens the lock screen activity; otherwise the system keyguard is
            // re-enabled.
            if (audioServiceInterface.isPlaying()) {
                showLockScreen(context);
            } else {
                closeLockScreen(context);
            }

        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            LogManager.e(TAG, "dev ACTION_SCREEN_ON ");
        }
    }

    private void closeLockScreen(Context context) {
        try {
            keyguardLock.reenableKeyguard();
        } catch (Exception e) {
        }
    }

    private void showLockScreen(Context context) {
        Intent newIntent = new Intent(context, LockScreen2Activity.class);
        // NEW_TASK is required because the start comes from a receiver context rather than an
        // activity.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }
}
