/*
 * Checks that deleting a song through each cloud list's long-press menu removes the file from a
 * local folder served by that service's local server, and drops its row, while a second song
 * stays. setUp fills the folder with two files. Each test signs in over that folder inside
 * try-with-resources so the server is closed. The shared helper opens the cloud host and waits for
 * both names. It then picks delete and waits for the file to go, and finally for the list to show
 * only the kept song.
 */
package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.FragmentDropBox2Main;
import com.solnezo.gomaudio.cloud.googledrive.FragmentGoogleDriveMain;
import com.solnezo.gomaudio.cloud.googledrive.ShadowGoogleAuthUtil;
import com.solnezo.gomaudio.cloud.onedrive.FragmentOneDriveMain;
import com.solnezo.gomaudio.cloud.uplusbox.FragmentUPlusBoxMain;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

/** Deleting a song with the long-press menu of each cloud's list: the service no longer holds it, the list drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
public class CloudDeleteJobTest {
    /**
     * JUnit gives each test a fresh directory and removes it afterwards, so a deleted or renamed
     * file never carries over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder("cloud");
        // Only names matter to the list; keep.mp3 is the control that must survive every delete.
        Files.write(new File(root, "keep.mp3").toPath(), new byte[100]);
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
    }

    private void deletesTheSong(String fragmentClass, int title) throws Exception {
        deletesTheSong(fragmentClass, title, "song.mp3");
    }

    private void deletesTheSong(String fragmentClass, int title, String song) throws Exception {
        // Sorting matches the sorted form CloudScreens.names returns, e.g. song "Song.mp3" gives
        // "[Song.mp3, keep.mp3]" because uppercase S sorts before lowercase k.
        String both = new TreeSet<>(Arrays.asList("keep.mp3", song)).toString();
        ActivityMain main = CloudScreens.open(fragmentClass, title);
        assertEquals(both, CloudScreens.waitForNames(main, both));
        CloudScreens.longPressAction(main, song, R.id.action_delete);
        // Waiting on the folder itself proves the delete reached the server, not just the list.
        AppHost.waitFor(() -> !new File(root, song).exists());
        assertTrue(new File(root, "keep.mp3").exists());
        assertEquals("[keep.mp3]", CloudScreens.waitForNames(main, "[keep.mp3]"));
    }

    @Test
    public void deletesOnDropbox() throws Exception {
        // A name with capitals: the app names it by its path_lower.
        assertTrue(new File(root, "song.mp3").renameTo(new File(root, "Song.mp3")));
        // The resource closes the server even when an assertion inside fails.
        try (AutoCloseable dropbox = CloudScreens.signedInToDropbox(root)) {
            deletesTheSong(FragmentDropBox2Main.class.getName(), R.string.dropbox_title, "Song.mp3");
        }
    }

    /** A song of the deleted one's name comes back while the user is away; coming back to the list deletes nothing more. */
    @Test
    public void comingBackToTheDropboxListDeletesNothingMore() throws Exception {
        try (AutoCloseable dropbox = CloudScreens.signedInToDropbox(root)) {
            // The controller is kept so the test can leave the screen and return to it.
            ActivityController<ActivityMain> screen = CloudScreens.openScreen(FragmentDropBox2Main.class.getName(), R.string.dropbox_title);
            ActivityMain main = screen.get();
            CloudScreens.waitForNames(main, "[keep.mp3, song.mp3]");
            CloudScreens.longPressAction(main, "song.mp3", R.id.action_delete);
            AppHost.waitFor(() -> !new File(root, "song.mp3").exists());
            assertEquals("[keep.mp3]", CloudScreens.waitForNames(main, "[keep.mp3]"));

            // A new song.mp3 appears only while the screen is stopped.
            screen.pause().stop();
            Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
            screen.restart().resume();
            // Returning must list the new file and leave it on disk, so no earlier delete is
            // carried out again.
            assertEquals("[keep.mp3, song.mp3]", CloudScreens.waitForNames(main, "[keep.mp3, song.mp3]"));
            assertTrue(new File(root, "song.mp3").exists());
        }
    }

    @Test
    public void deletesOnGoogleDrive() throws Exception {
        try (AutoCloseable googleDrive = CloudScreens.signedInToGoogleDrive(root)) {
            deletesTheSong(FragmentGoogleDriveMain.class.getName(), R.string.googledrive_title);
        }
    }

    @Test
    public void deletesOnOneDrive() throws Exception {
        try (AutoCloseable oneDrive = CloudScreens.signedInToOneDrive(root)) {
            deletesTheSong(FragmentOneDriveMain.class.getName(), R.string.onedrive_title);
        }
    }

    @Test
    public void deletesOnUPlusBox() throws Exception {
        try (AutoCloseable uPlusBox = CloudScreens.signedInToUPlusBox(root)) {
            deletesTheSong(FragmentUPlusBoxMain.class.getName(), 0);
        }
    }
}
