/*
 * Tells the GCM broadcast receiver to hand incoming GCM intents to GCMIntentService, and logs the
 * class name it returns.
 */
package com.solnezo.gomaudio;

import android.content.Context;

import com.solnezo.gomaudio.util.LogManager;
import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {
	@Override
    protected String getGCMIntentServiceClassName(Context context) {
		String name = GCMIntentService.class.getName();
		LogManager.i("GCMReceiver", "getGCMIntentServiceClassName:" + name);
        return name;
    }
}
