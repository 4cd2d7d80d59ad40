/*
 * Plays a two-song local queue through the BASS engine while Robolectric's main looper is paused.
 * The tests check that playback starts, that the position moves, that a seek lands where asked and
 * that the next song follows automatically. A song whose file is gone must be skipped. setUp turns
 * the engine setting on, then writes the music folder and binds the service, so the setting is
 * already stored when the service is created. Each test then drives the service only through the
 * application's service interface.
 */
package com.solnezo.gomaudio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The service playing local files through the BASS engine, chosen in the play-module setting. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BassPlaybackTest {
    private AudioServiceInterface mInterface;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stored before bindService, so the service finds BASS chosen from its first creation
        // onwards.
        GomAudioPreferences.setBASSPlayerSupported(context, true);
        PlaybackTestSupport.setUpMusicFolder("First Song", "Artist A", "Second Song", "Artist B");
        PlaybackTestSupport.bindService();
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Test
    public void playsSeeksAndGoesOnToTheNextSong() throws Exception {
        // The ids 1 and 2 are the audio ids setUpMusicFolder gave the two songs, in folder order,
        // and the last argument 0 starts the queue at its first entry.
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1, 2}, 0);
        AppHost.waitFor(() -> mInterface.isPlaying());
        assertEquals(PlaybackTestSupport.songDuration(), mInterface.duration());
        // The engine started, so the setting still chooses it.
        assertTrue(GomAudioPreferences.isBASSPlayerSupported(RuntimeEnvironment.getApplication()));

        // With the looper paused, playback time moves only when the test idles the main looper, so
        // 2 s of idling must move the position at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(mInterface.position() >= 2000);

        mInterface.seek(7000);
        AppHost.waitFor(() -> mInterface.position() >= 7000);
        // The upper bound shows the position came from the seek to 7000 and did not run on from
        // the earlier position.
        assertTrue(mInterface.position() < 7500);

        // Idles through the rest of the first song plus a 100 ms margin: for a song of about 10000
        // ms that is 10000 - 7000 + 100 = 3100 ms, which passes its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaybackTestSupport.songDuration() - 7000 + 100));
        AppHost.waitFor(() -> mInterface.getAudioId() == 2 && mInterface.isPlaying());
        assertEquals("Second Song", mInterface.getTrackName());
        // A position under one second shows the second song started from its beginning rather than
        // carrying over the first song's position.
        assertTrue(mInterface.position() < 1000);
    }

    @Test
    public void aMissingFileIsSkipped() throws Exception {
        File music = new File(RuntimeEnvironment.getApplication().getCacheDir(), "music");
        // delete returns false when nothing is removed, so the assertion also proves that 01.mp3,
        // audio id 1, existed before the test removed it.
        assertTrue(new File(music, "01.mp3").delete());

        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1, 2}, 0);
        AppHost.waitFor(() -> mInterface.getAudioId() == 2 && mInterface.isPlaying());
        assertEquals("Second Song", mInterface.getTrackName());
    }
}
