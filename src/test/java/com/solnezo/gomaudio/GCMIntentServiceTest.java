/*
 * Checks that a push broadcast becomes one notification whose tap intent depends on the message's
 * link extras. deliver sends the broadcast, lets the main looper run so the receiver can start the
 * service, asserts that the started service is GCMIntentService, runs that intent through it
 * directly and returns the single notification posted. Each test builds the push intent, then
 * reads title, text and the content intent's saved intent from the result.
 */
package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    /** The push broadcast as GCM sends it: the manifest's receiver hands it to the service, which notifies. */
    private Notification deliver(Intent push) {
        Application app = RuntimeEnvironment.getApplication();
        // The app's package is added as category so the broadcast matches the receiver declared
        // for this app.
        push.addCategory(app.getPackageName());
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        // create().handleIntent() runs the service's work on the test thread, so the notification
        // is already posted on the next line.
        Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is required, so a second one posted for the same push fails
        // here.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** A push message with title, message, url and landing type shows a notification that opens its landing. */
    @Test
    public void pushMessageBuildsNotificationThatOpensItsLanding() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("title", "New songs");
        push.putExtra("message", "Listen now");
        // The URL has spaces at both ends; the assertion below expects them trimmed in the landing
        // intent's data.
        push.putExtra("url", " https://m.vendor.example/notice ");
        push.putExtra("landingtype", "web");
        Notification notification = deliver(push);
        assertEquals("New songs", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Listen now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent landing = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://m.vendor.example/notice", landing.getDataString());
    }

    /** A message without url and landing type opens the main screen. */
    @Test
    public void pushMessageWithoutLinkOpensMain() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("title", "Hello");
        push.putExtra("message", "Plain message");
        Notification notification = deliver(push);
        assertEquals("Plain message", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ActivityMain.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
