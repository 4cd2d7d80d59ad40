/*
 * Checks OneDrive sign-in and the account screen against a local server whose root folder holds
 * one 3000-byte file and whose quota is 5 GiB. setUp starts a fresh server over a temporary folder
 * before each test, and tearDown closes it, so no state carries between tests. The test signs in
 * through the shared login helper, checks the stored account name, then builds the account-info
 * activity and polls until the asynchronously computed usage line is filled in.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solnezo.gomaudio.ActivityOneDriveLoginInfo;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudScreens;
import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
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

/** OneDrive sign-in and the account screen (name, used and total space) against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OneDriveAccountJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Held only as AutoCloseable, because tearDown needs nothing from it but close().
     */
    private AutoCloseable server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("onedrive");
        Files.write(new File(root, "song.mp3").toPath(), new byte[3000]);
        // The long literal keeps the product at 5,368,709,120; computed in int it would overflow
        // past about 2.1 billion.
        server = LocalServers.startOneDrive(root, 5L * 1024 * 1024 * 1024);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void signsInThenShowsTheAccount() throws Exception {
        Activity login = CloudScreens.signInToOneDrive();
        assertTrue(login.isFinishing());
        assertEquals("Listener", GomAudioPreferences.getOneDriveAccount(login));

        Activity info = Robolectric.buildActivity(ActivityOneDriveLoginInfo.class).setup().get();
        final TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        final String calculating = info.getString(R.string.cloud_storage_calculate);
        // Both conditions are needed: the text must have left the "calculating" placeholder and
        // must already hold the used/total pair, since the size is fetched in the background after
        // setup.
        AppHost.waitFor(() -> !usage.getText().toString().equals(calculating) && usage.getText().toString().contains("/"));
        assertEquals("Listener", ((TextView) info.findViewById(R.id.tv_account_name)).getText().toString());
        // The expected text comes from the same formatter applied to 3000 bytes and 5 GiB, so this
        // checks the numbers the server reported rather than a fixed spelling of them.
        assertEquals(Utils.convertSizeToString(3000) + " / " + Utils.convertSizeToString(5L * 1024 * 1024 * 1024), usage.getText().toString());
    }
}
