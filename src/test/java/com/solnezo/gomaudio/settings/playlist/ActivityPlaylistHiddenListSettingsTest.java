/*
 * Checks that the hidden-list settings screen shows a row only for a play list marked hidden in
 * preferences. It also checks that the row's unhide button marks the list visible again, removes
 * the row and shows the empty view.
 */
package com.solnezo.gomaudio.settings.playlist;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlaylistHiddenListSettingsTest {

    @Test
    public void onlyHiddenListsAreOfferedAndUnhidingShowsThemAgain() {
        // This is set before the activity starts, so the screen builds its rows from this state.
        GomAudioPreferences.setHiddenPlayList(RuntimeEnvironment.getApplication(), "HIDDEN_LIST_MANY_PLAYED", View.GONE);
        ActivityPlaylistHiddenListSettings activity = Robolectric.setupActivity(ActivityPlaylistHiddenListSettings.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_activity_playlist_hidden_list_settings_many_played).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_activity_playlist_hidden_list_settings_like).getVisibility());
        // The empty view stays hidden while one hidden list remains.
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());

        activity.findViewById(R.id.btn_activity_playlist_hidden_list_settings_many_played_unhide).performClick();

        assertEquals(View.VISIBLE, GomAudioPreferences.getHiddenPlayList(activity, "HIDDEN_LIST_MANY_PLAYED"));
        assertEquals(View.GONE, activity.findViewById(R.id.lin_activity_playlist_hidden_list_settings_many_played).getVisibility());
        // With no hidden list left, the empty view appears.
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }
}
