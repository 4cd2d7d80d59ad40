/*
 * Stand-in for Google Analytics v4's CampaignTrackingReceiver (play-services-analytics, not
 * served here): takes the install-referrer broadcast and reads its campaign parameters. There is
 * no analytics service here to pass them to, so they go to the log.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        Uri campaign = Uri.parse("?" + referrer);
        Log.d("GAv4", "campaign source=" + campaign.getQueryParameter("utm_source")
                + " medium=" + campaign.getQueryParameter("utm_medium"));
    }
}
