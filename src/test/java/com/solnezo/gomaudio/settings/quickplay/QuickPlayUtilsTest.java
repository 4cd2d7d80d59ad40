package com.solnezo.gomaudio.settings.quickplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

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
        PlaybackTestSupport.setUpMusicFolder("One", "A", "Two", "A");
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();

        // The test songs share one album, the media store's album 1.
        assertTrue(QuickPlayUtils.addQuickPlayList(context, QuickPlay.QuickPlayItem.TYPE_ALBUM, "1", "Album"));
        assertTrue(QuickPlayUtils.playItem(context, null, 0));
        AppHost.waitFor(() -> player.isPlaying());
        assertArrayEquals(new long[] {1, 2}, player.getQueue(0));
    }
}
