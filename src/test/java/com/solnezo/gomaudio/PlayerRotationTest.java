/*
 * Plays a song in the full player, turns the device to landscape and back, and after each turn
 * checks which layout the player fragment shows, that the title stays and that the position keeps
 * moving. turn changes Robolectric's qualifiers and hands the new configuration to the running
 * controller, so the activity goes through a configuration change. playerView looks the player
 * fragment up again every time, because a turn may give it a new view.
 */
package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solnezo.gomaudio.player2.FragmentPlayer2;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Turning the phone with a song playing in the full player: the landscape player, then the portrait one, the song playing on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRotationTest {

    /** Turns the device as the system does: the new configuration reaches the running activity. */
    private static void turn(ActivityController<ActivityMain> controller, String orientation) throws Exception {
        // setQualifiers alone changes only the resources; configurationChange delivers the change
        // to the activity, and idle runs the work it posts.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View playerView(ActivityController<ActivityMain> controller) {
        return AppHost.find(controller.get().getSupportFragmentManager(), FragmentPlayer2.class).requireView();
    }

    @Test
    public void turningThePhoneShowsTheLandscapePlayerThenThePortraitOneWhileTheSongPlaysOn() throws Exception {
        AppHost.startAddonInfoServer();
        PlaybackTestSupport.setUpMusicFolder("Turned Song", "Artist");
        AppHost.setUpDevice();
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup().visible();
        ActivityMain main = controller.get();
        AppHost.tapMySong(main, 0);
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        // The tapped song opens the full player over the toolbar.
        AppHost.waitFor(() -> player.isPlaying() && !main.getSupportActionBar().isShowing());
        // The album-art layout is found only in the portrait layout, so its presence or absence
        // tells which layout was inflated.
        assertNotNull(playerView(controller).findViewById(R.id.layout_fragment_player2_albumart));

        // The position before the turn is kept so the wait below proves playback went on after the
        // turn; a restart from zero would first have to catch up to it.
        long before = player.position();
        turn(controller, "+land");
        // The landscape player has the album art beside the controls, not under the titles.
        assertNull(playerView(controller).findViewById(R.id.layout_fragment_player2_albumart));
        TextView title = playerView(controller).findViewById(R.id.txt_fragment_player2_song_title);
        assertTrue(title.isShown());
        assertEquals("Turned Song", title.getText().toString());
        AppHost.waitFor(() -> player.isPlaying() && player.position() > before);

        long turned = player.position();
        turn(controller, "+port");
        assertNotNull(playerView(controller).findViewById(R.id.layout_fragment_player2_albumart));
        assertEquals("Turned Song", ((TextView) playerView(controller).findViewById(R.id.txt_fragment_player2_song_title)).getText().toString());
        AppHost.waitFor(() -> player.isPlaying() && player.position() > turned);
    }
}
