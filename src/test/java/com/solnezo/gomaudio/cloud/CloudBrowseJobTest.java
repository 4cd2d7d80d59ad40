/*
 * Serves one temporary folder tree through each cloud back end the app supports and checks that
 * each cloud host screen lists only the folders and songs of the top folder. Before each test the
 * tree holds the folder Albums with deep.mp3, plus song.mp3 and notes.txt at the top, and
 * notes.txt must be left out. CloudScreens opens a host fragment in the main activity and waits
 * for the listed names, while the signedInTo helpers and LocalServers give a signed-in back end
 * over the tree that is closed after the test. The last two tests also enter Albums, and the last
 * one downloads deep.mp3 and compares its bytes.
 */
package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.dropbox2.FragmentDropBox2Main;
import com.solnezo.gomaudio.cloud.googledrive.FragmentGoogleDriveMain;
import com.solnezo.gomaudio.cloud.googledrive.ShadowGoogleAuthUtil;
import com.solnezo.gomaudio.cloud.onedrive.FragmentOneDriveMain;
import com.solnezo.gomaudio.cloud.uplusbox.FragmentUPlusBoxMain;
import com.solnezo.gomaudio.cloud.webdev.FragmentWebDevMain;
import com.solnezo.gomaudio.transfer.TransferService;
import com.solnezo.gomaudio.transfer.db.TransferStore;

import org.apache.catalina.startup.Tomcat;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Browsing a cloud from its drawer host: folders and songs of the top folder (other files left out), a subfolder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
public class CloudBrowseJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder("cloud");
        new File(root, "Albums").mkdirs();
        // The files are zero-filled; only the names matter, and the length of deep.mp3, since the
        // download is compared with it byte for byte.
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        Files.write(new File(root, "notes.txt").toPath(), new byte[10]);
        Files.write(new File(root, "Albums/deep.mp3").toPath(), new byte[3000]);
    }

    /** Opens the cloud host as the drawer does and returns the names its list shows once loaded. */
    private static String browse(String fragmentClass, int title) throws Exception {
        // The expected names are passed to waitForNames as well as to each caller's assertEquals,
        // so both must change together if the tree changes.
        return CloudScreens.waitForNames(CloudScreens.open(fragmentClass, title), "[Albums, song.mp3]");
    }

    @Test
    public void browsesWebDav() throws Exception {
        // Tomcat serves the tree over WebDAV on a free port with user and secret as credentials,
        // and the host's node is stored with the same URL, port and credentials so the screen
        // connects to it; the server is stopped and destroyed in finally.
        int port = LocalServers.freePort();
        Tomcat server = LocalServers.startWebDav(root, folder.newFolder("work"), port, "user", "secret");
        try {
            GomAudioApplication.getInstance().getWebDavDatabaseManager().insertNode("Home", "http://127.0.0.1:" + port + "/", port, "user", "secret");
            assertEquals("[Albums, song.mp3]", browse(FragmentWebDevMain.class.getName(), R.string.webdav_title));
        } finally {
            server.stop();
            server.destroy();
        }
    }

    @Test
    public void browsesDropbox() throws Exception {
        // try-with-resources closes the signed-in back end even when the assertion fails.
        try (AutoCloseable dropbox = CloudScreens.signedInToDropbox(root)) {
            assertEquals("[Albums, song.mp3]", browse(FragmentDropBox2Main.class.getName(), R.string.dropbox_title));
        }
    }

    @Test
    public void browsesGoogleDrive() throws Exception {
        try (AutoCloseable googleDrive = CloudScreens.signedInToGoogleDrive(root)) {
            assertEquals("[Albums, song.mp3]", browse(FragmentGoogleDriveMain.class.getName(), R.string.googledrive_title));
        }
    }

    @Test
    public void browsesOneDriveIntoASubfolder() throws Exception {
        try (AutoCloseable oneDrive = CloudScreens.signedInToOneDrive(root)) {
            ActivityMain main = CloudScreens.open(FragmentOneDriveMain.class.getName(), R.string.onedrive_title);
            assertEquals("[Albums, song.mp3]", CloudScreens.waitForNames(main, "[Albums, song.mp3]"));
            CloudScreens.tap(main, "Albums");
            assertEquals("[deep.mp3]", CloudScreens.waitForNames(main, "[deep.mp3]"));
        }
    }

    /** U+Box: top folder, a subfolder, and a download from it into the app's U+Box download folder. */
    @Test
    public void browsesUPlusBoxAndDownloadsFromASubfolder() throws Exception {
        try (AutoCloseable uPlusBox = CloudScreens.signedInToUPlusBox(root)) {
            ActivityMain main = CloudScreens.open(FragmentUPlusBoxMain.class.getName(), 0);
            assertEquals("[Albums, song.mp3]", CloudScreens.waitForNames(main, "[Albums, song.mp3]"));
            CloudScreens.tap(main, "Albums");
            assertEquals("[deep.mp3]", CloudScreens.waitForNames(main, "[deep.mp3]"));

            CloudScreens.longPressAction(main, "deep.mp3", R.id.action_download);
            final File saved = new File(GomCloudStore.getDownloadPath(GomCloudStore.TYPE_UPLUSBOX), "deep.mp3");
            // The download action starts a service that Robolectric only records; the test waits
            // for that record and then starts the transfer service itself through startTransfers.
            AppHost.waitFor(() -> Shadows.shadowOf(main.getApplication()).peekNextStartedService() != null);
            ServiceController<TransferService> transfers = CloudScreens.startTransfers();
            try {
                // The worker creates the file before it copies the download into it; it stores the
                // transfer's final state last.
                AppHost.waitFor(() -> {
                    try (Cursor c = main.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, "type_transfer = 1", null, null)) {
                        return c.moveToFirst() && c.getInt(c.getColumnIndexOrThrow("state")) >= 3;
                    }
                });
                // Equal bytes show that the whole 3000-byte file was copied into the download
                // folder GomCloudStore names, not only created.
                assertArrayEquals(Files.readAllBytes(new File(root, "Albums/deep.mp3").toPath()), Files.readAllBytes(saved.toPath()));
            } finally {
                // destroy stops the transfer service even when the wait or the comparison fails.
                transfers.destroy();
            }
        }
    }
}
