package com.solnezo.gomaudio.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.cloud.CloudScreens;
import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.ftp.FTPSite;
import com.solnezo.gomaudio.cloud.ftp.FtpUtils;
import com.solnezo.gomaudio.cloud.webdev.WebDavUtil;
import com.solnezo.gomaudio.transfer.db.TransferStore;

import org.apache.catalina.startup.Tomcat;
import org.apache.ftpserver.FtpServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

/** Downloads through the transfer service from real local FTP and WebDAV servers. */
@RunWith(RobolectricTestRunner.class)
public class TransferDownloadJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private byte[] song;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        song = new byte[20000];
        for (int i = 0; i < song.length; i++)
            song[i] = (byte) i;
    }

    /** Queues the item as the lists do, runs the service it starts and waits for the final state. */
    private int download(TransferItem item) throws Exception {
        TransferUtils.addTransferItem(app, item);
        ServiceController<TransferService> service = CloudScreens.startTransfers();
        try {
            AppHost.waitFor(() -> state(item) >= 3);
            return state(item);
        } finally {
            // The app ends: the service stops its transfer worker.
            service.destroy();
        }
    }

    /** Downloads the song, saved on a local FTP server under the name, through the transfer worker; returns its file id. */
    private String downloadFromFtp(String name) throws Exception {
        File root = folder.newFolder("ftp");
        Files.write(new File(root, name).toPath(), song);
        int port = LocalServers.freePort();
        FtpServer server = LocalServers.startFtp(root, port, "user", "secret");
        try {
            FTPSite site = LocalServers.ftpSite(port, "secret");
            String fileId = FtpUtils.makeFileIdForFTP("user", site.getSiteURL() + "/" + name);
            TransferItem item = new TransferItem(5, 1, name, site.toString() + fileId, 1, 0, "",
                    String.valueOf(System.currentTimeMillis()), song.length, "", fileId, "/" + name, "UTF-8:false", -1L);
            assertEquals(4, download(item));
            return fileId;
        } finally {
            server.stop();
        }
    }

    private int state(TransferItem item) {
        try (Cursor c = app.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, "file_id = ?", new String[]{item.mFileId}, null)) {
            c.moveToFirst();
            return c.getInt(c.getColumnIndex("state"));
        }
    }

    /** Downloads name from the FTP server; the whole song is saved as savedName, and that file's path is stored. */
    private void assertDownloadedAs(String name, String savedName) throws Exception {
        String fileId = downloadFromFtp(name);
        File saved = new File(GomCloudStore.getDownloadPath(GomCloudStore.TYPE_FTP), savedName);
        assertArrayEquals(song, Files.readAllBytes(saved.toPath()));
        // The worker stores the finished state before the file manager's local path.
        AppHost.waitFor(() -> saved.getAbsolutePath().equals(TransferUtils.getFileManagerLocalPath(app, fileId)));
    }

    @Test
    public void downloadsAFileFromTheFtpServer() throws Exception {
        assertDownloadedAs("song one.mp3", "song one.mp3");
    }

    /** A name with a character no file name may hold is saved with "_" in its place, and the stored local path names that file. */
    @Test
    public void storesThePathOfTheSavedFileForANameWithAColon() throws Exception {
        assertDownloadedAs("live: part 1.mp3", "live_ part 1.mp3");
    }

    @Test
    public void downloadsAFileFromTheWebDavServerAndRefusesAWrongPassword() throws Exception {
        File root = folder.newFolder("dav");
        Files.write(new File(root, "song.mp3").toPath(), song);
        int port = LocalServers.freePort();
        Tomcat server = LocalServers.startWebDav(root, folder.newFolder("work"), port, "user", "secret");
        try {
            String url = "http://user:secret@127.0.0.1:" + port + "/song.mp3";
            String fileId = WebDavUtil.makeFileIdForWebDAV("user", url);
            assertEquals(4, download(new TransferItem(4, 1, "song.mp3", url, 1, 0, "",
                    String.valueOf(System.currentTimeMillis()), song.length, "", fileId, "", "", -1L)));
            assertArrayEquals(song, Files.readAllBytes(new File(GomCloudStore.getDownloadPath(GomCloudStore.TYPE_WEBDEV), "song.mp3").toPath()));

            String badUrl = "http://user:wrong@127.0.0.1:" + port + "/song.mp3";
            assertEquals(5, download(new TransferItem(4, 1, "song.mp3", badUrl, 1, 0, "",
                    String.valueOf(System.currentTimeMillis()), song.length, "", WebDavUtil.makeFileIdForWebDAV("user", badUrl), "", "", -1L)));
        } finally {
            server.stop();
            server.destroy();
        }
    }
}
