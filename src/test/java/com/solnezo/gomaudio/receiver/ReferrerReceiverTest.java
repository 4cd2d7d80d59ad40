package com.solnezo.gomaudio.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {
    /** The store's install-referrer broadcast reaches the manifest's receiver, which stores the referrer's parameters. */
    @Test
    public void installReferrerBroadcastIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_campaign=launch"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("store", GomAudioPreferences.getReferrerData(app, "utm_source"));
        assertEquals("launch", GomAudioPreferences.getReferrerData(app, "utm_campaign"));
    }
}
