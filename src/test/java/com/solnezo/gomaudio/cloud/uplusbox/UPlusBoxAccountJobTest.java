package com.solnezo.gomaudio.cloud.uplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solnezo.gomaudio.ActivityUPlusBoxLoginInfo;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST;
import com.solnezo.gomaudio.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.UPlusBoxStandInServer;

/** U+Box sign-in and the account screen (ID, used and total space) against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UPlusBoxAccountJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private UPlusBoxStandInServer server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("uplusbox");
        Files.write(new File(root, "song.mp3").toPath(), new byte[4000]);
        server = new UPlusBoxStandInServer(root, "listener@example.com", "secret", 10L * 1024 * 1024 * 1024);
        System.setProperty(FragmentUPlusBoxLogin.PROPERTY_LOGIN_BASE, server.getBaseUrl());
        System.setProperty(UPlusBoxREST.PROPERTY_API_BASE, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(FragmentUPlusBoxLogin.PROPERTY_LOGIN_BASE);
        System.clearProperty(UPlusBoxREST.PROPERTY_API_BASE);
        server.stop();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private Activity signIn(String password) throws Exception {
        final Activity login = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_uplusbox_id)).setText("listener@example.com");
        ((EditText) login.findViewById(R.id.edit_uplusbox_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> login.isFinishing());
        return login;
    }

    @Test
    public void wrongPasswordKeepsTheUserSignedOut() throws Exception {
        signIn("wrong");
        assertNull(UPlusBoxUtils.getKeys(org.robolectric.RuntimeEnvironment.getApplication()));
    }

    @Test
    public void signsInThenShowsTheAccount() throws Exception {
        assertTrue(signIn("secret").isFinishing());

        Activity info = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup().get();
        final TextView usage = (TextView) info.findViewById(R.id.tv_storage_usage);
        idleUntil(() -> usage.getText().toString().contains(" / "));
        assertEquals("listener@example.com", ((TextView) info.findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals(Utils.formatByteShort(4000) + " / " + Utils.formatByteShort(10L * 1024 * 1024 * 1024), usage.getText().toString());
    }
}
