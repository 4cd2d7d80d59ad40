/*
 * Exercises user playlists in two ways. Some tests call MyPlaylistsManager directly against the
 * app's content resolver. Others drive the UI: the save button of ActivityEditPlayList, and
 * FragmentPlayList opened from the drawer of ActivityMain, with its long-press actions. Each UI
 * step either idles the main looper or polls with AppHost.waitFor until the list shows the
 * expected titles. Lookups by name return a positive id only while such a list exists, and the
 * tests treat an id of zero or less as deleted.
 */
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
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mediastore.LibraryTestSupport;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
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
    /**
     * Used both to seed lists and to read them back, so UI actions and direct manager calls see
     * the same store.
     */
    private ContentResolver mResolver;

    @Before
    public void setUp() throws Exception {
        // Rebuilds the media library before every test, so each test starts from the same songs.
        LibraryTestSupport.setUpMusicFolder("Alpha", "Zed", "First", "Beta", "Abe", "Second", "Gamma", "Abe", "Second");
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void theEditScreenCreatesANamedListAndRefusesAnEmptyName() {
        // MYLIST_NEW opens the edit screen in create mode, with an empty name field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditPlayList.class)
                .putExtra(ActivityEditPlayList.ARG_MYLIST_FLAG, ActivityEditPlayList.MYLIST_NEW);
        ActivityEditPlayList activity = Robolectric.buildActivity(ActivityEditPlayList.class, intent).setup().get();

        activity.findViewById(R.id.button2).performClick();
        // Runs the work posted by the click, so the toast and any finish() have happened before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.common_text_dialog_input_mylist_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_activity_edit_playlist)).setText("Road trip");
        activity.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MyPlaylistsManager.getMyPlaylistId(mResolver, "Road trip") > 0);
        assertTrue(activity.isFinishing());
    }

    /** A name that differs from a saved list's only where LIKE would match any character is a new list. */
    @Test
    public void theEditScreenCreatesAListBesideOneWithALikeName() {
        // A list with the plain name exists first, so a name lookup that treats "_" as a wildcard
        // would find it.
        MyPlaylistsManager.addMyPlaylist(mResolver, "Road trip");
        long roadTrip = MyPlaylistsManager.getMyPlaylistId(mResolver, "Road trip");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditPlayList.class)
                .putExtra(ActivityEditPlayList.ARG_MYLIST_FLAG, ActivityEditPlayList.MYLIST_NEW);
        ActivityEditPlayList activity = Robolectric.buildActivity(ActivityEditPlayList.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edt_activity_edit_playlist)).setText("Road_trip");
        activity.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // "Road_trip" could match "Road trip" if "_" were a one-character LIKE wildcard. A fresh
        // id that differs from roadTrip, with the old list's name unchanged, shows the name was
        // matched exactly.
        long created = MyPlaylistsManager.getMyPlaylistId(mResolver, "Road_trip");
        assertTrue(created > 0 && created != roadTrip);
        assertEquals("Road trip", MyPlaylistsManager.getMyPlayListIdToName(mResolver, roadTrip));
    }

    @Test
    public void renameAddReorderAndDelete() {
        MyPlaylistsManager.addMyPlaylist(mResolver, "Mix");
        long id = MyPlaylistsManager.getMyPlaylistId(mResolver, "Mix");

        // Expects the rename to report exactly one updated list; the id stays the same, only its
        // name changes.
        assertEquals(1, MyPlaylistsManager.renameMyPlayList(mResolver, id, "Best mix"));
        assertEquals("Best mix", MyPlaylistsManager.getMyPlayListIdToName(mResolver, id));

        // Songs are appended in the given order, and getAudioIds reads them back in play order: 1,
        // 2, 3.
        MyPlaylistsManager.addToMyPlaylist(mResolver, id, new long[] {1, 2, 3});
        assertArrayEquals(new long[] {1, 2, 3}, MyPlaylistsManager.getAudioIds(mResolver, id));

        // Moving the last song to the top, as the drag-sort list does: members in their new order.
        long[] members = memberIds(id);
        MyPlaylistsManager.updatePlayOrders(mResolver, id, new long[] {members[2], members[0], members[1]});
        assertArrayEquals(new long[] {3, 1, 2}, MyPlaylistsManager.getAudioIds(mResolver, id));

        MyPlaylistsManager.removeMyPlaylist(mResolver, id);
        assertTrue(MyPlaylistsManager.getMyPlaylistId(mResolver, "Best mix") <= 0);
    }

    /** My lists from the drawer: each list once; a list saved on the edit screen shows, is renamed, added to quick play twice and deleted from its long-press menu. */
    @Test
    public void myListsScreenSavesRenamesAndDeletesAList() throws Exception {
        // The drawer opens the my-lists screen. Before any user list exists, it holds only the
        // four built-in lists in a fixed order.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        main.onDrawerMenuSelected(FragmentPlayList.class.getName(), "FragmentPlayList", R.string.drawer_menu_item_playlist);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPlayList myLists = (FragmentPlayList) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = myLists.requireView().findViewById(R.id.playList_my_playlist);
        AppHost.waitFor(() -> titles(list).equals(main.getString(R.string.playlist_likesong_title) + "|"
                + main.getString(R.string.common_text_recently_played_audio_list) + "|"
                + main.getString(R.string.playlist_many_played_title) + "|" + main.getString(R.string.playlist_recently_add_title)));

        shadowOf(main).clickMenuItem(R.id.action_add_list);
        // The menu action only records the started intent, so the test builds ActivityEditPlayList
        // from that intent itself.
        ActivityEditPlayList edit = Robolectric.buildActivity(ActivityEditPlayList.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edt_activity_edit_playlist)).setText("Road trip");
        edit.findViewById(R.id.button2).performClick();
        // The new list appears after the four built-in rows once the screen reloads.
        AppHost.waitFor(() -> titles(list).endsWith("|Road trip"));

        // Row 4 is the fifth row: the only user list, after the four built-ins.
        AppHost.pickContextAction(myLists, R.id.action_rename_mylist, 4, 0);
        DialogFragment rename = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_playlist_rename_dialog");
        ((EditText) rename.requireDialog().findViewById(R.id.editPlaylistName)).setText("Night drive");
        rename.requireDialog().findViewById(R.id.btnOk).performClick();
        AppHost.waitFor(() -> titles(list).endsWith("|Night drive"));

        // Adding to quick play twice must not add a row to this screen. After the delete, the
        // split finds only the four built-in titles.
        AppHost.pickContextAction(myLists, R.id.action_add_to_quickplay, 4, 0);
        AppHost.pickContextAction(myLists, R.id.action_add_to_quickplay, 4, 0);
        AppHost.pickContextAction(myLists, R.id.action_remove_item, 4, 0);
        // The split uses "\\|" because a bare | is regex alternation and would split between every
        // character.
        AppHost.waitFor(() -> titles(list).split("\\|").length == 4);
        assertTrue(MyPlaylistsManager.getMyPlaylistId(mResolver, "Night drive") <= 0);
    }

    /** My lists sorted by title: titles in a script of no ranked class (kana) come last, in char order. */
    @Test
    public void myListsSortedByTitleOrderKanaTitles() throws Exception {
        // Mode 1 is the title sort named in the test's comment, and it is stored before
        // ActivityMain reads it.
        GomAudioPreferences.setPlaylistSortMode(RuntimeEnvironment.getApplication(), 1);
        for (String name : new String[] {"\u3046", "\u3042", "\u3044"}) {
            MyPlaylistsManager.addMyPlaylist(mResolver, name);
        }
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        main.onDrawerMenuSelected(FragmentPlayList.class.getName(), "FragmentPlayList", R.string.drawer_menu_item_playlist);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPlayList myLists = (FragmentPlayList) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = myLists.requireView().findViewById(R.id.playList_my_playlist);
        // Seven rows: the four built-in lists plus the three kana lists.
        AppHost.waitFor(() -> titles(list).split("\\|").length == 7);
        assertTrue(titles(list), titles(list).endsWith("|\u3042|\u3044|\u3046"));
    }

    /** The titles the list shows, joined with |. */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        // While the adapter is null the result is "", so the waitFor conditions above stay false
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.append(i > 0 ? "|" : "").append(((MyPlayListItem) list.getAdapter().getItem(i)).mTitle);
        }
        return titles.toString();
    }

    /**
     * Reads the playlist's member row ids in ascending play_order, the form updatePlayOrders
     * takes. The cursor is closed by try-with-resources, and the array is sized from its count.
     */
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
