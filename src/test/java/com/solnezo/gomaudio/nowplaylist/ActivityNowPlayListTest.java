/*
 * Queues three library songs through PlaybackTestSupport, opens ActivityNowPlayList and checks
 * that its FragmentNowPlayList lists the queue in order. It then checks that tapping a row makes
 * the player play that song. The looper runs in PAUSED mode, so the test idles the main looper and
 * polls with AppHost.waitFor. PlaybackParamsMediaPlayerShadow is installed for MediaPlayer.
 */
package com.solnezo.gomaudio.nowplaylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class ActivityNowPlayListTest {

    @Test
    public void theListShowsTheQueueAndATapPlaysThatSong() throws Exception {
        PlaybackTestSupport.setUpMusicFolder("One", "A", "Two", "B", "Three", "C");
        // Plays audio ids 1, 2 and 3. The final assert expects row 2, "Three", to be audio id 3.
        AudioServiceInterface player = PlaybackTestSupport.play(1, 2, 3);

        ActivityNowPlayList activity = Robolectric.buildActivity(ActivityNowPlayList.class).setup().get();
        // Runs the activity's pending work so its fragments are attached before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListFragment list = null;
        // The fragment is found by scanning by type, not by id or tag.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentNowPlayList) {
                list = (ListFragment) fragment;
            }
        }
        ListView listView = list.getListView();
        AppHost.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 3);
        // Builds row 2 straight from the adapter, without waiting for the ListView to lay out its
        // children.
        View row = listView.getAdapter().getView(2, null, listView);
        assertEquals("Three", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        listView.performItemClick(row, 2, listView.getAdapter().getItemId(2));
        // Tapping row 2 must switch the player to that song, audio id 3, and start it playing.
        AppHost.waitFor(() -> player.getAudioId() == 3 && player.isPlaying());
    }
}
