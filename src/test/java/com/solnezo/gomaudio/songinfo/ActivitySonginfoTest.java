/*
 * Opens the song info screen for song id 2 of a two-song library. It checks that the title, artist
 * and album fields show that song's tags once they load.
 */
package com.solnezo.gomaudio.songinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.mediastore.LibraryTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySonginfoTest {

    @Test
    public void showsTheTagsOfTheChosenSong() throws Exception {
        // Each song is given as title, artist and album; "Second" gets id 2.
        LibraryTestSupport.setUpMusicFolder("First", "Artist A", "Album A", "Second", "Artist B", "Album B");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySonginfo.class)
                .putExtra(ActivitySonginfo.ARG_SONG_ID, 2L);
        final ActivitySonginfo activity = Robolectric.buildActivity(ActivitySonginfo.class, intent).setup().get();

        // The tags appear only after loading, so the test waits for the title before reading the
        // other fields.
        AppHost.waitFor(() ->
                "Second".contentEquals(((TextView) activity.findViewById(R.id.txt_fragment_songinfo_title)).getText()));
        assertEquals("Artist B", ((TextView) activity.findViewById(R.id.txt_fragment_songinfo_artist)).getText().toString());
        assertEquals("Album B", ((TextView) activity.findViewById(R.id.txt_fragment_songinfo_album)).getText().toString());
    }
}
