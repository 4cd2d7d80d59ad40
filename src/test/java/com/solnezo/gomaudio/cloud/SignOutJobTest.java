/*
 * Checks that the sign-out button on the Dropbox and Google Drive account screens clears the
 * stored credential, deletes that cloud's rows from the transfer table and closes the screen. Each
 * test first stores an account. queueUpload then inserts one upload row and runs the transfer
 * service. transfers counts the rows of one type through the content resolver, both before and
 * after the click. The service controller is kept in a field so that tearDown can destroy it after
 * each test.
 */
package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;

import com.solnezo.gomaudio.ActivityGoogleDriveLoginInfo;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.ActivityDropBox2LoginInfo;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferService;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.transfer.db.TransferStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** Signing out of Dropbox and Google Drive removes the account and that cloud's transfers. */
@RunWith(RobolectricTestRunner.class)
public class SignOutJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<TransferService> service;

    @After
    public void tearDown() {
        // The field is null when a test fails before queueUpload reaches startTransfers.
        if (service != null)
            service.destroy();
    }

    /** Queues an upload of the given cloud type as the upload helpers do and lets it end. */
    private void queueUpload(int type) {
        // The local path points at no file, yet the row must still be there once the service has
        // run, which the count of one checks.
        TransferUtils.addTransferItem(app, new TransferItem(type, 2, "song.mp3", "", 1, 0, "/missing/song.mp3",
                String.valueOf(System.currentTimeMillis()), 100, "", TransferUtils.makeFileIdForUpload(type, "root", "song.mp3", 1), "root", "", -1L));
        service = CloudScreens.startTransfers();
        // Proves the row exists before sign-out, so the later count of zero comes from the
        // sign-out and not from a table that was already empty.
        assertEquals(1, transfers(type));
    }

    private int transfers(int type) {
        // Filters on the type column only, so rows of other clouds never count; try-with-resources
        // closes the cursor before the count is returned.
        try (Cursor c = app.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, "type = ?", new String[]{String.valueOf(type)}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void dropboxSignOut() {
        DropBox2Utils.setAccessToken("token-1");
        DropBox2Utils.setUserEmail("listener@example.com");
        queueUpload(3);

        Activity info = Robolectric.buildActivity(ActivityDropBox2LoginInfo.class).setup().get();
        info.findViewById(R.id.btn_logout).performClick();
        // Runs the work the click posted to the main looper, so the asserts see its results.
        ShadowLooper.idleMainLooper();

        assertNull(DropBox2Utils.getAccessToken());
        assertEquals(0, transfers(3));
        assertTrue(info.isFinishing());
    }

    @Test
    public void googleDriveSignOut() {
        GomAudioPreferences.setGDAccount(app, "drive@example.com");
        queueUpload(6);

        Activity info = Robolectric.buildActivity(ActivityGoogleDriveLoginInfo.class).setup().get();
        info.findViewById(R.id.btn_logout).performClick();
        ShadowLooper.idleMainLooper();

        // After a Drive sign-out the stored account is an empty string, not null.
        assertEquals("", GomAudioPreferences.getGDAccount(app));
        assertEquals(0, transfers(6));
        assertTrue(info.isFinishing());
    }
}
