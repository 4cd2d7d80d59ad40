/*
 * Saves a quick-play slot for an album or an artist, plays slot 0 through the bound audio service
 * and checks the local queue it builds. The artist case also checks that the slot's image is the
 * album art of that artist's album. Both tests run with a paused main looper and the MediaPlayer
 * shadow, and wait for playback to start before reading the queue.
 */
package com.solnezo.gomaudio.settings.quickplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class QuickPlayUtilsTest {

    @Test
    public void aSavedAlbumSlotPlaysThatAlbum() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two songs, One and Two, are both given artist A; they get ids 1 and 2, which the queue
        // is checked against below.
        PlaybackTestSupport.setUpMusicFolder("One", "A", "Two", "A");
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();

        // The test songs share one album, the media store's album 1.
        assertTrue(QuickPlayUtils.addQuickPlayList(context, QuickPlay.QuickPlayItem.TYPE_ALBUM, "1", "Album"));
        // Plays slot 0, the one just added; playback starts asynchronously, hence the wait.
        assertTrue(QuickPlayUtils.playItem(context, null, 0));
        AppHost.waitFor(() -> player.isPlaying());
        // Both songs of album 1 are queued, in id order 1 then 2.
        assertArrayEquals(new long[] {1, 2}, player.getQueue(Constants.PLAYQUEUE_ID_LOCAL));
    }

    @Test
    public void anArtistSlotShowsItsAlbumsArtAndPlaysTheArtist() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Here song Two has its own artist B, so that artist's queue holds song 2 alone.
        PlaybackTestSupport.setUpMusicFolder("One", "A", "Two", "B");
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();

        // Artist B (the media store's artist 2) has the songs' album, album 1.
        assertTrue(QuickPlayUtils.addQuickPlayList(context, QuickPlay.QuickPlayItem.TYPE_ARTIST, "2", "B"));
        // The artist slot takes its image from its album's art, which here is album 1.
        assertEquals(Utils.getAlbumartUri(1).toString(), QuickPlayUtils.getQuickPlayList(context).get(0).getImagePath(context));
        assertTrue(QuickPlayUtils.playItem(context, null, 0));
        AppHost.waitFor(() -> player.isPlaying());
        assertArrayEquals(new long[] {2}, player.getQueue(Constants.PLAYQUEUE_ID_LOCAL));
    }
}
