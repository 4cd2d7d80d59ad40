package com.solnezo.gomaudio.synclyrics;

import static com.solnezo.gomaudio.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogReport;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.gomlab.AccountTestSupport;
import com.solnezo.gomaudio.player2.FragmentSyncLyrics2;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.standin.LyricsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The lyrics screen of a playing song: recommend and report, and another user's lyrics chosen from a search. */
@RunWith(RobolectricTestRunner.class)
public class SyncLyricsRecommendReportTest {
    private LyricsServer mServer;
    private GomAudioApplication mApp;

    @Before
    public void setUp() throws Exception {
        mApp = (GomAudioApplication) RuntimeEnvironment.getApplication();
        mServer = new LyricsServer().start();
        System.setProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY, mServer.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY);
        mServer.stop();
    }

    @Test
    public void recommendAndReportReachTheServer() throws Exception {
        String path = songPath();
        LyricsServer.Entry entry = mServer.add(SyncLyricsUtils.getFileHash(path), "Morning Song", "Band A", "bob",
                new long[] {0, 2000}, new String[] {"first line", "second line"});
        String hkey = SyncLyricsUtils.getHardwareKey(mApp);
        ActivityMain main = play();
        AppHost.waitFor(() -> SyncLyricsManager.getInstance().getLyrics() != null);
        View lyrics = find(main.getSupportFragmentManager(), FragmentSyncLyrics2.class).requireView();

        View recommend = lyrics.findViewById(R.id.btn_fragment_synclyrics2_recommend);
        recommend.performClick();
        // Recorded for this device, and the reloaded list shows the lyrics as recommended.
        AppHost.waitFor(() -> entry.recommenders.contains(hkey) && recommend.isSelected());

        lyrics.findViewById(R.id.btn_fragment_synclyrics2_report).performClick();
        AppHost.waitFor(() -> find(main.getSupportFragmentManager(), FragmentDialogReport.class) != null);
        find(main.getSupportFragmentManager(), FragmentDialogReport.class).requireView()
                .findViewById(R.id.btn_dialog_report_memo1).performClick();
        AppHost.waitFor(() -> entry.reporters.contains(hkey));
    }

    /** Two users' lyrics for the playing file: the next-lyrics button shows the other one. */
    @Test
    public void theNextLyricsButtonShowsTheOtherCandidate() throws Exception {
        String path = songPath();
        mServer.add(SyncLyricsUtils.getFileHash(path), "Morning Song", "Band A", "bob", new long[] {0}, new String[] {"bob's line"});
        LyricsServer.Entry other = mServer.add(SyncLyricsUtils.getFileHash(path), "Morning Song", "Band A", "carol",
                new long[] {0}, new String[] {"carol's line"});
        ActivityMain main = play();
        AppHost.waitFor(() -> SyncLyricsManager.getInstance().getLyrics() != null
                && find(main.getSupportFragmentManager(), FragmentSyncLyrics2.class) != null);
        View next = find(main.getSupportFragmentManager(), FragmentSyncLyrics2.class).requireView()
                .findViewById(R.id.btn_fragment_synclyrics2_next_lyrics);
        AppHost.waitFor(() -> next.getVisibility() == View.VISIBLE);

        next.performClick();
        AppHost.waitFor(() -> other.lyricsKey.equals(SyncLyricsManager.getInstance().getCurrentLyricsKey())
                && SyncLyricsManager.getInstance().getLyrics() != null
                && "carol's line".equals(SyncLyricsManager.getInstance().getLyrics().mLyric.mSync.get(0).getSyncText()));
    }

    /**
     * A song with no lyrics of its own: lyrics searched by title and chosen from the result list,
     * then linked to the file; the server then gives them for the file's key, and the player shows them.
     */
    @Test
    public void lyricsChosenFromTheSearchAndLinkedComeBackForTheFile() throws Exception {
        String path = songPath();
        LyricsServer.Entry chosen = mServer.add("another file", "Morning Song", "Band A", "bob",
                new long[] {0, 2000}, new String[] {"chosen line", "last line"});
        ActivityMain main = play();
        AppHost.waitFor(() -> !SyncLyricsManager.getInstance().isSearchSyncLyricsListFileKeyRequest
                && find(main.getSupportFragmentManager(), FragmentSyncLyrics2.class) != null);
        assertNull(SyncLyricsManager.getInstance().getLyrics());
        View screen = find(main.getSupportFragmentManager(), FragmentSyncLyrics2.class).requireView();

        screen.findViewById(R.id.btn_fragment_synclyrics2_search).performClick();
        ((SearchView) screen.findViewById(R.id.search_fragment_synclyrics2)).setQuery("Morning", true);
        AppHost.waitFor(() -> shadowOf(mApp).getLatestPopupWindow() != null
                && shadowOf(mApp).getLatestPopupWindow().isShowing());
        ListView results = shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.list_popup_synclyrics_search_result);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        AppHost.waitFor(() -> SyncLyricsManager.getInstance().getLyrics() != null);
        assertEquals(chosen.lyricsKey, SyncLyricsManager.getInstance().getCurrentLyricsKey());

        // The editor button offers to link the file to the shown lyrics.
        screen.findViewById(R.id.btn_fragment_synclyrics2_goto_editor).performClick();
        AppHost.waitFor(() -> find(main.getSupportFragmentManager(), FragmentDialogSyncLyrics.class) != null);
        find(main.getSupportFragmentManager(), FragmentDialogSyncLyrics.class).requireView().findViewById(R.id.btn_right).performClick();

        AppHost.waitFor(() -> chosen.mappedFileKeys.contains(SyncLyricsUtils.getFileHash(path))
                && SyncLyricsManager.getInstance().isSyncLyricsInServerDB);
        assertEquals(chosen.lyricsKey, SyncLyricsManager.getInstance().getCurrentLyricsKey());
        assertEquals("chosen line", SyncLyricsManager.getInstance().getLyrics().mLyric.mSync.get(0).getSyncText());
    }

    /** A signed-in user with lyrics on, and one song in the music folder: its path. */
    private String songPath() throws Exception {
        AccountTestSupport.signIn(mApp);
        PlaybackTestSupport.setUpMusicFolder("Morning Song", "Band A");
        GomAudioPreferences.setSyncLyricsUsed(mApp, true);
        // A device has its ANDROID_ID (Robolectric's is empty); the device key is made from it.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        return new File(new File(mApp.getCacheDir(), "music"), "01.mp3").getPath();
    }

    /** The app started and the song playing. */
    private ActivityMain play() throws Exception {
        PlaybackTestSupport.bindService();
        AudioServiceInterface service = mApp.getServiceInterface();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        service.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1}, 0);
        return main;
    }
}
