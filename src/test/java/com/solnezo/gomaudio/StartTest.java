/*
 * Follows the first run from the splash to a playing song and checks that a later run skips the
 * permission notice and the tutorial. The first test prepares a music folder with one song, runs
 * the splash, answers the permission dialog, builds the main activity from the intent that
 * results, checks the drawer groups and the My songs content, taps the first row and follows the
 * mini and full player. The second test writes the two preferences a first run leaves and expects
 * the splash to start the main activity directly. The add-on info server is started once for the
 * class.
 */
package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.mediastore.FragmentMediaStoreMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start job: launcher, splash, first-run permission dialog, main screen with the drawer, and
 * a song of My songs played from there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startAddonInfoServer();
    }

    @Test
    public void launcherShowsPermissionDialogThenMainWithDrawerMenusAndATappedSongPlays() throws Exception {
        // The folder is set up before any activity is built, so the one row tapped later is this
        // song.
        PlaybackTestSupport.setUpMusicFolder("Tapped Song", "Artist");
        AppHost.setUpDevice();
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        DialogFragment dialog = AppHost.runSplash(splash.get());
        assertNotNull("first run shows the permission notice", dialog);

        // The splash goes on to the first run's tutorial, which ends on the main screen.
        Intent next = AppHost.answerPermissionDialog(splash.get(), dialog);
        assertTrue(GomAudioPreferences.isShownTutorial(splash.get()));
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().visible().get();
        ExpandableListView menus = main.findViewById(R.id.exlist_fragment_drawer);
        // Seven drawer groups are expected, with My songs at index 0 and the cloud group at index
        // 6; adding or moving a menu changes these numbers.
        assertEquals(7, menus.getExpandableListAdapter().getGroupCount());
        assertEquals(main.getString(R.string.drawer_menu_item_mysong), AppHost.groupTitle(menus, 0));
        assertEquals(main.getString(R.string.drawer_menu_item_cloud), AppHost.groupTitle(menus, 6));
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(content instanceof FragmentMediaStoreMain);

        // A tapped row of My songs plays through the service the app bound itself.
        assertEquals("Tapped Song", AppHost.tapMySong(main, 0));
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        AppHost.waitFor(() -> player.isPlaying());
        TextView miniPlayer = main.findViewById(R.id.txt_fragment_simple_player_title_artist);
        // The mini player shows title and artist joined by " - "; contentEquals compares against
        // the CharSequence without converting it.
        AppHost.waitFor(() -> "Tapped Song - Artist".contentEquals(miniPlayer.getText()));

        // The tapped song opens the full player over the toolbar; Back closes it and the toolbar
        // shows again.
        AppHost.waitFor(() -> !main.getSupportActionBar().isShowing());
        // While the full player is open, Back must close the player and not the activity, which
        // the toolbar showing again proves.
        main.onBackPressed();
        AppHost.waitFor(() -> main.getSupportActionBar().isShowing());
    }

    @Test
    public void secondRunGoesStraightToMain() throws Exception {
        // As the first run left them: the permission notice and the tutorial shown.
        GomAudioPreferences.setPermissionAlert(RuntimeEnvironment.getApplication(), "permission_alert", true);
        GomAudioPreferences.setShownTutorial(RuntimeEnvironment.getApplication(), true);
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        // A null dialog means the splash skipped the permission notice, and with the tutorial
        // marked shown it starts the main activity itself.
        assertEquals(null, AppHost.runSplash(splash.get()));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
    }
}
