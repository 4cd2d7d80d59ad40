package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.test.core.app.ApplicationProvider;

import com.solnezo.gomaudio.gomlab.AccountTestSupport;
import com.solnezo.gomaudio.standin.PlayLogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {
    /** The play log reaches the log server with the app's guid and version. */
    @Test
    public void sendPlayingReportsToLogServer() throws Exception {
        PlayLogServer server = new PlayLogServer();
        System.setProperty(PlayLogServer.PROPERTY, server.start());
        try {
            AppLogger.getInstance().sendPlaying(ApplicationProvider.getApplicationContext());
            AccountTestSupport.waitFor(() -> !server.getLogs().isEmpty());
            Map<String, String> log = server.getLogs().get(0);
            assertFalse(log.get("guid").isEmpty());
            assertEquals(BuildConfig.VERSION_NAME, log.get("appver"));
            assertEquals("free", log.get("lic"));
        } finally {
            server.stop();
        }
    }
}
