/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics, not served by
 * the registry). Analytics is not used here: the install referrer it would report is only
 * logged. The app stores the referrer itself (ReferrerReceiver).
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.i("CampaignTracking", "campaign: " + intent.getStringExtra("referrer"));
        }
    }
}
