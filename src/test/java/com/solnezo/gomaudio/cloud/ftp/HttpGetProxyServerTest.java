/*
 * Streams a file through HttpGetProxyServer, which fetches it from a local FTP server and serves
 * it over HTTP. setUp writes a 50000-byte file into a folder; both the folder and the file have a
 * space in their names. It then starts the FTP server on a free port and starts the proxy for that
 * site. open builds a request URL from getServerInfo with an optional Range header, and read
 * drains the response body. tearDown stops the proxy before the FTP server.
 */
package com.solnezo.gomaudio.cloud.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnezo.gomaudio.cloud.LocalServers;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The FTP to HTTP proxy that the player streams FTP songs through, against a real FTP server. */
public class HttpGetProxyServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FtpServer ftpServer;
    private HttpGetProxyServer proxy;
    private byte[] song;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("ftp");
        File dir = new File(root, "My Music");
        dir.mkdirs();
        song = new byte[50000];
        for (int i = 0; i < song.length; i++)
            song[i] = (byte) (i * 31);
        Files.write(new File(dir, "song one.mp3").toPath(), song);
        int port = LocalServers.freePort();
        ftpServer = LocalServers.startFtp(root, port, "user", "secret");

        proxy = new HttpGetProxyServer(LocalServers.ftpSite(port, "secret"));
        proxy.start();
    }

    @After
    public void tearDown() {
        proxy.stopProxyServer();
        ftpServer.stop();
    }

    private HttpURLConnection open(String range) throws Exception {
        // Spaces are sent as %20, and the proxy must turn them back into spaces to find the FTP
        // path.
        HttpURLConnection connection = (HttpURLConnection) new URL(proxy.getServerInfo() + "/My%20Music/song%20one.mp3").openConnection();
        if (range != null)
            connection.setRequestProperty("Range", range);
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads until end of stream in 8 KiB pieces; try-with-resources closes the stream.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void servesTheWholeFileAndRangesFromTheFtpServer() throws Exception {
        HttpURLConnection whole = open(null);
        assertEquals(200, whole.getResponseCode());
        assertArrayEquals(song, read(whole));

        HttpURLConnection part = open("bytes=40000-");
        // A Range header turns the reply into 206, with the Content-Range of the served slice:
        // from 40000 to 50000 - 1 = 49999 out of 50000, which is 10000 bytes.
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 40000-49999/50000", part.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(song, 40000, 50000), read(part));
    }

    @Test
    public void answersNotFoundForAMissingFile() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(proxy.getServerInfo() + "/My%20Music/none.mp3").openConnection();
        // Only an error status is required, not a specific code.
        assertTrue(connection.getResponseCode() >= 400);
    }
}
