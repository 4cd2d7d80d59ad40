/*
 * Robolectric tests that start playback through the playback helpers, send a screen-off broadcast
 * and check the lock screen the app opens in answer. Each test first sets lock screen index 1 and
 * then expects LockScreen2Activity, building it from the very intent the app started. The main
 * looper is paused, so posted work, receivers included, runs only when a test idles it or moves
 * its clock. Each idle call therefore marks the point where the app's handlers have run.
 * MediaPlayer is replaced by the playback shadow in @Config.
 */
package com.solnezo.gomaudio.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solnezo.gomaudio.AppHost;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class LockScreenTest {

    @Test
    public void screenOffWhilePlayingOpensTheLockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setLockScreenIndex(app, 1);
        PlaybackTestSupport.setUpMusicFolder("Lock Song", "Artist");
        // Plays audio id 1, the only song in the folder.
        AudioServiceInterface player = PlaybackTestSupport.play(1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the screen-off receiver; without this idle no activity would have been started yet
        // and getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreen2Activity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent so any extras the app put on it reach the activity;
        // setup() carries it through create, start and resume.
        LockScreen2Activity lockScreen = Robolectric.buildActivity(LockScreen2Activity.class, started).setup().get();
        // Lets the activity's posted work run so the title has been filled in before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lockScreen.isFinishing());
        TextView title = lockScreen.findViewById(R.id.txt_g20_fragment_lockscreen_title);
        assertEquals("Lock Song", title.getText().toString());
    }

    @Test
    public void holdingNextNearTheEndMovesOnOneSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setLockScreenIndex(app, 1);
        PlaybackTestSupport.setUpMusicFolder("Lock Song", "Artist", "Second Song", "Artist", "Third Song", "Artist");
        // Queues ids 1, 2 and 3 and starts on 1.
        AudioServiceInterface player = PlaybackTestSupport.play(1, 2, 3);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        LockScreen2Activity lockScreen = Robolectric.buildActivity(LockScreen2Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Less than one 5-second step from the end, so holding next moves to the next song.
        player.seek((int) PlaybackTestSupport.songDuration() - 3000);
        View next = lockScreen.findViewById(R.id.btn_g20_fragment_lockscreen_next);
        // Only the press is sent here; the hold comes from advancing the clock before the release.
        // The seek left 3 s to play, less than one 5 s step, so the hold moves to the next song
        // instead of seeking forward.
        next.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the paused clock 600 ms with the button still down, which is how long the hold
        // lasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppHost.waitFor(() -> player.getAudioId() == 2 && player.isPlaying());
        // The release carries event time 600, matching the 600 ms the clock was moved.
        next.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Checking again after the release shows it did not move on a second time: the player is
        // still on id 2 and not on 3.
        AppHost.waitFor(() -> player.isPlaying());
        assertEquals(2, player.getAudioId());
    }
}
