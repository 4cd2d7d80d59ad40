/*
 * Tests the lists of the signed-in user's lyrics. Each test runs its own LyricsServer and points
 * SyncLyricsNetworkManager at it through a system property. It then reaches
 * ActivityMyProfileSyncLyrics the way a user does: drawer, profile page, then one of the page's
 * links. Entries are seeded with the owner's gsi, so rows owned by anyone else must not show, and
 * temporary() marks an entry as saved for later. The tests tap rows and check the detail fragment,
 * the editor's intent and text, or what is left on the server after a delete.
 */
package com.solnezo.gomaudio.myprofile;

import static com.solnezo.gomaudio.AppHost.find;
import static com.solnezo.gomaudio.AppHost.findText;
import static com.solnezo.gomaudio.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.editlyrics.ActivityEditorSyncLyrics;
import com.solnezo.gomaudio.gomlab.AccountTestSupport;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.standin.LyricsServer;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.synclyrics.element.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The signed-in user's registered and temporarily saved lyrics, listed from the lyrics server. */
@RunWith(RobolectricTestRunner.class)
public class MySyncLyricsListsTest {
    /**
     * A fresh server for every test, stopped in tearDown, so seeded entries never leak between
     * tests.
     */
    private LyricsServer mServer;
    private GomAudioApplication mApp;
    private String mGsi;

    @BeforeClass
    public static void startSite() throws Exception {
        AccountTestSupport.site();
    }

    @Before
    public void setUp() throws Exception {
        mServer = new LyricsServer().start();
        // Set before signing in or opening any screen, so every lyrics request goes to this test's
        // server.
        System.setProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY, mServer.baseUrl());
        mApp = (GomAudioApplication) RuntimeEnvironment.getApplication();
        mGsi = AccountTestSupport.signIn(mApp);
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM don't send requests to a stopped server.
        System.clearProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY);
        mServer.stop();
    }

    /** The registered list holds only the user's lyrics; a row, tapped, opens them with their lines. */
    @Test
    public void completedListShowsTheUsersRegisteredLyricsAndOpensOne() throws Exception {
        // The arguments are key, title, artist, owner gsi, line times and lines. K3 belongs to
        // "bob", so the registered list shows two rows.
        mServer.add("K1", "Morning Song", "Band A", mGsi, new long[] {0, 2000}, new String[] {"a", "b"});
        mServer.add("K2", "Evening", "Band B", mGsi, new long[] {0}, new String[] {"b"});
        mServer.add("K3", "Other", "Band C", "bob", new long[] {0}, new String[] {"c"});

        ActivityMyProfileSyncLyrics lists = openFromProfile(FragmentMyProfile.RES_SYNCLYRICS_COMPLETED);
        ListView list = lists.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);

        // The detail fragment replaces the list in the content frame, with one row per lyric line:
        // K1 has two.
        waitFor(() -> {
            Fragment shown = lists.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return shown instanceof FragmentCompletedSyncLyricsDetail && shown.getView() != null
                    && ((ListView) shown.getView().findViewById(R.id.listview)).getAdapter().getCount() == 2;
        });
    }

    /** A row of the temporary list, tapped, opens the editor at its saved step with its saved lines. */
    @Test
    public void aTemporarilySavedEntryReopensInTheEditor() throws Exception {
        // The entry's key is the hash of the song file 01.mp3, which ties the saved lyrics to that
        // file's path.
        PlaybackTestSupport.setUpMusicFolder("Morning Song", "Band A");
        String path = new File(new File(mApp.getCacheDir(), "music"), "01.mp3").getPath();
        LyricsServer.Entry saved = temporary(SyncLyricsUtils.getFileHash(path), "Morning Song", path);

        ActivityMyProfileSyncLyrics lists = openFromProfile(FragmentMyProfile.RES_SYNCLYRICS_TEMPORARY_SAVE);
        ListView list = lists.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);

        // The editor starts asynchronously, so the test waits with peek, which leaves the intent,
        // before taking it with get.
        waitFor(() -> shadowOf(lists).peekNextStartedActivityForResult() != null);
        Intent editing = shadowOf(lists).getNextStartedActivityForResult().intent;
        assertEquals(ActivityEditorSyncLyrics.class.getName(), editing.getComponent().getClassName());
        assertEquals(saved.lyricsKey, editing.getStringExtra("lyrics_key"));
        ActivityEditorSyncLyrics editor = Robolectric.buildActivity(ActivityEditorSyncLyrics.class, editing).setup().get();
        // Lets the editor load the saved entry; its step-one input shows the lines joined by "\n".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first line\nsecond line",
                ((EditText) editor.findViewById(R.id.edt_fragment_synclyrics_editor_step1_input)).getText().toString());
    }

    /** Rows picked in select mode and deleted leave the server, and the list reloads without them. */
    @Test
    public void deletedEntriesLeaveTheServerAndTheList() throws Exception {
        // Entries with no file path are enough here, since deleting does not open the editor.
        LyricsServer.Entry kept = temporary("K1", "Morning Song", null);
        temporary("K2", "Evening", null);

        ActivityMyProfileSyncLyrics lists = openFromProfile(FragmentMyProfile.RES_SYNCLYRICS_TEMPORARY_SAVE);
        ListView list = lists.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(lists).clickMenuItem(R.id.action_select);
        // In select mode, clicking row 1 marks the second entry for deletion. The final assert
        // expects K1 to remain.
        list.performItemClick(null, 1, 1);
        Fragment fragment = lists.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Delete opens a FragmentDialogSyncLyrics confirmation; clicking its btn_left is what this
        // test expects to confirm the delete.
        findText(fragment.requireView().findViewById(R.id.ll_commandbar), mApp.getString(R.string.common_text_delete)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentDialogSyncLyrics) {
                f.requireView().findViewById(R.id.btn_left).performClick();
            }
        }

        // The server delete and the list reload are both asynchronous, so both counts are polled
        // together.
        waitFor(() -> mServer.entries().size() == 1 && list.getAdapter().getCount() == 1);
        assertEquals(kept.lyricsKey, ((Song) list.getAdapter().getItem(0)).mLyricsKey);
    }

    /** Lyrics the user saved for later: two lines, at the first step. */
    private LyricsServer.Entry temporary(String fileKey, String title, String filePath) {
        // Both lines have time 0.
        LyricsServer.Entry entry = mServer.add(fileKey, title, "Band A", mGsi, new long[] {0, 0}, new String[] {"first line", "second line"});
        entry.temporary = true;
        entry.filePath = filePath;
        return entry;
    }

    /** Opens my profile from the drawer and follows the page's link to one of the lyrics lists. */
    private ActivityMyProfileSyncLyrics openFromProfile(String link) throws Exception {
        // A fresh ActivityMain for each call, so the profile is reached from the drawer every
        // time.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.txt_fragment_drawer_profile).performClick();
        waitFor(() -> profilePage(main) != null
                && FragmentMyProfile.BASE_URL.equals(shadowOf(profilePage(main)).getLastLoadedUrl()));
        WebView page = profilePage(main);
        // Acts as a tap on the link. The profile starts the lists activity for a result, and the
        // test builds it from that intent.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityMyProfileSyncLyrics.class, intent).setup().get();
    }

    /**
     * Returns null until FragmentMyProfile and its view exist, so waitFor can poll it.
     */
    private static WebView profilePage(ActivityMain main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return f instanceof FragmentMyProfile && f.getView() != null ? find(f.getView(), WebView.class) : null;
    }
}
