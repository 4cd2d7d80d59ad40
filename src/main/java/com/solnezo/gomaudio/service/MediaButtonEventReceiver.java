/*
 * Turns media button presses and audio-becoming-noisy broadcasts into playback service actions,
 * and tracks a lyrics-sync editing mode that an app broadcast switches on and off. A static flag
 * holds that mode. While it is on, keys go to a single static listener instead of the service, and
 * a noisy event also calls the listener's eject callback. Otherwise most keys start the service
 * directly. The headset hook and play/pause keys are timed against static click stamps to tell
 * single, double and triple presses apart, then handed to a static Handler that starts the
 * service. All of this state is static and so is shared by every instance.
 */
package com.solnezo.gomaudio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public class MediaButtonEventReceiver extends BroadcastReceiver {


    private static String       TAG = "MediaButtonEventReceiver";

    /**
     * Message codes read by mHandler's switch; a code with no case there is dropped.
     */
    private static final int MSG_LONGPRESS_TIMEOUT = 1;
    /** Toggle play/pause */
    private static final int MSG_TOOGLE_PLAY = 2;
    private static final int MSG_NEXT = 3;
    private static final int MSG_PREVIOUS = 4;
    private static final int MSG_HEADSET_PLUG = 5;
    /**
     * Event time of the last press counted as a single press. It is 0 until the first one, so any
     * first press whose event time is 500 ms or more counts as single.
     */
    private static long mLastClickTime1;
    /**
     * Event time of the last press counted as a double press; triple-press detection compares
     * against it.
     */
    private static long mLastClickTime2;
    /**
     * Static, so a listener set through any instance is seen by every instance, including those
     * the system creates per broadcast; while it is null, lyrics-sync key events are dropped.
     */
    private static OnMediaButtonReceiverListener mOnMediaButtonReceiverListener = null;
    /**
     * Set from the editor_sync_lyrics broadcast and read on later broadcasts; it stays false until
     * that broadcast arrives and lasts only as long as the process.
     */
    private static boolean isEditorSyncLyrics = false;
    /**
     * Callbacks used only while lyrics-sync mode is on; none runs when no listener is set.
     */
    public interface OnMediaButtonReceiverListener {
        public void onPlay();

        public void onPause();

        public void onPlayPause();

        public void onEject();
    }

    public MediaButtonEventReceiver() {
        super();
    }

    /**
     * Set on each onReceive and passed to mHandler messages as the context they start the service
     * with.
     */
    private Context myContext;
    public void setOnMediaButtonReceiverListener(OnMediaButtonReceiverListener l) {
        mOnMediaButtonReceiverListener = l;
        LogManager.v(TAG, "MediaButtonEventReceiver setOnMediaButtonReceiverListener:" + mOnMediaButtonReceiverListener);
    }

    /**
     * Clears the shared listener for all instances, so later lyrics-sync key events are dropped.
     */
    public void destory() {
        mOnMediaButtonReceiverListener = null;
        LogManager.e(TAG, "MediaButtonEventReceiver unsetOnMediaButtonReceiverListener:" + mOnMediaButtonReceiverListener);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        myContext = context;

        LogManager.e(TAG, "MediaButtonEventReceiver onReceive:" + intent.toString());

        final String action =  intent.getAction();
        if(TextUtils.isEmpty(action))
        {
            return;
        }

        // Only this broadcast changes the mode; a missing extra turns it off.
        if (action.equals("com.solnezo.gomaudio.service.broadcast.editor_sync_lyrics")) {
            isEditorSyncLyrics = intent.getBooleanExtra("editor_sync_lyrics", false);

        } else if(action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        {

            // In lyrics-sync mode the listener's eject runs first, and the usual pause check still
            // follows.
            if (isEditorSyncLyrics) {
                if (mOnMediaButtonReceiverListener != null) {
                    mOnMediaButtonReceiverListener.onEject();
                }
            }
            if (GomAudioPreferences.isStopWhenHeadsetUnplugged(context) && GomAudioApplication.getInstance().getServiceInterface().isPlaying()) {
                Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.PAUSE").setPackage(context.getPackageName()));
            }
        }
        else if(action.equals(Intent.ACTION_MEDIA_BUTTON))
        {
            // The flag is cleared before returning, so each time it is set exactly one media
            // button broadcast is swallowed, whatever key it carries.
            if( GomAudioPreferences.getBluetoothCarAudioAutoPlayEventSkip(context)){
                // Skip the one play event flagged for Bluetooth car audio.
                GomAudioPreferences.setBluetoothCarAudioAutoPlayEventSkip(context, false);
                LogManager.d(TAG, "BluetoothCarAudioAutoPlayEventSkip");
                return;
            }

            final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            if (null != keyEvent) {
                // Only key-down is acted on; otherwise the key-up of the same press would fire its
                // action a second time.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return;

                // Explicit service intent whose action only the non-editor switch fills in; in
                // lyrics-sync mode it is built but not used.
                final Intent i = new Intent(context, GomAudioService.class).setPackage(context.getPackageName());
                i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                long eventtime = keyEvent.getEventTime();

                // In lyrics-sync mode keys go to the listener and the service is not started; stop
                // and pause both map to onPause.
                if (isEditorSyncLyrics) {
                    int keyCode = keyEvent.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        {
                            if (mOnMediaButtonReceiverListener != null) {
                                mOnMediaButtonReceiverListener.onPlayPause();
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        {
                            if (mOnMediaButtonReceiverListener != null) {
                                mOnMediaButtonReceiverListener.onPlay();
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        {
                            if (mOnMediaButtonReceiverListener != null) {
                                mOnMediaButtonReceiverListener.onPause();
                            }
                            break;
                        }
                        default:
                        {
                            LogManager.e(TAG, "MediaButtonEventReceiver keyEvent1:" + keyEvent.getKeyCode());
                            break;
                        }
                    }
                }
                else
                {
                    LogManager.e(TAG, "ACTION_MEDIA_BUTTON keyEvent.getKeyCode:" + keyEvent.getKeyCode());
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                        {
                            i.setAction("com.solnezo.gomaudio.service.action.STOP");
                            LogManager.e(TAG, "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_STOP");
                            break;
                        }
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        {
                            LogManager.e(TAG, "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_HEADSETHOOK|KEYCODE_MEDIA_PLAY_PAUSE");
                            // Single press toggles, double press skips forward, triple press goes back
                            if (eventtime > 0 && eventtime - mLastClickTime1 < 500L) {
                                // With presses at 1000, 1300 and 1450 ms: 1000 is more than 500
                                // after the stored 0, so it toggles and stores 1000. 1300 is 300
                                // after that and more than 500 after mLastClickTime2, so it stores
                                // 1300 and sends next. 1450 is within 500 of both, so it sends
                                // previous. The toggle from the first press has already been sent
                                // by then.
                                if (eventtime - mLastClickTime2 < 500L) {
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_PREVIOUS, myContext));
                                }
                                else {
                                    mLastClickTime2 = eventtime;
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_NEXT, myContext));
                                }
                            }
                            else {
                                mLastClickTime1 = eventtime;
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_TOOGLE_PLAY, myContext));
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        {
                            i.setAction("com.solnezo.gomaudio.service.action.PAUSE");
                            LogManager.e(TAG, "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_PAUSE");
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        {
                            i.setAction("com.solnezo.gomaudio.service.action.PLAY");
                            LogManager.e(TAG, "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_PLAY");
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                        {
                            i.setAction("com.solnezo.gomaudio.service.action.NEXT");
                            LogManager.e(TAG, "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_NEXT");
                            break;
                        }

                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        {
                            i.setAction("com.solnezo.gomaudio.service.action.PREV");
                            LogManager.e(TAG, "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_PREVIOUS");
                            break;
                        }
                        default:
                        {
                            LogManager.e(TAG, "MediaButtonEventReceiver keyEvent2:" + keyEvent.getKeyCode());
                            break;
                        }
                    }
                    // Starts the service with the action chosen above; for hook and play/pause the
                    // action stays unset, because the handler starts the service for those keys.
                    Utils.startServiceCompat(context, i);
                }
            }
        }
    }

    /**
     * The no-argument constructor ties this Handler to the looper of the thread that initializes
     * the class; each message's obj must be the Context used to start the service.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Context context = (Context)msg.obj;
            switch (msg.what) {
                case MSG_TOOGLE_PLAY:
                {
                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK").setPackage(context.getPackageName()));
                    break;
                }
                case MSG_NEXT:
                {
                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.NEXT").setPackage(context.getPackageName()));
                    break;
                }
                case MSG_PREVIOUS:
                {
                    // A previous-track message stops playback, then sends the previous action
                    // twice, each as its own service start.
                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.STOP").setPackage(context.getPackageName()));
                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.PREV").setPackage(context.getPackageName()));
                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.PREV").setPackage(context.getPackageName()));
                    break;
                }
                case MSG_HEADSET_PLUG:
                {
                    Utils.startServiceCompat(context, new Intent("com.solnezo.gomaudio.service.action.HEADSET_PLUG").setPackage(context.getPackageName()));
                    break;
                }
                // Unknown codes, including MSG_LONGPRESS_TIMEOUT, start nothing.
                default:
                    return;
            }
        }
    };
}
