/*
 * Runs FtpConnectTask against an Apache FtpServer on a free local port. The server serves a
 * temporary folder holding one folder, one audio file and one text file, and the tests check the
 * folder listing and the failure toast. The list helper starts the task, waits for its completion
 * callback and returns the list it received. The last test uses FtpDatabaseManager on its own,
 * adding, renaming and deleting a saved server row under a plain Application.
 */
package com.solnezo.gomaudio.cloud.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpDatabaseManager;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** FTP sign-in and folder listing against a real local FTP server, and the saved-server table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FtpConnectTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FtpServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("ftp");
        new File(root, "Albums").mkdirs();
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        Files.write(new File(root, "notes.txt").toPath(), new byte[10]);
        port = LocalServers.freePort();
        // Only the password "secret" signs in with user "user"; the wrong-password test relies on
        // any other value being refused.
        server = LocalServers.startFtp(root, port, "user", "secret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ArrayList<FTPFile> list(String password) throws Exception {
        FTPSite site = LocalServers.ftpSite(port, password);
        // A list serves as a holder the anonymous listener can write to. An empty list means no
        // callback yet, and a null entry means the task delivered no listing.
        final ArrayList<ArrayList<FTPFile>> result = new ArrayList<>();
        FtpConnectTask task = new FtpConnectTask(RuntimeEnvironment.getApplication(), site, null);
        task.setOnCompletionListener(new FtpConnectTask.OnCompletionListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onFinish(ArrayList<FTPFile> fileList, String path) {
                result.add(fileList);
            }
        });
        // Passes a single null argument as the path; the path handed back to the listener is
        // ignored.
        task.execute(new String[]{null});
        // The task completes asynchronously, so this polls until onFinish has run.
        AppHost.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void listsFoldersAndAudioFilesOfTheServer() throws Exception {
        // A TreeSet sorts the names, so the comparison does not depend on the order the server
        // lists them.
        TreeSet<String> names = new TreeSet<>();
        for (FTPFile file : list("secret"))
            names.add(file.getName());
        // notes.txt is absent from the expected names, so only the folder and the audio file pass
        // the task's filter.
        assertEquals("[Albums, song.mp3]", names.toString());
    }

    @Test
    public void leavesOutAFileWhoseNameOnlyContainsAnAudioExtension() throws Exception {
        // The new file has no extension at all; the expected names stay the same, so it must be
        // filtered out just like notes.txt.
        Files.write(new File(folder.getRoot(), "ftp/Midnight").toPath(), new byte[10]);
        TreeSet<String> names = new TreeSet<>();
        for (FTPFile file : list("secret"))
            names.add(file.getName());
        assertEquals("[Albums, song.mp3]", names.toString());
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        // On a refused login onFinish receives null and the task shows the file-list error toast.
        assertNull(list("wrong"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.solnezo.gomaudio.R.string.common_text_error_get_file_list),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedServersAreAddedRenamedAndDeleted() {
        FtpDatabaseManager manager = new FtpDatabaseManager(RuntimeEnvironment.getApplication());
        // The encoding 2 and the value true are read back below as encoding 2 and mode 1.
        manager.insertNode("FTP 1", "127.0.0.1", port, "user", "secret", 2, true);
        List<FtpLoginItem> nodes = manager.getNodeList();
        assertEquals(1, nodes.size());
        assertEquals(2, nodes.get(0).getEncoding());
        assertEquals(1, nodes.get(0).getMode());

        // Rows are addressed by the id from getCulumId, so rename and delete both reuse the id
        // read after the insert.
        manager.renameNode(nodes.get(0).getCulumId(), "Home");
        assertEquals("Home", manager.getNodeList().get(0).getName());
        manager.deleteNode(nodes.get(0).getCulumId());
        assertEquals(0, manager.getNodeList().size());
        manager.close();
    }
}
