/*
 * Drives the audio playback service through the application's client interface on the MediaPlayer
 * path, with a paused main looper whose clock each test advances by hand. Setup writes a music
 * folder with two songs, which become audio ids 1 and 2, binds the service and then fetches the
 * interface. Playback state changes asynchronously, so tests poll with waitFor before asserting.
 * Idling the looper for a song's duration plus 100 ms runs a track past its end, which is how
 * completion, repeat and queue-end behaviour are reached.
 */
package com.solnezo.gomaudio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * In paused looper mode nothing posted to the main thread runs until a test idles the looper, so
 * elapsed playback time is exactly what the test advances.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class GomAudioServiceTest {
    private AudioServiceInterface mInterface;
    private GomAudioService mService;

    @Before
    public void setUp() throws Exception {
        // The MediaPlayer path, chosen in the play-module setting (BassPlaybackTest plays BASS).
        GomAudioPreferences.setBASSPlayerSupported(RuntimeEnvironment.getApplication(), false);
        // Songs are listed in order, so "First Song" gets id 1 and "Second Song" gets id 2,
        // matching the queues the tests pass.
        PlaybackTestSupport.setUpMusicFolder("First Song", "Artist A", "Second Song", "Artist B");
        // The bound service is kept so tests can read its foreground notification through its
        // shadow.
        mService = PlaybackTestSupport.bindService();
        // Fetched only after binding, so the interface refers to the service just bound.
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Test
    public void playsPausesAndStopsALocalFile() throws Exception {
        // A queue of ids 1 and 2 started at index 0, so "First Song" plays first.
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1, 2}, 0);
        AppHost.waitFor(() -> mInterface.isPlaying());
        assertEquals("First Song", mInterface.getTrackName());
        assertEquals(PlaybackTestSupport.songDuration(), mInterface.duration());
        // The playing song's notification keeps the service in the foreground.
        AppHost.waitFor(() -> shadowOf(mService).getLastForegroundNotification() != null);

        // Advances the main clock 3 s. Playback was already running, so the position is then at
        // least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long position = mInterface.position();
        assertTrue(position >= 3000);

        mInterface.pause();
        assertTrue(mInterface.isPaused());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // While paused, 2 more seconds of clock must leave the position exactly where it was.
        assertEquals(position, mInterface.position());

        mInterface.stop();
        assertTrue(mInterface.isStopped());
        assertFalse(mInterface.isPlaying());
    }

    /** With fade in/out on, a resume right after a pause keeps playing once the fades have run. */
    @Test
    public void withFadeAResumeRightAfterAPauseKeepsPlaying() throws Exception {
        GomAudioPreferences.setFadeInOut(RuntimeEnvironment.getApplication(), true);
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1, 2}, 0);
        AppHost.waitFor(() -> mInterface.isPlaying());

        mInterface.pause();
        // Resume is issued immediately, while the pause's fade-out may still be stepping.
        mInterface.resume();
        AppHost.waitFor(() -> mInterface.isPlaying());
        // The fades step on their own timer threads, about 300 ms each.
        Thread.sleep(1000);
        // After the fades have finished, 2 s of main clock must move the position by at least 2000
        // ms. If the pause fade swallowed the resume, the position would stay put and this check
        // would fail.
        long position = mInterface.position();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(mInterface.position() >= position + 2000);
    }

    @Test
    public void theEndOfATrackPlaysTheNextAndTheQueueEndStops() throws Exception {
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1, 2}, 0);
        AppHost.waitFor(() -> mInterface.isPlaying());
        // Duration plus 100 ms carries playback past the end of song 1, so its completion moves
        // the queue on to id 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaybackTestSupport.songDuration() + 100));
        AppHost.waitFor(() -> mInterface.getAudioId() == 2 && mInterface.isPlaying());
        assertEquals("Second Song", mInterface.getTrackName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaybackTestSupport.songDuration() + 100));
        // At the end of the last song playback stops, and the current id stays 2 instead of
        // wrapping back to 1.
        AppHost.waitFor(() -> !mInterface.isPlaying());
        assertEquals(2, mInterface.getAudioId());
    }

    @Test
    public void repeatOneReplaysTheTrackAndNextPrevMove() throws Exception {
        // Set before play, so the very first completion already repeats.
        mInterface.setRepeatMode(Constants.REPEAT_ONE);
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1, 2}, 0);
        AppHost.waitFor(() -> mInterface.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaybackTestSupport.songDuration() + 100));
        AppHost.waitFor(() -> mInterface.isPlaying());
        // After the track ends under repeat-one, id 1 is playing again instead of id 2.
        assertEquals(1, mInterface.getAudioId());

        // Repeat-one does not block manual skips: next goes to id 2 and prev goes back to id 1.
        mInterface.next();
        AppHost.waitFor(() -> mInterface.getAudioId() == 2 && mInterface.isPlaying());
        mInterface.prev(false);
        AppHost.waitFor(() -> mInterface.getAudioId() == 1 && mInterface.isPlaying());
    }

    @Test
    public void sectionRepeatKeepsThePositionInsideTheSection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1, 2}, 0);
        AppHost.waitFor(() -> mInterface.isPlaying());
        // The section is stored in seconds: 2 s to 4 s.
        GomAudioPreferences.setSectionRepeat(context, true);
        GomAudioPreferences.setSectionRepeatStartPosition(context, 2);
        GomAudioPreferences.setSectionRepeatEndPosition(context, 4);
        mInterface.startSectionRepeat(true);
        // 16 steps of 500 ms cover 8 s, four times the 2 s section, so the position has to jump
        // back to the start several times. The 4500 bound allows up to one 500 ms step past the 4
        // s end before the jump is seen.
        for (int i = 0; i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            long position = mInterface.position();
            assertTrue("position " + position, position >= 2000 && position <= 4500);
        }
        // The section repeat never lets playback reach the second track.
        assertEquals(1, mInterface.getAudioId());
    }

    /** A headset that is already plugged in when the service starts is no plug event: nothing starts playing. */
    @Test
    public void aHeadsetPluggedBeforeTheServiceStartsDoesNotStartPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setPlayWhenHeadsetPlugged(app, true);
        // Sent as a sticky broadcast with state 1, so a receiver registered later is handed it
        // immediately as the current state instead of as a new event.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier start requests, so only those made while binding are checked below.
        shadowOf(app).clearStartedServices();

        PlaybackTestSupport.bindService();
        // Drains every service start recorded during binding; none of them may carry the PLAY
        // action.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals("com.solnezo.gomaudio.service.action.PLAY", started.getAction());
        }
    }
}
