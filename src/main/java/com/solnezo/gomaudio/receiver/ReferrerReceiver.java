/*
 * Handles Play Store install-referrer broadcasts by storing the referrer string from the intent
 * extras in app preferences, then handing the same intent to the analytics library's campaign
 * receiver. Other actions are only logged.
 */
package com.solnezo.gomaudio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class ReferrerReceiver extends BroadcastReceiver {
    private static final String TAG = "ReferrerReceiver";
    private static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String KEY_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent i) {
        LogManager.d(TAG, "onReceive:" + i.getAction());
        if (ACTION_INSTALL_REFERRER.equals(i.getAction())) {
            try {
                Bundle bundle = i.getExtras();
                // With no extras nothing is stored, but the intent is still passed on to the
                // campaign receiver below.
                if (bundle != null) {
                    String referrer = bundle.getString(KEY_REFERRER);
                    LogManager.d(TAG, "extras:" + bundle.toString());
                    LogManager.d(TAG, "referrer:" + referrer);
                    GomAudioPreferences.setReferrerData(context, referrer);
                }
                new CampaignTrackingReceiver().onReceive(context, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
