/*
 * Reacts to headset plug and unplug broadcasts, and to the system's audio-becoming-noisy
 * broadcast, by starting the playback service with a pause or play action. Each action depends on
 * a user preference that is read on every event. Pausing also asks the application's service
 * interface whether playback is running. No state is kept between broadcasts.
 */
package com.solnezo.gomaudio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public class HeadsetReceiver extends BroadcastReceiver implements Constants
{
    private static String			TAG = "HeadsetReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {

        LogManager.d(TAG, "HeadsetReceiver onReceive():" + intent.toString());

        final String action = intent.getAction();

        // A null or empty action matches none of the branches below, so the broadcast is ignored.
        if(TextUtils.isEmpty(action))
        {
            return;
        }

        if(action.equals(Intent.ACTION_HEADSET_PLUG))
        {
            // The plug broadcast reports 0 for unplugged and 1 for plugged; when the extra is
            // absent, -1 is returned and falls to the default case, which does nothing.
            int state = intent.getIntExtra("state", -1);

            switch(state)
            {
            case 0:
               if (GomAudioPreferences.isStopWhenHeadsetUnplugged(context) && GomAudioApplication.getInstance().getServiceInterface().isPlaying()) {
                    // Setting the package keeps the action intent inside this app, and the compat
                    // helper starts the service with it.
                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.PAUSE").setPackage(context.getPackageName()));
                    LogManager.d(TAG, "ACTION_HEADSET_PLUG ServiceActions.PAUSE");
                }

                break;
            case 1:
                // Unlike the unplug case, this does not check whether playback is already running.
                // The sticky state delivered when the receiver registers is no plug event.
                if (!isInitialStickyBroadcast() && GomAudioPreferences.isPlayWhenHeadsetPlugged(context)) {

                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.PLAY").setPackage(context.getPackageName()));
                    LogManager.d(TAG, "ACTION_HEADSET_PLUG ServiceActions.PLAY");
                }
                break;
            default:
                break;
            }
        }
        else if(action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        {
            // This broadcast comes when audio is about to move from headphones or similar output
            // to the speaker, so the same pause rule as unplugging applies here.
            if (GomAudioPreferences.isStopWhenHeadsetUnplugged(context) && GomAudioApplication.getInstance().getServiceInterface().isPlaying()) {
                Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.PAUSE").setPackage(context.getPackageName()));
            }
        }
    }
}
