package com.solnezo.gomaudio.mylists;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mediastore.LibraryTestSupport;
import com.solnezo.gomaudio.util.MyPlaylistsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** User playlists: create on the edit screen, rename, add songs, reorder, delete. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    private ContentResolver mResolver;

    @Before
    public void setUp() throws Exception {
        LibraryTestSupport.setUpMusicFolder("Alpha", "Zed", "First", "Beta", "Abe", "Second", "Gamma", "Abe", "Second");
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void theEditScreenCreatesANamedListAndRefusesAnEmptyName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditPlayList.class)
                .putExtra(ActivityEditPlayList.ARG_MYLIST_FLAG, ActivityEditPlayList.MYLIST_NEW);
        ActivityEditPlayList activity = Robolectric.buildActivity(ActivityEditPlayList.class, intent).setup().get();

        activity.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.common_text_dialog_input_mylist_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_activity_edit_playlist)).setText("Road trip");
        activity.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MyPlaylistsManager.getMyPlaylistId(mResolver, "Road trip") > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renameAddReorderAndDelete() {
        MyPlaylistsManager.addMyPlaylist(mResolver, "Mix");
        long id = MyPlaylistsManager.getMyPlaylistId(mResolver, "Mix");

        assertEquals(1, MyPlaylistsManager.renameMyPlayList(mResolver, id, "Best mix"));
        assertEquals("Best mix", MyPlaylistsManager.getMyPlayListIdToName(mResolver, id));

        MyPlaylistsManager.addToMyPlaylist(mResolver, id, new long[] {1, 2, 3});
        assertArrayEquals(new long[] {1, 2, 3}, MyPlaylistsManager.getAudioIds(mResolver, id));

        // Moving the last song to the top, as the drag-sort list does: members in their new order.
        long[] members = memberIds(id);
        MyPlaylistsManager.updatePlayOrders(mResolver, id, new long[] {members[2], members[0], members[1]});
        assertArrayEquals(new long[] {3, 1, 2}, MyPlaylistsManager.getAudioIds(mResolver, id));

        MyPlaylistsManager.removeMyPlaylist(mResolver, id);
        assertTrue(MyPlaylistsManager.getMyPlaylistId(mResolver, "Best mix") <= 0);
    }

    private long[] memberIds(long playlistId) {
        try (Cursor c = mResolver.query(GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlistId),
                new String[] {"_id"}, null, null, "play_order ASC")) {
            long[] ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                ids[i] = c.getLong(0);
            }
            return ids;
        }
    }
}
