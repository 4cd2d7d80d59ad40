/*
 * Stand-in for the GCM client helper library's com.google.android.gcm.GCMBroadcastReceiver (an
 * old SDK-extras jar that no registry serves): passes each push broadcast on to the app's intent
 * service, named by getGCMIntentServiceClassName.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String className = getGCMIntentServiceClassName(context);
        Intent service = new Intent(intent);
        service.setClassName(context, className);
        context.startService(service);
        if (isOrderedBroadcast()) {
            setResult(android.app.Activity.RESULT_OK, null, null);
        }
    }

    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
