/*
 * Runs the Dropbox login screen against a local server that serves a temporary folder. setUp
 * writes one 2048-byte file and starts the server with a 2 GiB quota. The first test completes
 * sign-in through the SDK's static result and then opens the account screen; the second checks
 * that the account screen keeps its values across a stop and restart. tearDown closes the server,
 * so each test gets a fresh one.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dropbox.core.android.AuthActivity;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.util.Utils;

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

/** Dropbox sign-in and the account screen (e-mail, used and total space) against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DropBox2AccountJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AutoCloseable server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("dropbox");
        Files.write(new File(root, "song.mp3").toPath(), new byte[2048]);
        // The leading 2L keeps the product in long; 2 * 1024 * 1024 * 1024 as int would overflow
        // to -2147483648.
        server = LocalServers.startDropbox(root, 2L * 1024 * 1024 * 1024);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void signsInThenShowsTheAccount() throws Exception {
        // What the SDK's AuthActivity holds after the user approved the app in the browser.
        AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "token-1").putExtra("UID", "1");
        // The result is set before this setup so the screen finds it when it starts.
        Activity login = Robolectric.buildActivity(ActivityDropBox2LoginInfo.class).setup().get();
        // Sign-in finishes asynchronously, so the test waits for the screen to finish before
        // checking the result code and the token.
        AppHost.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        // The stored token is the ACCESS_SECRET value, not the ACCESS_TOKEN value.
        assertEquals("token-1", DropBox2Utils.getAccessToken());

        Activity info = Robolectric.buildActivity(ActivityDropBox2LoginInfo.class).setup().get();
        TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        String calculating = info.getString(R.string.cloud_storage_calculate);
        // The usage view shows the calculating text until the server replies; waiting for any
        // other text keeps the assert off the placeholder.
        AppHost.waitFor(() -> !usage.getText().toString().equals(calculating));
        // This test never sets the e-mail, so the shown name must come from the local server.
        assertEquals("listener@example.com", ((TextView) info.findViewById(R.id.tv_account_name)).getText().toString());
        // The expected text is used bytes, then quota: the 2048-byte file over the 2 GiB set in
        // setUp, both formatted with Utils.formatByteShort.
        assertEquals(Utils.formatByteShort(2048) + " / " + Utils.formatByteShort(2L * 1024 * 1024 * 1024), usage.getText().toString());
    }

    @Test
    public void accountScreenStillShowsTheAccountAfterTheUserComesBack() throws Exception {
        // Sign-in is skipped by storing the token directly; the name and usage still have to be
        // fetched from the server.
        DropBox2Utils.setAccessToken("token-1");
        ActivityController<ActivityDropBox2LoginInfo> screen = Robolectric.buildActivity(ActivityDropBox2LoginInfo.class).setup();
        Activity info = screen.get();
        TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        String shown = Utils.formatByteShort(2048) + " / " + Utils.formatByteShort(2L * 1024 * 1024 * 1024);
        AppHost.waitFor(() -> usage.getText().toString().equals(shown));

        // The user switches to another app and comes back.
        screen.pause().stop().restart().start().resume();
        // Runs whatever the restart posted, so the asserts see the screen once it settles; both
        // values must equal what was shown before.
        ShadowLooper.idleMainLooper();
        assertEquals("listener@example.com", ((TextView) info.findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals(shown, usage.getText().toString());
    }
}
