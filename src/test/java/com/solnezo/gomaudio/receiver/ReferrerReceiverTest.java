/*
 * Sends the INSTALL_REFERRER broadcast to the app's own package with a referrer query string, then
 * runs the main looper so the receiver handles it. Each utm parameter is then read back from
 * GomAudioPreferences.getReferrerData by its own key.
 */
package com.solnezo.gomaudio.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

    @Test
    public void installReferrerIsStoredForTheTracker() {
        Context context = RuntimeEnvironment.getApplication();
        // The referrer is a query string whose key=value pairs, joined by &, are each expected to
        // be stored under their key.
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName())
                .putExtra("referrer", "utm_source=store&utm_medium=banner");
        // setPackage limits delivery to this app's receivers.
        context.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // assertions.
        ShadowLooper.idleMainLooper();

        assertEquals("store", GomAudioPreferences.getReferrerData(context, "utm_source"));
        assertEquals("banner", GomAudioPreferences.getReferrerData(context, "utm_medium"));
    }
}
