/*
 * Robolectric tests for ActivityBridgeAlpha's install button. The first test checks that a tap
 * starts a view intent for a store page. It also checks that coming back to the screen, played by
 * pause then resume, finishes it with RESULT_INSTALL. The second test shows that when no activity
 * can take that intent, the screen stays open after the same round trip.
 */
package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityBridgeAlphaTest {

    @Test
    public void installOpensTheStorePageAndReportsItOnReturn() {
        ActivityController<ActivityBridgeAlpha> controller = Robolectric.buildActivity(ActivityBridgeAlpha.class).setup();
        ActivityBridgeAlpha activity = controller.get();

        activity.findViewById(R.id.btn_bridge_install).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.solnezo.gombridge", store.getDataString());

        // Pausing and resuming plays the user leaving for the store and coming back; the result
        // code and finishing are checked only after that return.
        controller.pause().resume();
        assertEquals(ActivityBridgeAlpha.RESULT_INSTALL, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installOnADeviceWithoutAStoreKeepsTheScreenOpen() {
        // No app on the device handles the store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityController<ActivityBridgeAlpha> controller = Robolectric.buildActivity(ActivityBridgeAlpha.class).setup();
        ActivityBridgeAlpha activity = controller.get();

        activity.findViewById(R.id.btn_bridge_install).performClick();

        controller.pause().resume();
        assertFalse(activity.isFinishing());
    }
}
