/*
 * Opens the floating lyrics window by sending the playback service its floating-lyrics action,
 * checks that exactly one view was added to the window manager, presses that view's close button
 * and checks that the view is removed. The looper is paused, so posted work runs only when the
 * test idles the main looper, which it does after each step. A custom MediaPlayer shadow is
 * installed for the service's player.
 */
package com.solnezo.gomaudio.floating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.GomAudioService;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class FloatingLyricsViewTest {

    @Test
    public void theFloatingLyricsWindowOpensOverOtherAppsAndCloses() throws Exception {
        // Grants the overlay permission first, because the window is added over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        PlaybackTestSupport.setUpMusicFolder("Lyrics Song", "Artist");
        GomAudioService service = PlaybackTestSupport.bindService();

        // onStartCommand is called directly with the action, flags 0 and start ID 1, so there is
        // no need to go through startService.
        service.onStartCommand(new Intent("com.solnezo.gomaudio.service.action.FLOATING_LYRICS"), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager tracks added views. Exactly one means the overlay was shown
        // once and nothing else was added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        assertEquals(1, windows.size());

        windows.get(0).findViewById(R.id.btn_g20_floating_lyrics_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the views again after idling. The count of zero shows that the close click removed
        // the window.
        assertEquals(0, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
    }
}
