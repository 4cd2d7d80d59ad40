/*
 * Checks U+Box sign-in and its account screen against a local server whose root holds one
 * 4000-byte file and whose quota is 10 GiB. Each test gets a fresh server from setUp, and tearDown
 * closes it. One test shows that a refused password stores no keys. The other signs in, builds the
 * account-info activity, and waits for the usage line to be filled in asynchronously before it
 * compares the account ID and the used/total text.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solnezo.gomaudio.ActivityUPlusBoxLoginInfo;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudScreens;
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

import java.io.File;
import java.nio.file.Files;

/** U+Box sign-in and the account screen (ID, used and total space) against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UPlusBoxAccountJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AutoCloseable server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("uplusbox");
        Files.write(new File(root, "song.mp3").toPath(), new byte[4000]);
        // A long literal, so 10 × 1024³ = 10,737,418,240 does not overflow int.
        server = LocalServers.startUPlusBox(root, 10L * 1024 * 1024 * 1024);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void wrongPasswordKeepsTheUserSignedOut() throws Exception {
        CloudScreens.signInToUPlusBox("listener@example.com", "wrong");
        // A null result from getKeys means the refused sign-in left no keys saved for the app.
        assertNull(UPlusBoxUtils.getKeys(org.robolectric.RuntimeEnvironment.getApplication()));
    }

    @Test
    public void signsInThenShowsTheAccount() throws Exception {
        // A finishing login activity is the sign of success here; the keys it saves are what the
        // info screen then reads.
        assertTrue(CloudScreens.signInToUPlusBox("listener@example.com", "secret").isFinishing());

        Activity info = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup().get();
        final TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        // The usage line is empty of " / " until the background size query returns, so reading it
        // earlier would fail.
        AppHost.waitFor(() -> usage.getText().toString().contains(" / "));
        assertEquals("listener@example.com", ((TextView) info.findViewById(R.id.tv_account_name)).getText().toString());
        // The expected value uses Utils.formatByteShort on 4000 bytes and 10 GiB. This assertion
        // therefore holds only while the screen formats with that same helper.
        assertEquals(Utils.formatByteShort(4000) + " / " + Utils.formatByteShort(10L * 1024 * 1024 * 1024), usage.getText().toString());
    }
}
