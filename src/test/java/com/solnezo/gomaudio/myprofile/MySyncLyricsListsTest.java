package com.solnezo.gomaudio.myprofile;

import static com.solnezo.gomaudio.mediastore.LibraryTestSupport.waitFor;

import android.content.Intent;
import android.widget.ListView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.standin.LyricsServer;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The signed-in user's registered lyrics, listed from the lyrics server. */
@RunWith(RobolectricTestRunner.class)
public class MySyncLyricsListsTest {
    private LyricsServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new LyricsServer().start();
        System.setProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY, mServer.baseUrl());
        GomAudioPreferences.setGOMlabGsi(RuntimeEnvironment.getApplication(), "alice");
    }

    @After
    public void tearDown() {
        System.clearProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY);
        mServer.stop();
    }

    @Test
    public void completedListShowsTheUsersRegisteredLyrics() throws Exception {
        mServer.add("K1", "Morning Song", "Band A", "alice", new long[] {0}, new String[] {"a"});
        mServer.add("K2", "Evening", "Band B", "alice", new long[] {0}, new String[] {"b"});
        mServer.add("K3", "Other", "Band C", "bob", new long[] {0}, new String[] {"c"});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyProfileSyncLyrics.class)
                .putExtra("request_type", ActivityMyProfileSyncLyrics.TYPE_REQUEST_SYNC_LYRICS_COMPLETED);
        ActivityController<ActivityMyProfileSyncLyrics> controller =
                Robolectric.buildActivity(ActivityMyProfileSyncLyrics.class, intent).setup();
        final ActivityMyProfileSyncLyrics activity = controller.get();

        waitFor(() -> {
            ListView list = activity.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });

    }
}
