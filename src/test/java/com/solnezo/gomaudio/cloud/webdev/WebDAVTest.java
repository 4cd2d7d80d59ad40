/*
 * Drives the WebDAV client directly, without any screen, against an embedded Tomcat that serves a
 * temporary folder with one subfolder and one 1234-byte file whose names contain spaces. setUp
 * picks a free port, starts the server with a fixed user name and password, and builds the base
 * URL. tearDown stops and destroys the server. One test lists the root with PROPFIND and parses
 * the multistatus XML into model objects. The other checks that bad credentials are refused and
 * that delete removes the file on disk.
 */
package com.solnezo.gomaudio.cloud.webdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.cloud.webdev.model.Multistatus;
import com.solnezo.gomaudio.cloud.webdev.model.Prop;
import com.solnezo.gomaudio.cloud.webdev.model.Response;

import org.apache.catalina.startup.Tomcat;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The WebDAV client (PROPFIND listing, its XML parsing, delete) against a real local WebDAV server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebDAVTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Tomcat server;
    private String base;
    /**
     * Kept as a field so the delete test can check the file on disk after the request.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder("dav");
        new File(root, "Sub Folder").mkdirs();
        Files.write(new File(root, "song one.mp3").toPath(), new byte[1234]);
        int port = LocalServers.freePort();
        server = LocalServers.startWebDav(root, folder.newFolder("work"), port, "user", "secret");
        // The trailing slash makes the request target the root collection itself, so the hrefs in
        // the reply are paths such as "/song%20one.mp3".
        base = "http://127.0.0.1:" + port + "/";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // stop() halts the server and destroy() releases it, in that order, per Tomcat's
        // lifecycle.
        server.destroy();
    }

    @Test
    public void listsAFolderAndParsesItsEntries() throws Exception {
        HttpResponse response = new WebDAV("user", "secret").folderContent(base);
        // 207 Multi-Status is the normal PROPFIND answer. A 401 here would mean the credentials
        // were not sent.
        assertEquals(HttpStatus.SC_MULTI_STATUS, response.getStatusLine().getStatusCode());

        Multistatus multistatus = new WebDAVXmlParser().parsingXML(WebDavUtil.inputStreamToString(response.getEntity().getContent()));
        Map<String, Prop> props = new HashMap<>();
        // Each entry is keyed by its first href and read from its first propstat, which assumes
        // the server sends at least one of each per entry.
        for (Response entry : multistatus.getResponse())
            props.put(entry.getHref(0), entry.getPropstat(0).getProp());

        // The hrefs come back percent-encoded, so a space is "%20", and a collection's href ends
        // with "/", as the lookup on the subfolder shows.
        Prop song = props.get("/song%20one.mp3");
        assertEquals(1234, song.getContentLength().getlongContentLength());
        assertFalse(song.getResouceType().getCollection().getIsCollection());
        assertTrue(props.get("/Sub%20Folder/").getResouceType().getCollection().getIsCollection());
    }

    @Test
    public void wrongPasswordIsRefusedAndDeleteRemovesTheFile() throws Exception {
        // 401 Unauthorized: the server rejects the wrong password before any listing is made.
        assertEquals(401, new WebDAV("user", "wrong").folderContent(base).getStatusLine().getStatusCode());

        // The file name has a space, so the URL goes through encodeServerAddress first. The base
        // passed to folderContent needed no encoding.
        HttpResponse response = new WebDAV("user", "secret").delete(WebDavUtil.encodeServerAddress(base + "song one.mp3"));
        // 204 No Content is the success status for a WebDAV DELETE. The next line confirms that
        // the file is really gone from the served folder.
        assertEquals(HttpStatus.SC_NO_CONTENT, response.getStatusLine().getStatusCode());
        assertFalse(new File(root, "song one.mp3").exists());
    }
}
