/*
 * Exercises the cloud home screen and the FTP browser inside a Robolectric ActivityMain. The first
 * test stores a Dropbox token, a Drive account and a saved FTP site before the activity starts,
 * then reads each service row's label. The other tests start a real FTP server through
 * CloudScreens.savedFtpServer and then browse it, download a file or delete a file in a subfolder.
 * The download test also runs the queued TransferService by hand and checks the saved bytes.
 */
package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.ActivityOneDriveLoginInfo;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.ftp.FragmentFtpMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.transfer.TransferService;
import com.solnezo.gomaudio.transfer.db.TransferStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The cloud home (one row per service with its account state) and the FTP browser from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CloudHomeJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Casts the view to TextView, so an id of a view that is not a TextView fails with
     * ClassCastException.
     */
    private static String text(ActivityMain main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachServiceWithItsAccountAndOpensOneDriveSignIn() {
        // Account state is stored before the activity is built, so the home reads it when it fills
        // its rows. WebDAV and OneDrive are left unset and must show the sign-in label.
        DropBox2Utils.setAccessToken("token-1");
        DropBox2Utils.setUserEmail("listener@example.com");
        GomAudioPreferences.setGDAccount(GomAudioApplication.getInstance(), "drive@example.com");
        GomAudioApplication.getInstance().getFtpDatabaseManager().insertNode("Home FTP", "127.0.0.1", 2121, "user", "secret", 0, false);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.onDrawerMenuSelected(FragmentCloud.class.getName(), "FragmentCloud", 0);
        // Runs the main looper's pending work, including the fragment transaction, so the rows
        // exist before they are read.
        ShadowLooper.idleMainLooper();

        assertEquals("listener@example.com", text(main, R.id.txt_cloud_dropbox));
        assertEquals("drive@example.com", text(main, R.id.txt_cloud_googledrive));
        assertEquals("Home FTP", text(main, R.id.txt_cloud_ftp));
        assertEquals(main.getString(R.string.cloud_login), text(main, R.id.txt_cloud_webdav));
        assertEquals(main.getString(R.string.cloud_login), text(main, R.id.txt_cloud_onedrive));

        main.findViewById(R.id.lin_cloud_onedrive).performClick();
        // Robolectric records the intent the click tried to start instead of launching it, so only
        // its target class is checked.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityOneDriveLoginInfo.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void browsesTheSavedFtpServer() throws Exception {
        // One subfolder and one file give the sorted listing "[Albums, song.mp3]".
        File root = folder.newFolder("ftp");
        new File(root, "Albums").mkdirs();
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        try (AutoCloseable ftp = CloudScreens.savedFtpServer(root)) {
            ActivityMain main = CloudScreens.open(FragmentFtpMain.class.getName(), R.string.ftp_title);
            assertEquals("[Albums, song.mp3]", CloudScreens.waitForNames(main, "[Albums, song.mp3]"));
        }
    }

    @Test
    public void downloadsTheSelectedSongOfTheFtpServerOverMobileData() throws Exception {
        File root = folder.newFolder("ftp");
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        try (AutoCloseable ftp = CloudScreens.savedFtpServer(root)) {
            ActivityMain main = CloudScreens.open(FragmentFtpMain.class.getName(), R.string.ftp_title);
            CloudScreens.waitForNames(main, "[song.mp3]");
            // With select mode switched on, tapping the row makes it the selection that the
            // command bar's download button acts on.
            Shadows.shadowOf(main).clickMenuItem(R.id.action_select);
            CloudScreens.tap(main, "song.mp3");
            Fragment list = CloudScreens.listFragment(main);
            String download = main.getString(R.string.common_text_menu_long_cloud_download);
            ViewGroup bar = list.getView().findViewById(R.id.ll_commandbar);
            // The download button is found by its label among the bar's Button children, and every
            // match is clicked.
            for (int i = 0; i < bar.getChildCount(); i++)
                if (bar.getChildAt(i) instanceof Button && download.equals(((Button) bar.getChildAt(i)).getText().toString()))
                    bar.getChildAt(i).performClick();
            // Not on Wi-Fi: the user confirms the download over mobile data.
            ShadowLooper.idleMainLooper();
            // This relies on the confirm dialog being the first child fragment of the list's
            // fragment once the looper has run.
            DialogFragment confirm = (DialogFragment) list.getChildFragmentManager().getFragments().get(0);
            confirm.requireDialog().findViewById(R.id.button_ok).performClick();
            // The app only records that it asked to start the service, so startTransfers builds
            // and starts it from that intent.
            ServiceController<TransferService> transfers = CloudScreens.startTransfers();
            try {
                // Polls the transfer table until the first row with type_transfer 1 has a state of
                // 3 or more; only then are the bytes compared.
                AppHost.waitFor(() -> {
                    try (Cursor c = main.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, "type_transfer = 1", null, null)) {
                        return c.moveToFirst() && c.getInt(c.getColumnIndexOrThrow("state")) >= 3;
                    }
                });
                // The copy is looked up in the app's FTP download folder, under the same file
                // name.
                File saved = new File(GomCloudStore.getDownloadPath(GomCloudStore.TYPE_FTP), "song.mp3");
                assertArrayEquals(Files.readAllBytes(new File(root, "song.mp3").toPath()), Files.readAllBytes(saved.toPath()));
            } finally {
                // The service is destroyed in finally, so a failed wait or comparison still stops
                // it before the FTP server closes.
                transfers.destroy();
            }
        }
    }

    @Test
    public void deletesASongInASubfolderOfTheFtpServer() throws Exception {
        File root = folder.newFolder("ftp");
        File albums = new File(root, "Albums");
        albums.mkdirs();
        Files.write(new File(albums, "deep.mp3").toPath(), new byte[100]);
        // Two files named deep.mp3, one at the root and one in Albums, show that the delete
        // targets the path in the opened folder and not the same name at the root.
        Files.write(new File(root, "deep.mp3").toPath(), new byte[100]);
        try (AutoCloseable ftp = CloudScreens.savedFtpServer(root)) {
            ActivityMain main = CloudScreens.open(FragmentFtpMain.class.getName(), R.string.ftp_title);
            CloudScreens.waitForNames(main, "[Albums, deep.mp3]");
            // Tapping a folder row opens it, and the list then shows only that folder's contents.
            CloudScreens.tap(main, "Albums");
            assertEquals("[deep.mp3]", CloudScreens.waitForNames(main, "[deep.mp3]"));
            CloudScreens.longPressAction(main, "deep.mp3", R.id.action_delete);
            AppHost.waitFor(() -> !new File(albums, "deep.mp3").exists());
            assertEquals(false, new File(albums, "deep.mp3").exists());
            assertEquals(true, new File(root, "deep.mp3").exists());
        }
    }
}
