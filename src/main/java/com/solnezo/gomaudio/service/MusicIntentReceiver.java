/*
 * Turns system broadcasts into startService intents for this package's playback service: noisy
 * audio output, headset plug changes and media button presses. A custom "editor_sync_lyrics"
 * broadcast sets a static flag, and while it is set, headset plug and media button broadcasts are
 * dropped. Preferences decide whether unplugging pauses and whether plugging in plays; auto-play
 * also needs the telephone helper to report inactive.
 */
package com.solnezo.gomaudio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.TelephoneStateHelper;

public class MusicIntentReceiver extends BroadcastReceiver {
	
	
    private static String TAG = MusicIntentReceiver.class.getSimpleName();
    /**
     * Static, so the flag outlasts the onReceive call that set it. It changes only when another
     * "editor_sync_lyrics" broadcast arrives or the process restarts.
     */
    private static boolean isEditorSyncLyrics = false;
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	LogManager.e(TAG, "xyz MusicIntentReceiver onReceive():" + intent.toString());
    	TelephoneStateHelper telephoneStateHelper = ((GomAudioApplication)context.getApplicationContext()).getTelephoneStateHelper();
    	// The noisy check comes before the lyrics flag, so pausing on noisy output still works
    	// during lyrics sync. When the preference is off, the action matches none of the later
    	// branches and nothing happens.
    	if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                && GomAudioPreferences.isStopWhenHeadsetUnplugged(context) == true) {
            context.startService(new Intent("com.solnezo.gomaudio.service.action.PAUSE").setPackage(context.getPackageName()));
        } else if (intent.getAction().equals("editor_sync_lyrics")) {
        	// A missing extra reads as false, which ends the sync mode.
        	isEditorSyncLyrics = intent.getBooleanExtra("editor_sync_lyrics", false);
        	return;
        } else if (isEditorSyncLyrics)  {
        	// Headset and media button events are ignored while lyrics are being synced in the editor
        	return;
        } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
        	// The service gets HEADSET_PLUG on every plug broadcast, before and regardless of the
        	// pause or play decision below.
        	context.startService(new Intent("com.solnezo.gomaudio.service.action.HEADSET_PLUG").setPackage(context.getPackageName()));
            // A missing "state" extra gives -1, which falls to default, so only the HEADSET_PLUG
            // notice is sent.
            int headState = intent.getIntExtra("state", -1);
            switch (headState) {
            case 0: // unplugged
            	if (GomAudioPreferences.isStopWhenHeadsetUnplugged(context)) {
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.PAUSE").setPackage(context.getPackageName()));
                }
            	break;
            case 1: // plugged
            	// Auto-play on plug-in needs both the preference and
            	// telephoneStateHelper.isActive() returning false.
            	if (GomAudioPreferences.isPlayWhenHeadsetPlugged(context)
						&& telephoneStateHelper.isActive() == false) {
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.PLAY").setPackage(context.getPackageName()));
                }
            	break;
            default:
                break;
            }
            LogManager.e(TAG, "xyz ACTION_HEADSET_PLUG " + headState + " ^ " + telephoneStateHelper.isActive() + " ^ " + GomAudioPreferences.isPlayWhenHeadsetPlugged(context));
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent keyEvent = (KeyEvent)intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only key-down is handled, so a press and release produce one command, not two.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            	return;
            }
            switch (keyEvent.getKeyCode()) {
                // The headset hook button and play/pause both toggle playback.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK").setPackage(context.getPackageName()));
                    break;

                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.PLAY").setPackage(context.getPackageName()));
                    break;

                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.PAUSE").setPackage(context.getPackageName()));
                    break;

                case KeyEvent.KEYCODE_MEDIA_STOP:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.STOP").setPackage(context.getPackageName()));
                    break;

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.NEXT").setPackage(context.getPackageName()));
                    break;

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.PREV").setPackage(context.getPackageName()));
                    break;

                // Fast-forward and rewind skip to the next or previous track rather than seeking.
                // Key codes not listed are ignored.
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.NEXT").setPackage(context.getPackageName()));
                    break;

                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    context.startService(new Intent("com.solnezo.gomaudio.service.action.PREV").setPackage(context.getPackageName()));
                    break;
            }
        }
    }
}
