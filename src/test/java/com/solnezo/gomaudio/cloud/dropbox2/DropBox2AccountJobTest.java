package com.solnezo.gomaudio.cloud.dropbox2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dropbox.core.android.AuthActivity;
import com.solnezo.gomaudio.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import standin.DropboxStandInServer;

/** Dropbox sign-in and the account screen (e-mail, used and total space) against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DropBox2AccountJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DropboxStandInServer server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("dropbox");
        Files.write(new File(root, "song.mp3").toPath(), new byte[2048]);
        server = new DropboxStandInServer(root, "listener@example.com", 2L * 1024 * 1024 * 1024);
        System.setProperty(DropBox2ClientFactory.PROPERTY_API_BASE, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(DropBox2ClientFactory.PROPERTY_API_BASE);
        server.stop();
    }

    private static void waitFor(Activity activity, TextView view, String unexpected) throws Exception {
        for (int i = 0; i < 100 && (activity != null ? !activity.isFinishing() : view.getText().toString().equals(unexpected)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void signsInThenShowsTheAccount() throws Exception {
        // What the SDK's AuthActivity holds after the user approved the app in the browser.
        AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "token-1").putExtra("UID", "1");
        Activity login = Robolectric.buildActivity(ActivityDropBox2LoginInfo.class).setup().get();
        waitFor(login, null, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertEquals("token-1", DropBox2Utils.getAccessToken());

        Activity info = Robolectric.buildActivity(ActivityDropBox2LoginInfo.class).setup().get();
        TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        String calculating = info.getString(R.string.cloud_storage_calculate);
        waitFor(null, usage, calculating);
        assertEquals("listener@example.com", ((TextView) info.findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals(Utils.formatByteShort(2048) + " / " + Utils.formatByteShort(2L * 1024 * 1024 * 1024), usage.getText().toString());
    }
}
