/*
 * Tests the WebDAV sign-in form and WebDAV browsing against a Tomcat WebDAV server on a free local
 * port. The server's folder holds one song and accepts user/secret. setUp starts a new server per
 * test, and tearDown stops and destroys it. submit fills the form's address, user and password,
 * then presses connect. The tests read saved servers through the app's WebDAV database manager and
 * expect its node list to start empty.
 */
package com.solnezo.gomaudio.cloud.webdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.ActivityWebDAVLoginInfo;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudScreens;
import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDevLoginItem;
import com.solnezo.gomaudio.mediastore.LibraryTestSupport;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.apache.catalina.startup.Tomcat;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;

/** Adding a WebDAV server from the cloud home's WebDAV form and playing a song of it, against a real local WebDAV server. */
@RunWith(RobolectricTestRunner.class)
public class WebDavLoginJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Tomcat server;
    private int port;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("dav");
        // A real tagged song, so the browse test has something playable to tap.
        LibraryTestSupport.writeSong(new File(root, "song.mp3"), 383, "Song", "Artist", "Album");
        // freePort only picks a port that was free when its probe socket closed; Tomcat binds it
        // right after.
        port = LocalServers.freePort();
        server = LocalServers.startWebDav(root, folder.newFolder("work"), port, "user", "secret");
    }

    @After
    public void tearDown() throws Exception {
        // Tomcat's lifecycle needs stop before destroy, which releases the port for the next
        // test's server.
        server.stop();
        server.destroy();
    }

    /**
     * This returns the form's activity after connect. Whether it is finishing tells if the server
     * accepted the sign-in.
     */
    private Activity submit(String password) throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityWebDAVLoginInfo.class).setup().get();
        ((EditText) activity.findViewById(R.id.etWebDAVUri)).setText("http://127.0.0.1:" + port + "/");
        ((EditText) activity.findViewById(R.id.etUserId)).setText("user");
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        // The address carries the trailing slash and the test's port, which the saved node must
        // keep.
        return CloudScreens.pressSignIn(activity, R.id.btnConnect);
    }

    @Test
    public void addsTheServerAndReturnsOk() throws Exception {
        Activity activity = submit("secret");
        assertTrue(activity.isFinishing());
        // RESULT_OK is how the caller learns a server was added.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        List<WebDevLoginItem> nodes = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
        assertEquals(1, nodes.size());
        // The port is stored apart from the URL, so it is checked on its own.
        assertEquals(port, nodes.get(0).getPort());
    }

    /** A second server saved with the same user ID keeps the first. */
    @Test
    public void addingASecondServerWithTheSameUserKeepsTheFirst() throws Exception {
        // This entry shares the user ID "user" with the form's submission, which is the case under
        // test.
        GomAudioApplication.getInstance().getWebDavDatabaseManager().insertNode("Office", "http://dav.office.example/", 80, "user", "secret");
        assertTrue(submit("secret").isFinishing());
        List<WebDevLoginItem> nodes = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
        assertEquals(2, nodes.size());
        // The earlier entry is expected at index 1, behind the newly added one; what matters is
        // that it survived.
        assertEquals("http://dav.office.example/", nodes.get(1).getUrl());
    }

    @Test
    public void aTappedSongOfTheServerPlays() throws Exception {
        // Saving the server directly skips the form, so this test covers only browsing and
        // playback.
        GomAudioApplication.getInstance().getWebDavDatabaseManager().insertNode("Home", "http://127.0.0.1:" + port + "/", port, "user", "secret");
        // The user lets streams play over the mobile network (the device here has no Wi-Fi).
        GomAudioPreferences.setMobileNetworkEnabled(RuntimeEnvironment.getApplication(), true);
        // The service must be bound before the tap, or no player interface exists to observe.
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        ActivityMain main = CloudScreens.open(FragmentWebDevMain.class.getName(), R.string.webdav_title);
        // "[song.mp3]" is the list's text form, so this waits until exactly that one name is
        // listed.
        CloudScreens.waitForNames(main, "[song.mp3]");

        CloudScreens.tap(main, "song.mp3");
        // The cloud queue ID shows the song played from the WebDAV browse path, not the local
        // library.
        AppHost.waitFor(() -> player.getQueueId() == Constants.PLAYQUEUE_ID_CLOUD && player.isPlaying());
        assertEquals("song.mp3", player.getTrackName());
    }

    @Test
    public void wrongPasswordSavesNothing() throws Exception {
        // A rejected password keeps the form open and writes no node.
        assertFalse(submit("wrong").isFinishing());
        assertEquals(0, GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList().size());
    }
}
