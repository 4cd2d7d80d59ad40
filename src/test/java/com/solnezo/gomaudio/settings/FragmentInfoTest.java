/*
 * Starts a local version server once for the class and points the app at it through a system
 * property; the property is cleared and the server stopped after all tests have run. The test
 * opens version information from the settings screen and waits for the latest version to be shown.
 * It then checks that the version is stored and that the update button is visible and opens a view
 * intent.
 */
package com.solnezo.gomaudio.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.standin.VersionServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentInfoTest {
    private static VersionServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server reports 99.0.0 as the latest version, so the screen has a newer version to
        // offer and shows the update button.
        sServer = new VersionServer("99.0.0", "1.0.0", "market://details?id=com.solnezo.gomaudio");
        // start returns the server's base address, and the path and query appended here make up
        // the full address the app requests.
        System.setProperty(VersionServer.PROPERTY,
                sServer.start() + "/auth/auth.gom?apptype=1&ostype=0&market=playstore&devicemodel=android");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(VersionServer.PROPERTY);
        sServer.stop();
    }

    /** Settings → version information reads the version server, shows the latest version and offers the update. */
    @Test
    public void showsLatestVersionAndUpdateButton() throws Exception {
        ActivitySettings settings = Robolectric.setupActivity(ActivitySettings.class);
        settings.findViewById(R.id.lin_settings_info_version).performClick();
        // Idling lets the tap's fragment transaction commit before the fragment's views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView latest = settings.findViewById(R.id.txt_fragment_info_latest_version);

        // Polled because the version arrives from a request answered by the server and is shown
        // with a "v" prefix.
        AppHost.waitFor(() -> "v99.0.0".contentEquals(latest.getText()));
        assertEquals("99.0.0", GomAudioPreferences.getLatestVersion(settings));
        View update = settings.findViewById(R.id.btn_fragment_info_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
