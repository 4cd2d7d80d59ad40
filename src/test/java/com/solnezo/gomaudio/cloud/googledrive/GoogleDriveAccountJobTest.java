/*
 * Signs in to Google Drive through the account picker and checks the quota on the account screen.
 * The local server serves a temporary folder holding one 4096-byte file, with a 15 GiB quota.
 * setUp registers a "com.google" device account so that ShadowGoogleAuthUtil hands out a token for
 * it. The test answers the picker itself, then opens the account screen.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solnezo.gomaudio.ActivityGoogleDriveLoginInfo;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Google Drive sign-in (account picker) and the account screen's quota against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
public class GoogleDriveAccountJobTest {
    private static final String ACCOUNT = "drive@example.com";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AutoCloseable server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("drive");
        Files.write(new File(root, "song.mp3").toPath(), new byte[4096]);
        // 15L keeps the byte count in long; as an int it would overflow.
        server = LocalServers.startGoogleDrive(root, 15L * 1024 * 1024 * 1024);
        // Registered on the application's account manager, so a token request made with the
        // application context finds the account.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void signsInWithThePickedAccountThenShowsTheQuota() throws Exception {
        Activity login = Robolectric.buildActivity(ActivityGoogleDriveLoginInfo.class).setup().get();
        // The device account the picker offers, as the activity's account manager sees it.
        Shadows.shadowOf(AccountManager.get(login)).addAccount(new Account(ACCOUNT, "com.google"));
        login.findViewById(R.id.btn_login).performClick();
        // The click starts the picker for a result; the test takes that intent and answers it as
        // if the user had chosen the account.
        Intent picker = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        // The token fetch and save complete asynchronously, so the test waits for the screen to
        // finish before checking the stored account.
        AppHost.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(ACCOUNT, GomAudioPreferences.getGDAccount(login));

        Activity info = Robolectric.buildActivity(ActivityGoogleDriveLoginInfo.class).setup().get();
        TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        // Waits for the used and total sizes, joined by " / ", rather than for a fixed placeholder
        // text.
        AppHost.waitFor(() -> usage.getText().toString().contains(" / "));
        // These sizes use convertSizeToString, while the Dropbox account test expects
        // formatByteShort.
        assertEquals(Utils.convertSizeToString(4096) + " / " + Utils.convertSizeToString(15L * 1024 * 1024 * 1024), usage.getText().toString());
    }
}
