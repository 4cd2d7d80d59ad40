/*
 * Drives the sleep timer against a bound audio service. One test fires the scheduled alarm by hand
 * and expects playback stopped and the expiry cleared. The other pauses a running timer, closes
 * and reopens the timer screen, and expects the paused state restored with no alarm left. Each
 * test starts from setUp's one-song music folder and the bound service, on a paused main looper.
 */
package com.solnezo.gomaudio.settings.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.util.TimerHelper;
import com.solnezo.gomaudio.view.TimerSettingsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class SleepTimerTest {
    /**
     * The application context, shared by setUp and both tests.
     */
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        PlaybackTestSupport.setUpMusicFolder("Night Song", "Artist");
        PlaybackTestSupport.bindService();
    }

    @Test
    public void theTimerStopsPlaybackWhenItRunsOut() throws Exception {
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        // Plays a queue holding song 1, the only song in the folder, from position 0.
        player.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1}, 0);
        AppHost.waitFor(() -> player.isPlaying());

        // Five minutes, or 300000; the alarm is fired below rather than waiting that long.
        TimerHelper.register(mContext, 5 * 60 * 1000L, false);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
        // This is the alarm register just set; its PendingIntent is sent directly, so the clock
        // never has to be advanced.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        alarm.operation.send();
        // Runs the alarm's work queued on the paused main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isStopped());
        // 0 means no expiry time remains stored.
        assertEquals(0, TimerHelper.getExpiredTime(mContext));
    }

    @Test
    public void aPausedTimerIsShownPausedWhenTheScreenOpensAgain() {
        // One minute; the timer is already running before the screen opens, so the screen must
        // pick it up as started.
        TimerHelper.register(mContext, 60 * 1000L, false);
        ActivityController<ActivityTimerSetting> controller = Robolectric.buildActivity(ActivityTimerSetting.class).setup();
        TimerSettingsView timerView = controller.get().findViewById(com.solnezo.gomaudio.R.id.view_activity_timer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timerView.isStarted());
        controller.get().findViewById(com.solnezo.gomaudio.R.id.btn_activity_timer_start_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timerView.isPaused());
        // Takes the first activity through its full teardown, so the reopened one reads only the
        // saved state.
        controller.pause().stop().destroy();

        ActivityTimerSetting reopened = Robolectric.buildActivity(ActivityTimerSetting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TimerSettingsView reopenedView = reopened.findViewById(com.solnezo.gomaudio.R.id.view_activity_timer);
        assertTrue(reopenedView.isPaused());
        assertFalse(reopenedView.isStarted());
        // The alarm is cancelled while paused.
        assertEquals(null, shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
