package com.solnezo.gomaudio.cloud;

import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.mediastore.FragmentListAll;
import org.robolectric.fakes.RoboMenuItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2ClientFactory;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.googledrive.ShadowGoogleAuthUtil;
import com.solnezo.gomaudio.cloud.onedrive.OneDriveConstants;
import com.solnezo.gomaudio.cloud.onedrive.OneDriveUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.standin.MediaStoreStandIn;
import com.solnezo.gomaudio.transfer.TransferService;
import com.solnezo.gomaudio.transfer.db.TransferStore;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import standin.DropboxStandInServer;
import standin.GoogleDriveStandInServer;
import standin.OneDriveStandInServer;

/** Uploading a song of the library to Dropbox, Google Drive and OneDrive, each against its local stand-in; OneDrive refuses 100 MB. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
public class CloudUploadJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private byte[] song;
    private File cloud;
    private org.robolectric.android.controller.ServiceController<TransferService> mService;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 20; i++) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            frame[4] = (byte) i;
            out.write(frame);
        }
        song = out.toByteArray();
        Files.write(new File(music, "song.mp3").toPath(), song);
        System.setProperty(MediaStoreStandIn.FOLDER_PROPERTY, music.getAbsolutePath());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        cloud = folder.newFolder("cloud");
    }

    @After
    public void tearDown() {
        System.clearProperty(MediaStoreStandIn.FOLDER_PROPERTY);
        // The app ends: the service stops its transfer worker.
        if (mService != null)
            mService.destroy();
    }

    /** Runs the transfer service for the upload the app queued and waits for its final state. */
    private int runQueuedUpload() throws Exception {
        // The device's Google account, as the service's account manager sees it.
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("drive@example.com", "com.google"));
        mService = CloudScreens.startTransfers();
        int state = 0;
        for (int i = 0; i < 200 && state < 3; i++) {
            ShadowLooper.idleMainLooper();
            try (Cursor c = app.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, "type_transfer = 2", null, null)) {
                if (c.moveToFirst())
                    state = c.getInt(c.getColumnIndex("state"));
            }
            Thread.sleep(50);
        }
        return state;
    }

    @Test
    public void uploadsToDropbox() throws Exception {
        DropboxStandInServer server = new DropboxStandInServer(cloud, "listener@example.com", 1L << 30);
        System.setProperty(DropBox2ClientFactory.PROPERTY_API_BASE, server.getBaseUrl());
        try {
            DropBox2Utils.setAccessToken("token-1");
            DropBox2Utils.upload(1);
            assertEquals(4, runQueuedUpload());
            assertArrayEquals(song, Files.readAllBytes(new File(cloud, "GOMAudio/Music/song.mp3").toPath()));
        } finally {
            System.clearProperty(DropBox2ClientFactory.PROPERTY_API_BASE);
            server.stop();
        }
    }

    @Test
    public void uploadsToGoogleDrive() throws Exception {
        GoogleDriveStandInServer server = new GoogleDriveStandInServer(cloud, "drive@example.com", 1L << 30);
        System.setProperty(GoogleDriveUtils.PROPERTY_ROOT_URL, server.getBaseUrl() + "/");
        try {
            Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("drive@example.com", "com.google"));
            GomAudioPreferences.setGDAccount(app, "drive@example.com");
            GoogleDriveUtils.uploadGoogleDrive(app, 1);
            assertEquals(4, runQueuedUpload());
            assertArrayEquals(song, Files.readAllBytes(new File(cloud, "song.mp3").toPath()));
        } finally {
            System.clearProperty(GoogleDriveUtils.PROPERTY_ROOT_URL);
            server.stop();
        }
    }

    /** Signs in as FragmentOneDriveLogin does it; the upload then restores the session. */
    private void signInToOneDrive() {
        new LiveAuthClient(app, "YOUR_ONEDRIVE_CLIENT_ID").login(null, Arrays.asList(OneDriveConstants.SCOPES), new LiveAuthListener() {
            @Override
            public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
            }

            @Override
            public void onAuthError(LiveAuthException exception, Object userState) {
            }
        }, null);
        ShadowLooper.idleMainLooper();
        GomAudioPreferences.setOneDriveLoginStatus(app, true);
    }

    /** Picks "upload to cloud" in the long-press menu of My songs' first row and uploads to the one linked cloud. */
    private void uploadFromMySongs() throws Exception {
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentListAll songs = AppHost.mySongs(main, 0);
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 0, songs.getListView().getItemIdAtPosition(0));
        songs.onContextItemSelected(new RoboMenuItem(R.id.action_cloud_upload) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) songs.getParentFragmentManager().findFragmentByTag("FragmentDialogCloudUploadSelect");
        ListView clouds = dialog.requireView().findViewById(R.id.listClouds);
        clouds.performItemClick(clouds.getChildAt(0), 0, 0);
        dialog.requireView().findViewById(R.id.btnUpload).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadsToOneDrive() throws Exception {
        OneDriveStandInServer server = new OneDriveStandInServer(cloud, "Listener", 1L << 30);
        System.setProperty("com.microsoft.live.api_base", server.getApiBase());
        try {
            signInToOneDrive();
            uploadFromMySongs();
            assertEquals(4, runQueuedUpload());
            assertArrayEquals(song, Files.readAllBytes(new File(cloud, "song.mp3").toPath()));
        } finally {
            System.clearProperty("com.microsoft.live.api_base");
            server.stop();
        }
    }

    @Test
    public void oneDriveRefusesASongOf100MB() throws Exception {
        OneDriveStandInServer server = new OneDriveStandInServer(cloud, "Listener", 1L << 30);
        System.setProperty("com.microsoft.live.api_base", server.getApiBase());
        try {
            signInToOneDrive();
            // The library's song grows to 100 MB (a sparse file).
            try (RandomAccessFile file = new RandomAccessFile(new File(System.getProperty(MediaStoreStandIn.FOLDER_PROPERTY), "song.mp3"), "rw")) {
                file.setLength(100L * 1024 * 1024);
            }
            OneDriveUtils.uploadOneDrive(app, 1);
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(R.string.onedrive_toast_upload_limit_size), ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(app).getNextStartedService());
            try (Cursor c = app.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, null, null, null)) {
                assertEquals(0, c.getCount());
            }
            assertEquals(0, cloud.list().length);
        } finally {
            System.clearProperty("com.microsoft.live.api_base");
            server.stop();
        }
    }
}
