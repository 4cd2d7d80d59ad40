package com.solnezo.gomaudio.mediastore;

import static com.solnezo.gomaudio.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.standin.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** My songs, opened by the app's start screen, on the songs of the media store. */
@RunWith(RobolectricTestRunner.class)
public class MySongsTest {

    @Before
    public void setUp() throws Exception {
        // Alpha/Zed/First and Beta/Abe/Second: by title Alpha comes first, by artist Beta comes
        // first (Abe sorts before Zed), and by date added Beta is newer.
        LibraryTestSupport.setUpMusicFolder("Alpha", "Zed", "First", "Beta", "Abe", "Second");
    }

    @Test
    public void tabsListSongsArtistsAlbumsAndFolders() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

        final FragmentListAll all = find(activity, FragmentListAll.class);
        final FragmentListArtists artists = find(activity, FragmentListArtists.class);
        final FragmentListAlbums albums = find(activity, FragmentListAlbums.class);
        final FragmentListFolders folders = find(activity, FragmentListFolders.class);
        // Folders count 1 because both songs are in the same folder.
        waitFor(() -> count(all.getListAdapter()) == 2 && count(artists.getListAdapter()) == 2
                && count(((GridView) albums.getView().findViewById(R.id.gridView)).getAdapter()) == 2
                && count(folders.getListAdapter()) == 1);

        // Alpha before Beta is both title order and audio id order.
        assertEquals("Alpha", title(all, 0));
        assertEquals("Beta", title(all, 1));
    }

    /** The toolbar's More opens the sort menu; sorting by artist (picked there) or by date added orders the songs. */
    @Test
    public void sortModesOrderByArtistAndByDateAdded() throws Exception {
        // visible() attaches the window so the toolbar's More view exists and the popup can be
        // shown.
        FragmentActivity main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        final FragmentListAll byArtist = find(main, FragmentListAll.class);
        waitFor(() -> count(byArtist.getListAdapter()) == 2 && main.findViewById(R.id.action_more) != null);
        main.findViewById(R.id.action_more).performClick();
        ListView popup = AppHost.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Item 0 of the More popup is expected to open the sort chooser.
        popup.performItemClick(null, 0, 0);
        // Lets the dialog fragment's transaction commit, so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) byArtist.getParentFragmentManager().findFragmentByTag("FragmentDialogChooser");
        ((ListView) chooser.requireView().findViewById(R.id.list_item)).performItemClick(null, 1, 1);
        // The chooser's position 1 sorts by artist, so Beta (artist Abe) moves ahead of Alpha
        // (artist Zed).
        waitFor(() -> "Beta".equals(title(byArtist, 0)));

        // The test relies on mode 3 putting the later-added song first; Beta's file time is 3 s
        // after Alpha's.
        GomAudioPreferences.setMusicSortMode(RuntimeEnvironment.getApplication(), 3);
        // A new activity, so the list picks up the stored mode when it is created.
        FragmentActivity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        final FragmentListAll byDate = find(activity, FragmentListAll.class);
        waitFor(() -> count(byDate.getListAdapter()) == 2);
        assertEquals("Beta", title(byDate, 0));
        assertEquals("Alpha", title(byDate, 1));
    }

    @Test
    public void aSongDeletedFromMySongsGoesOnceTheUserAllows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        final FragmentListAll all = find(activity, FragmentListAll.class);
        waitFor(() -> count(all.getListAdapter()) == 2);
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "music/01.mp3");

        // Row 0 is Alpha, which was written as 01.mp3.
        all.onContextRemoveItem(0);
        // Lets the confirmation dialog show before its OK button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) all.getParentFragmentManager().findFragmentByTag("confirm_dlg")).requireDialog()
                .findViewById(R.id.button_ok).performClick();
        // The system asks the user to allow the deletion; the user allows it.
        MediaStoreStandIn.confirmDelete(activity, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Hands the activity an OK result for request code 54321; the list and the file are only
        // checked after this.
        shadowOf(activity).callOnActivityResult(54321, Activity.RESULT_OK, null);

        waitFor(() -> count(all.getListAdapter()) == 1);
        assertEquals("Beta", title(all, 0));
        // The file itself is gone, not just its row in the list.
        assertFalse(song.exists());
    }

    static int count(ListAdapter adapter) {
        return adapter == null ? -1 : adapter.getCount();
    }

    static String title(FragmentListAll list, int position) {
        // Adapter items are cursors already moved to the requested row.
        Cursor row = (Cursor) list.getListAdapter().getItem(position);
        return row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
    }

    /** The fragment of that class anywhere under the activity, once the pager has made it. */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) throws Exception {
        // Polled because the pager creates its fragments later than setup() returns.
        waitFor(() -> AppHost.find(activity.getSupportFragmentManager(), type) != null);
        return type.cast(AppHost.find(activity.getSupportFragmentManager(), type));
    }
}
