/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics, play-services-analytics,
 * whose implementation artifact the registry here does not serve): hands out trackers configured
 * from a tracker XML resource (ga_trackingId).
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;
    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context);
        }
        return sInstance;
    }

    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        try (XmlResourceParser parser = mContext.getResources().getXml(configResId)) {
            String name = null;
            // Only ga_trackingId is read here; the library also applies other tracker keys such as
            // ga_sampleFrequency and ga_anonymizeIp.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && "ga_trackingId".equals(name)) {
                    tracker.set("&tid", parser.getText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracker;
    }
}
