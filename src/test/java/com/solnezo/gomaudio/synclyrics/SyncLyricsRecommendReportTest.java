package com.solnezo.gomaudio.synclyrics;

import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogReport;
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

/** The lyrics screen's recommend and report buttons, pressed by a signed-in user on another user's lyrics. */
@RunWith(RobolectricTestRunner.class)
public class SyncLyricsRecommendReportTest {
    private LyricsServer mServer;

    @Before
    public void setUp() throws Exception {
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
        GomAudioApplication app = (GomAudioApplication) RuntimeEnvironment.getApplication();
        GomAudioPreferences.setGOMlabGsi(app, AccountTestSupport.gsiOf(
                AccountTestSupport.submitLoginForm(AccountTestSupport.USER, AccountTestSupport.PASSWORD)));
        PlaybackTestSupport.setUpMusicFolder("Morning Song", "Band A");
        GomAudioPreferences.setSyncLyricsUsed(app, true);
        String path = new File(new File(app.getCacheDir(), "music"), "01.mp3").getPath();
        LyricsServer.Entry entry = mServer.add(SyncLyricsUtils.getFileHash(path), "Morning Song", "Band A", "bob",
                new long[] {0, 2000}, new String[] {"first line", "second line"});
        // A device has its ANDROID_ID (Robolectric's is empty); the device key is made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        String hkey = SyncLyricsUtils.getHardwareKey(app);
        PlaybackTestSupport.bindService();
        AudioServiceInterface service = app.getServiceInterface();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        service.play(0, "songs", new long[] {1}, 0);
        PlaybackTestSupport.waitFor(() -> SyncLyricsManager.getInstance().getLyrics() != null);
        View lyrics = find(main.getSupportFragmentManager(), FragmentSyncLyrics2.class).requireView();

        View recommend = lyrics.findViewById(R.id.btn_fragment_synclyrics2_recommend);
        recommend.performClick();
        // Recorded for this device, and the reloaded list shows the lyrics as recommended.
        PlaybackTestSupport.waitFor(() -> entry.recommenders.contains(hkey) && recommend.isSelected());

        lyrics.findViewById(R.id.btn_fragment_synclyrics2_report).performClick();
        PlaybackTestSupport.waitFor(() -> find(main.getSupportFragmentManager(), FragmentDialogReport.class) != null);
        find(main.getSupportFragmentManager(), FragmentDialogReport.class).requireView()
                .findViewById(R.id.btn_dialog_report_memo1).performClick();
        PlaybackTestSupport.waitFor(() -> entry.reporters.contains(hkey));
    }

    /** The first fragment of this class with a view, anywhere under the manager. */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }
}
