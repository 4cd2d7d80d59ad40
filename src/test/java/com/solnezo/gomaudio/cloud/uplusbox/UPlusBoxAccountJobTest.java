/*
 * Checks U+Box sign-in and the account screen against a local server. That server serves a folder
 * holding one 4000-byte file under a 10 GiB quota. Each test signs in through CloudScreens first,
 * then builds ActivityUPlusBoxLoginInfo and waits for its usage text to settle. The handle
 * override in setUp changes nothing until a test sets usageAnswer. After that, only the usage
 * request gets the chosen failure code, so sign-in still works normally.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.solnezo.gomaudio.ActivityUPlusBoxLoginInfo;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudScreens;
import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.util.Utils;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.UPlusBoxStandInServer;

/** U+Box sign-in and the account screen (ID, used and total space) against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UPlusBoxAccountJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Closing it clears both U+Box address properties and stops the server; tearDown relies on
     * that to isolate tests.
     */
    private AutoCloseable server;
    /** The RT the server answers the storage usage request with; null answers it as the service does. */
    private volatile String usageAnswer;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("uplusbox");
        // Only the size matters: 4000 bytes is the used space the account screen must report.
        Files.write(new File(root, "song.mp3").toPath(), new byte[4000]);
        // The 10L keeps the product in long arithmetic; as int math, 10 * 1024 * 1024 * 1024 would
        // overflow past 2^31 - 1.
        server = LocalServers.pointAtUPlusBox(new UPlusBoxStandInServer(root, "listener@example.com", "secret", 10L * 1024 * 1024 * 1024) {
            @Override
            protected void handle(HttpExchange exchange) throws Exception {
                // Matching on the path suffix leaves sign-in and file requests untouched, so a
                // test can sign in before choosing a failing usage reply.
                if (usageAnswer != null && exchange.getRequestURI().getPath().endsWith("/user/usage"))
                    sendJson(exchange, 200, "{\"ParamSet\":{\"RT\":\"" + usageAnswer + "\",\"RT_MSG\":\"Failed\"}}");
                else
                    super.handle(exchange);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // This clears the address properties set by pointAtUPlusBox, so no later test reaches a
        // stopped server.
        server.close();
    }

    @Test
    public void wrongPasswordKeepsTheUserSignedOut() throws Exception {
        CloudScreens.signInToUPlusBox("listener@example.com", "wrong");
        // No stored keys after a rejected password is how the signed-out state shows.
        assertNull(UPlusBoxUtils.getKeys(org.robolectric.RuntimeEnvironment.getApplication()));
    }

    @Test
    public void signsInThenShowsTheAccount() throws Exception {
        // The sign-in screen finishing means the credentials were accepted.
        assertTrue(CloudScreens.signInToUPlusBox("listener@example.com", "secret").isFinishing());

        Activity info = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup().get();
        final TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        // The usage text arrives asynchronously; the " / " separator appears only once both used
        // and total figures are in.
        AppHost.waitFor(() -> usage.getText().toString().contains(" / "));
        assertEquals("listener@example.com", ((TextView) info.findViewById(R.id.tv_account_name)).getText().toString());
        // The expected text is built with the app's own formatter, so unit rounding matches: 4000
        // bytes used over 10 * 1024^3 total.
        assertEquals(Utils.formatByteShort(4000) + " / " + Utils.formatByteShort(10L * 1024 * 1024 * 1024), usage.getText().toString());
    }

    @Test
    public void aFailedUsageRequestAsksToTryAgain() throws Exception {
        assertTrue(CloudScreens.signInToUPlusBox("listener@example.com", "secret").isFinishing());
        // This is set only after sign-in, so just the usage request is answered with RT 9000.
        usageAnswer = "9000";

        Activity info = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup().get();
        final TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        String tryAgain = info.getString(R.string.cloud_error_re_attempt);
        // The retry message replacing the usage text is the visible outcome of the failed request.
        AppHost.waitFor(() -> usage.getText().toString().equals(tryAgain));
    }

    /** The server answers "session expired" (2101), on which the page asks again in 500 ms; the user leaves before that. */
    @Test
    public void leavingWhileTheUsageIsAskedAgainIsQuiet() throws Exception {
        assertTrue(CloudScreens.signInToUPlusBox("listener@example.com", "secret").isFinishing());
        usageAnswer = "2101";

        ActivityController<ActivityUPlusBoxLoginInfo> info = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup();
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // The 500 ms re-ask shows as a main-looper task scheduled more than 400 ms past now, so
        // this waits until the re-ask is pending.
        AppHost.waitFor(() -> main.getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 400);
        // The screen is torn down while the re-ask is queued. Idling one second then runs it past
        // its 500 ms delay. The test asserts nothing, so it passes as long as nothing throws.
        info.pause().stop().destroy();
        main.idleFor(Duration.ofSeconds(1));
    }
}
