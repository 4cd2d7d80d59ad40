package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2ClientFactory;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.dropbox2.FragmentDropBox2Main;
import com.solnezo.gomaudio.cloud.googledrive.FragmentGoogleDriveMain;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.googledrive.ShadowGoogleAuthUtil;
import com.solnezo.gomaudio.cloud.onedrive.FragmentOneDriveMain;
import com.solnezo.gomaudio.cloud.uplusbox.FragmentUPlusBoxLogin;
import com.solnezo.gomaudio.cloud.uplusbox.FragmentUPlusBoxMain;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST;
import com.solnezo.gomaudio.cloud.webdev.FragmentWebDevMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.transfer.TransferService;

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

import standin.DropboxStandInServer;
import standin.GoogleDriveStandInServer;
import standin.OneDriveStandInServer;
import standin.UPlusBoxStandInServer;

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
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        Files.write(new File(root, "notes.txt").toPath(), new byte[10]);
        Files.write(new File(root, "Albums/deep.mp3").toPath(), new byte[3000]);
    }

    /** Opens the cloud host as the drawer does and returns the names its list shows once loaded. */
    private static String browse(String fragmentClass, int title) throws Exception {
        return CloudScreens.waitForNames(CloudScreens.open(fragmentClass, title), "[Albums, song.mp3]");
    }

    @Test
    public void browsesWebDav() throws Exception {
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
        DropboxStandInServer server = new DropboxStandInServer(root, "listener@example.com", 1L << 30);
        System.setProperty(DropBox2ClientFactory.PROPERTY_API_BASE, server.getBaseUrl());
        try {
            DropBox2Utils.setAccessToken("token-1");
            DropBox2Utils.setUserEmail("listener@example.com");
            assertEquals("[Albums, song.mp3]", browse(FragmentDropBox2Main.class.getName(), R.string.dropbox_title));
        } finally {
            System.clearProperty(DropBox2ClientFactory.PROPERTY_API_BASE);
            server.stop();
        }
    }

    @Test
    public void browsesGoogleDrive() throws Exception {
        GoogleDriveStandInServer server = new GoogleDriveStandInServer(root, "drive@example.com", 1L << 30);
        System.setProperty(GoogleDriveUtils.PROPERTY_ROOT_URL, server.getBaseUrl() + "/");
        try {
            GomAudioPreferences.setGDAccount(GomAudioApplication.getInstance(), "drive@example.com");
            assertEquals("[Albums, song.mp3]", browse(FragmentGoogleDriveMain.class.getName(), R.string.googledrive_title));
        } finally {
            System.clearProperty(GoogleDriveUtils.PROPERTY_ROOT_URL);
            server.stop();
        }
    }

    @Test
    public void browsesOneDriveIntoASubfolder() throws Exception {
        OneDriveStandInServer server = new OneDriveStandInServer(root, "Listener", 1L << 30);
        System.setProperty("com.microsoft.live.api_base", server.getApiBase());
        try {
            CloudScreens.signInToOneDrive();
            ActivityMain main = CloudScreens.open(FragmentOneDriveMain.class.getName(), R.string.onedrive_title);
            assertEquals("[Albums, song.mp3]", CloudScreens.waitForNames(main, "[Albums, song.mp3]"));
            CloudScreens.tap(main, "Albums");
            assertEquals("[deep.mp3]", CloudScreens.waitForNames(main, "[deep.mp3]"));
        } finally {
            System.clearProperty("com.microsoft.live.api_base");
            server.stop();
        }
    }

    /** U+Box: top folder, a subfolder, and a download from it into the app's U+Box download folder. */
    @Test
    public void browsesUPlusBoxAndDownloadsFromASubfolder() throws Exception {
        UPlusBoxStandInServer server = new UPlusBoxStandInServer(root, "listener@example.com", "secret", 1L << 30);
        System.setProperty(FragmentUPlusBoxLogin.PROPERTY_LOGIN_BASE, server.getBaseUrl());
        System.setProperty(UPlusBoxREST.PROPERTY_API_BASE, server.getBaseUrl());
        ServiceController<TransferService> transfers = null;
        try {
            CloudScreens.signInToUPlusBox("listener@example.com", "secret");
            ActivityMain main = CloudScreens.open(FragmentUPlusBoxMain.class.getName(), 0);
            assertEquals("[Albums, song.mp3]", CloudScreens.waitForNames(main, "[Albums, song.mp3]"));
            CloudScreens.tap(main, "Albums");
            assertEquals("[deep.mp3]", CloudScreens.waitForNames(main, "[deep.mp3]"));

            CloudScreens.longPressAction(main, "deep.mp3", R.id.action_download);
            final File saved = new File(GomCloudStore.getDownloadPath(GomCloudStore.TYPE_UPLUSBOX), "deep.mp3");
            CloudScreens.idleUntil(() -> Shadows.shadowOf(main.getApplication()).peekNextStartedService() != null);
            transfers = CloudScreens.startTransfers();
            CloudScreens.idleUntil(saved::isFile);
            assertArrayEquals(Files.readAllBytes(new File(root, "Albums/deep.mp3").toPath()), Files.readAllBytes(saved.toPath()));
        } finally {
            if (transfers != null)
                transfers.destroy();
            System.clearProperty(FragmentUPlusBoxLogin.PROPERTY_LOGIN_BASE);
            System.clearProperty(UPlusBoxREST.PROPERTY_API_BASE);
            server.stop();
        }
    }
}
