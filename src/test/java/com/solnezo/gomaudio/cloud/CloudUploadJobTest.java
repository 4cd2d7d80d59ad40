/*
 * Checks uploads from the music library to Dropbox, Google Drive and OneDrive against local
 * servers, and that OneDrive refuses an oversized file before anything is queued. setUp writes an
 * 8340-byte song and registers its folder with the media store. Dropbox and Drive queue the upload
 * through their utility classes; OneDrive goes through My songs' long-press menu and the
 * cloud-choice dialog. runQueuedUpload then starts TransferService, polls the transfer table for
 * the final state, and the test compares the bytes on the server side.
 */
package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.database.Cursor;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.googledrive.ShadowGoogleAuthUtil;
import com.solnezo.gomaudio.cloud.onedrive.OneDriveUtils;
import com.solnezo.gomaudio.mediastore.FragmentListAll;
import com.solnezo.gomaudio.mediastore.LibraryTestSupport;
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

/** Uploading a song of the library to Dropbox, Google Drive and OneDrive, each against its local stand-in; OneDrive refuses 100 MB. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
public class CloudUploadJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private byte[] song;
    private File music;
    private File cloud;
    /**
     * Kept in a field so tearDown destroys the service even when an assertion fails mid-test.
     */
    private org.robolectric.android.controller.ServiceController<TransferService> mService;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        music = folder.newFolder("music");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Twenty 417-byte frames make 8340 bytes. Byte 4 carries the frame index, so the frames
        // differ and a byte comparison would catch reordering or truncation.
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
        // Registering the folder makes the song visible to the app's library queries, which the
        // uploads and My songs read.
        LibraryTestSupport.registerMediaStore(music);
        cloud = folder.newFolder("cloud");
    }

    @After
    public void tearDown() {
        // The app ends: the service stops its transfer worker.
        if (mService != null)
            mService.destroy();
    }

    /** Runs the transfer service for the upload the app queued and waits for its final state. */
    private int runQueuedUpload() throws Exception {
        // The device's Google account, as the service's account manager sees it.
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("drive@example.com", "com.google"));
        // The service runs until the upload row's state reaches 3 or more, and the final value is
        // returned; the tests expect 4.
        mService = CloudScreens.startTransfers();
        AppHost.waitFor(() -> uploadState() >= 3);
        return uploadState();
    }

    /**
     * Reads the first row whose type_transfer is 2. It gives 0 while no such row exists, so the
     * wait keeps polling until one is queued.
     */
    private int uploadState() {
        try (Cursor c = app.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, "type_transfer = 2", null, null)) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndex("state")) : 0;
        }
    }

    @Test
    public void uploadsToDropbox() throws Exception {
        try (AutoCloseable dropbox = CloudScreens.signedInToDropbox(cloud)) {
            // Queued without a screen; this server stores the upload under GOMAudio/Music, while
            // Drive stores it at the folder's top.
            DropBox2Utils.upload(1);
            assertEquals(4, runQueuedUpload());
            assertArrayEquals(song, Files.readAllBytes(new File(cloud, "GOMAudio/Music/song.mp3").toPath()));
        }
    }

    @Test
    public void uploadsToGoogleDrive() throws Exception {
        try (AutoCloseable googleDrive = CloudScreens.signedInToGoogleDrive(cloud)) {
            GoogleDriveUtils.uploadGoogleDrive(app, 1);
            assertEquals(4, runQueuedUpload());
            assertArrayEquals(song, Files.readAllBytes(new File(cloud, "song.mp3").toPath()));
        }
    }

    /** Picks "upload to cloud" in the long-press menu of My songs' first row and uploads to the one linked cloud. */
    private void uploadFromMySongs() throws Exception {
        // Without this permission My songs could not read the library, and its list would have no
        // first row.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentListAll songs = AppHost.mySongs(main, 0);
        // Picks the menu action for position 0, passing that row's id as the menu's item id.
        AppHost.pickContextAction(songs, R.id.action_cloud_upload, 0, songs.getListView().getItemIdAtPosition(0));
        DialogFragment dialog = (DialogFragment) songs.getParentFragmentManager().findFragmentByTag("FragmentDialogCloudUploadSelect");
        ListView clouds = dialog.requireView().findViewById(R.id.listClouds);
        // Selects the dialog's first cloud; in this test only OneDrive is signed in.
        clouds.performItemClick(clouds.getChildAt(0), 0, 0);
        dialog.requireView().findViewById(R.id.btnUpload).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadsToOneDrive() throws Exception {
        try (AutoCloseable oneDrive = CloudScreens.signedInToOneDrive(cloud)) {
            uploadFromMySongs();
            assertEquals(4, runQueuedUpload());
            assertArrayEquals(song, Files.readAllBytes(new File(cloud, "song.mp3").toPath()));
        }
    }

    @Test
    public void oneDriveRefusesASongOf100MB() throws Exception {
        try (AutoCloseable oneDrive = CloudScreens.signedInToOneDrive(cloud)) {
            // The library's song grows to 100 MB (a sparse file).
            try (RandomAccessFile file = new RandomAccessFile(new File(music, "song.mp3"), "rw")) {
                // Extends the file to 104857600 bytes without writing data.
                file.setLength(100L * 1024 * 1024);
            }
            // The refusal must come before any work starts: the assertions require the size toast,
            // no recorded service start, an empty transfer table and an empty server folder.
            OneDriveUtils.uploadOneDrive(app, 1);
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(R.string.onedrive_toast_upload_limit_size), ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(app).getNextStartedService());
            try (Cursor c = app.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, null, null, null)) {
                assertEquals(0, c.getCount());
            }
            assertEquals(0, cloud.list().length);
        }
    }
}
