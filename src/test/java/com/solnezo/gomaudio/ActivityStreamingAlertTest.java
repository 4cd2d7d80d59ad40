/*
 * Follows the service's streaming-alert broadcast all the way to a saved preference. The broadcast
 * must start ActivityStreamingAlert, whose dialog fragment is found by its tag. Ticking the
 * dialog's checkbox must then turn on mobile-network use in GomAudioPreferences at once, with no
 * button pressed.
 */
package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityStreamingAlertTest {

    @Test
    public void serviceAlertAsksOnceAndTheAnswerIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.STREAMING_ALERT").setPackage(app.getPackageName()));
        // Runs the main looper so the receiver handles the broadcast before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityStreamingAlert.class.getName(), alert.getComponent().getClassName());

        // The activity is built from the very intent the receiver started, and setup() runs it
        // through to resumed so its dialog exists.
        ActivityStreamingAlert activity = Robolectric.buildActivity(ActivityStreamingAlert.class, alert).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("streaming_alert_dialog");
        CheckBox always = dialog.getView().findViewById(R.id.chk_dialog_enabled);
        always.performClick();

        assertTrue(always.isChecked());
        assertTrue(GomAudioPreferences.isMobileNetworkEnabled(activity));
    }
}
