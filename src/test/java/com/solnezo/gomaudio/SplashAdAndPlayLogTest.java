/*
 * Runs the splash with a stored guid, then checks that the ad image is visible and that the play
 * log reaching PlayLogServer carries that guid, the build's version name and a free licence. The
 * server starts once for the class and its address is published before any activity is built;
 * after the last test the property is cleared and the server stopped.
 */
package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.standin.PlayLogServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashAdAndPlayLogTest {
    private static PlayLogServer sLogServer;

    @BeforeClass
    public static void startServers() throws Exception {
        sLogServer = new PlayLogServer();
        System.setProperty(PlayLogServer.PROPERTY, sLogServer.start());
        AppHost.startAddonInfoServer();
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty(PlayLogServer.PROPERTY);
        sLogServer.stop();
    }

    /** The splash shows its ad area (the default ad while the ad network has none) and, as it ends, reports the play log with the app's stored guid and version. */
    @Test
    public void splashShowsAdAndSendsPlayLog() throws Exception {
        GomAudioPreferences.setAppLogGuid(RuntimeEnvironment.getApplication(), "device-guid");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        AppHost.runSplash(splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_splash_ad).getVisibility());

        // The report arrives asynchronously, so the test polls until the server has recorded one
        // and then reads the first.
        AppHost.waitFor(() -> !sLogServer.getLogs().isEmpty());
        Map<String, String> log = sLogServer.getLogs().get(0);
        assertEquals("device-guid", log.get("guid"));
        assertEquals(BuildConfig.VERSION_NAME, log.get("appver"));
        assertEquals("free", log.get("lic"));
    }
}
