/*
 * Stand-in for Google Analytics v4's Tracker (play-services-analytics, not served here): keeps the
 * tracker's fields and merges them into each hit it sends. There is no analytics service here,
 * so a sent hit goes to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";
    private final Map<String, String> mFields = new HashMap<>();

    public void set(String key, String value) {
        mFields.put(key, value);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mFields);
        hit.putAll(params);
        Log.d(TAG, "hit " + hit);
    }
}
