package com.solnezo.gomaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    private Notification deliver(Intent push) {
        Context app = ApplicationProvider.getApplicationContext();
        new GCMReceiver().onReceive(app, push);
        Intent service = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** A push message with title, message, url and landing type shows a notification that opens its landing. */
    @Test
    public void pushMessageBuildsNotification() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("title", "New songs");
        push.putExtra("message", "Listen now");
        push.putExtra("url", " https://m.vendor.example/notice ");
        push.putExtra("landingtype", "web");
        Notification notification = deliver(push);
        assertEquals("New songs", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Listen now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.contentIntent);
    }

    /** A message without url and landing type still notifies. */
    @Test
    public void pushMessageWithoutLinkStillNotifies() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("title", "Hello");
        push.putExtra("message", "Plain message");
        Notification notification = deliver(push);
        assertEquals("Plain message", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
