package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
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
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import standin.DropboxStandInServer;
import standin.GoogleDriveStandInServer;
import standin.OneDriveStandInServer;
import standin.UPlusBoxStandInServer;

/** Deleting a song with the long-press menu of each cloud's list: the service no longer holds it, the list drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
public class CloudDeleteJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder("cloud");
        Files.write(new File(root, "keep.mp3").toPath(), new byte[100]);
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
    }

    private void deletesTheSong(String fragmentClass, int title) throws Exception {
        ActivityMain main = CloudScreens.open(fragmentClass, title);
        assertEquals("[keep.mp3, song.mp3]", CloudScreens.waitForNames(main, "[keep.mp3, song.mp3]"));
        CloudScreens.longPressAction(main, "song.mp3", R.id.action_delete);
        CloudScreens.idleUntil(() -> !new File(root, "song.mp3").exists());
        assertFalse(new File(root, "song.mp3").exists());
        assertTrue(new File(root, "keep.mp3").exists());
        assertEquals("[keep.mp3]", CloudScreens.waitForNames(main, "[keep.mp3]"));
    }

    @Test
    public void deletesOnDropbox() throws Exception {
        DropboxStandInServer server = new DropboxStandInServer(root, "listener@example.com", 1L << 30);
        System.setProperty(DropBox2ClientFactory.PROPERTY_API_BASE, server.getBaseUrl());
        try {
            DropBox2Utils.setAccessToken("token-1");
            DropBox2Utils.setUserEmail("listener@example.com");
            deletesTheSong(FragmentDropBox2Main.class.getName(), R.string.dropbox_title);
        } finally {
            System.clearProperty(DropBox2ClientFactory.PROPERTY_API_BASE);
            server.stop();
        }
    }

    @Test
    public void deletesOnGoogleDrive() throws Exception {
        GoogleDriveStandInServer server = new GoogleDriveStandInServer(root, "drive@example.com", 1L << 30);
        System.setProperty(GoogleDriveUtils.PROPERTY_ROOT_URL, server.getBaseUrl() + "/");
        try {
            GomAudioPreferences.setGDAccount(GomAudioApplication.getInstance(), "drive@example.com");
            deletesTheSong(FragmentGoogleDriveMain.class.getName(), R.string.googledrive_title);
        } finally {
            System.clearProperty(GoogleDriveUtils.PROPERTY_ROOT_URL);
            server.stop();
        }
    }

    @Test
    public void deletesOnOneDrive() throws Exception {
        OneDriveStandInServer server = new OneDriveStandInServer(root, "Listener", 1L << 30);
        System.setProperty("com.microsoft.live.api_base", server.getApiBase());
        try {
            CloudScreens.signInToOneDrive();
            deletesTheSong(FragmentOneDriveMain.class.getName(), R.string.onedrive_title);
        } finally {
            System.clearProperty("com.microsoft.live.api_base");
            server.stop();
        }
    }

    @Test
    public void deletesOnUPlusBox() throws Exception {
        UPlusBoxStandInServer server = new UPlusBoxStandInServer(root, "listener@example.com", "secret", 1L << 30);
        System.setProperty(FragmentUPlusBoxLogin.PROPERTY_LOGIN_BASE, server.getBaseUrl());
        System.setProperty(UPlusBoxREST.PROPERTY_API_BASE, server.getBaseUrl());
        try {
            CloudScreens.signInToUPlusBox("listener@example.com", "secret");
            deletesTheSong(FragmentUPlusBoxMain.class.getName(), 0);
        } finally {
            System.clearProperty(FragmentUPlusBoxLogin.PROPERTY_LOGIN_BASE);
            System.clearProperty(UPlusBoxREST.PROPERTY_API_BASE);
            server.stop();
        }
    }
}
