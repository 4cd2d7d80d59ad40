/*
 * Runs music playback as an Android service: one media player plays the current item of one of
 * several play queues held by a PlayQueueWrapper (local, podcast, cloud, music cast and on-theme).
 * Commands come from start intents handled in onStartCommand (media buttons are turned into such
 * intents), from the binder stub, from audio-focus callbacks and from the player's own callbacks.
 * Starting an item runs play, tryToGetAudioFocus, prepare, queryDataSource, prepareDataSource
 * (some routes go through an async task or proxy first), setDataSource and prepareAsync;
 * onPrepared then calls configAndStartMediaPlayer, which posts a resume to a worker HandlerThread.
 * The fields mState, mPlayerInitialized, mIsSupposedToBePlaying and mAudioFocus are shared by all
 * these paths. Every change is announced through package-scoped broadcasts from notifyChange and
 * mirrored to the notification, the media session and the remote controller.
 */
package com.solnezo.gomaudio.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;
import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.GomMediaPlayer;
import com.solnezo.gomaudio.cloud.ftp.FTPSite;
import com.solnezo.gomaudio.cloud.ftp.FtpUtils;
import com.solnezo.gomaudio.cloud.ftp.HttpGetProxyServer;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.floating.FloatingLyricsView;
import com.solnezo.gomaudio.lockscreen.ScreenStateReceiver;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitLogClient;
import com.solnezo.gomaudio.playqueue.LocalAudioInfoQuerier;
import com.solnezo.gomaudio.playqueue.MusiccastInfoQuerier;
import com.solnezo.gomaudio.playqueue.OnThemeInfoQuerier;
import com.solnezo.gomaudio.playqueue.PlayQueueWrapper;
import com.solnezo.gomaudio.playqueue.PodcastInfoQuerier;
import com.solnezo.gomaudio.playqueue.UPlusBoxInfoQuerier;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MusicFocusable so AudioFocusHelper can report focus changes back through
 * onGainedAudioFocus and onLostAudioFocus, and acts as the player's listener for prepared,
 * completion, error, buffering and seek-complete events; ensureMediaPlayer registers these
 * listeners again each time it is called.
 */
public class GomAudioService extends Service implements Constants, MusicFocusable, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener {

    private static final String TAG = "GomAudioService";

    private static final String PLAY_ERROR_CONTENT = "(PLAY_ERROR_CONTENT)";
    private boolean isForeground;
    private Handler mHandler;
    /**
     * Created in onCreate, so it runs on the main looper; it only ever carries the section-repeat
     * runnable, which reposts itself every 500 ms while a repeat section is active.
     */
    private Handler mSectionRepeatHandler;
    private VolumeChangeContentObserver mVolChangeObserver;

    public boolean isStartForeground() {
        return isForeground;
    }

    public void setStartForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    /**
     * Holds the most recent start id from onStartCommand; onUnbind passes it to stopSelf, so a
     * start that arrived after this id keeps the service running. It stays -1 until the first
     * start command.
     */
    private int mServiceStartId = -1;

    private MediaSessionCompat mediaSession;

    /**
     * Package-private so helpers in this package can reach it; it drives the status bar entry and
     * whether the service runs in the foreground.
     */
    PlaybackNotification mPlaybackNotification;

    private HeadsetReceiver mHeadsetReceiver;
    private WifiManager.WifiLock mWifiLock;

    /**
     * The intent to play, kept apart from mState: isPlaying reports true only when this flag is
     * set and the state is neither Preparing nor Stopped, so a item still being prepared reads as
     * not playing.
     */
    private boolean mIsSupposedToBePlaying = false;

    /**
     * Created lazily by ensureMediaPlayer and set back to null only by releasePlayer; most code
     * checks for null before touching it.
     */
    public GomMediaPlayer mPlayer = null;
    /**
     * At most one music cast playlist lookup is tracked here; prepareMusicCastAsync cancels the
     * previous task before storing a new one.
     */
    private PrepareMusicCastAsyncTask mMusicCastAsyncTask = null;

    private AudioFocusHelper mAudioFocusHelper = null;
    private Runnable mSectionRepeatRunnable;

    /**
     * FocusLoss marks a pause made by configAndStartMediaPlayer after focus was lost without
     * ducking, and only that reason makes onGainedAudioFocus restart playback; a UserRequest pause
     * stays paused when focus returns.
     */
    private enum PauseReason {
        UserRequest, 
        FocusLoss,   
    };

    /**
     * Focused plays at full gain, NoFocusCanDuck keeps playing at DUCK_VOLUME when the external
     * sound control preference is on, and NoFocusNoDuck pauses a playing item.
     */
    private enum AudioFocus {
        NoFocusNoDuck,
        NoFocusCanDuck,
        Focused,
    };

    /**
     * Moves through Retrieving, Preparing, Paused, Playing, Buffering and Stopped; duration,
     * position and seek treat Preparing and Stopped as having no usable player.
     */
    private State mState = State.Retrieving;
    private PauseReason mPauseReason = PauseReason.UserRequest;
    private AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;
    /**
     * Shuffle, repeat mode and the queue id below are overwritten from preferences by
     * loadPreferences in onCreate, and the setters write them back, so these initial values only
     * apply before that.
     */
    private boolean mIsShuffle = false;
    private int mRepeatMode = Constants.REPEAT_ALL;

    /**
     * Derived from the data path: true for http, https and ftp paths. It decides wifi locking,
     * whether buffering and seek-complete listeners are attached, and how prepareDataSource routes
     * cloud, music cast and on-theme items.
     */
    private boolean mIsStreaming = false;
    /**
     * True only between onPrepared and the next stop or failed setDataSource; play() resumes when
     * it is set and runs a full prepare otherwise.
     */
    private boolean mPlayerInitialized = false;
    /**
     * Consecutive errors are counted until an item prepares, because only onPrepared resets the
     * count. With a threshold of 3, the first and second errors skip to the next item and the
     * third stops playback.
     */
    private int mErrorCount = 0;
    private static final int ERROR_COUNT_THRESHOLD = 3;
    /**
     * A one-shot permission to stream over mobile data, read by queryDataSource; stop(boolean)
     * clears it whenever a player exists.
     */
    private boolean mIsUserConfirm = false;

    /**
     * Mirrors the wrapper's current queue; the play overloads and changeQueue keep the two in
     * step, and notifyChange persists it when queue_changed is sent so the next onCreate can
     * restore it.
     */
    private int mCurrentPlayQueueId = -1;
    private PlayQueueWrapper mPlayQueueWrapper;

    /**
     * Player gain, not system volume: 0.2 lowers output to a fifth while ducking and 1.0 restores
     * full gain.
     */
    private static final float DUCK_VOLUME = 0.2f;
    private static final float DUCK_VOLUME_RELEASE = 1.0f;

    /**
     * One binder per service instance; ServiceStub keeps only a weak reference to the service, so
     * holding the binder does not keep the service object reachable.
     */
    private final IBinder mBinder = new ServiceStub(this);

    /**
     * Message codes for WorkThreadHandler, sent by doWorkThread; codes not listed here are ignored
     * by the handler.
     */
    public static final int WORK_THREAD_RESUME = 1;
    public static final int WORK_THREAD_NEXT = 2;
    public static final int WORK_THREAD_PREV = 3;
    public static final int WORK_THREAD_PREV_WITHOUT_SEEK = 4;
    private WorkThreadHandler mWorkThreadhandler;
    private HandlerThread mWorkThread;

    /**
     * Registered in onCreate and unregistered in onDestroy; setRemoteControlPlaybackState forwards
     * every playback state to it before updating the media session.
     */
    private AudioRemoteContorller mAudioRemoteContorller;
    /**
     * Stream URLs parsed from a music cast playlist and the index of the one being tried; onError
     * advances the index to fall back to the next URL.
     */
    private ArrayList<String> mMusicCastStreamUrlList;
    private int mMusicCastStreamUrlIndex;
    /**
     * The local proxy that serves the current FTP item over HTTP; prepareFTP stops and drops any
     * previous proxy before building a new one.
     */
    private HttpGetProxyServer mHttpGetProxyServer;
    /**
     * The keyguard lock is created once here and handed to ScreenStateReceiver, which receives
     * screen on and off events.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    private KeyguardManager keyguardManager;
    private ScreenStateReceiver mScreenStateReceiver;

    @Override
    public void onCreate() {
        LogManager.d(TAG, "onCreate:" + getPackageName());
        super.onCreate();
        // Preferences load first so the saved queue id, shuffle and repeat mode are in place
        // before the queues are selected and restored below.
        loadPreferences();
        // Headset plug and audio-becoming-noisy broadcasts go to HeadsetReceiver; it is
        // unregistered first thing in onDestroy.
        mHeadsetReceiver = new HeadsetReceiver();
        IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mHeadsetReceiver, headsetFilter);

        // A full wifi lock that is acquired only while a streaming item is set up or playing and
        // released on pause, stop or a local item.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        mAudioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
        // Each queue is described by its id, a storage name, a content URI and a querier that
        // reads item details from the content resolver; the cloud queue uses a describable that
        // takes the service instead of a URI. All five must be registered before loadPlayQueues so
        // each one is restored.
        mPlayQueueWrapper = new PlayQueueWrapper(this);
        // queue ids: 0 local, 1 podcast, 2 uplusbox, 3 musiccast, 4 ontheme
        PlayQueueWrapper.PlayQueueDescribable localQueue = new PlayQueueWrapper.PlayQueueDescribable(Constants.PLAYQUEUE_ID_LOCAL,
                "goma_playqueue_local", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new LocalAudioInfoQuerier(getContentResolver()));
        PlayQueueWrapper.PlayQueueDescribable podcastQueue = new PlayQueueWrapper.PlayQueueDescribable(Constants.PLAYQUEUE_ID_PODCAST,
                "goma_playqueue_podcast", GomAudioStore.Podcast.Episodes.CONTENT_URI,
                new PodcastInfoQuerier(getContentResolver()));
        PlayQueueWrapper.UBoxPlayQueueDescribable uBoxQueue = new PlayQueueWrapper.UBoxPlayQueueDescribable(this, Constants.PLAYQUEUE_ID_CLOUD,
                "goma_playqueue_uplusbox", new UPlusBoxInfoQuerier(getContentResolver()));
        PlayQueueWrapper.PlayQueueDescribable musicCastQueue = new PlayQueueWrapper.PlayQueueDescribable(Constants.PLAYQUEUE_ID_MUSICCAST,
                "goma_playqueue_musiccast", GomAudioStore.MusicCast.PlayList.CONTENT_URI,
                new MusiccastInfoQuerier(getContentResolver()));
        PlayQueueWrapper.PlayQueueDescribable onThemeQueue = new PlayQueueWrapper.PlayQueueDescribable(Constants.PLAYQUEUE_ID_ONTHEME,
                "goma_playqueue_ontheme", GomAudioStore.OnTheme.PlayList.CONTENT_URI,
                new OnThemeInfoQuerier(getContentResolver()));

        mPlayQueueWrapper.addDescribablePlayQueue(localQueue);
        mPlayQueueWrapper.addDescribablePlayQueue(podcastQueue);
        mPlayQueueWrapper.addDescribablePlayQueue(uBoxQueue);
        mPlayQueueWrapper.addDescribablePlayQueue(musicCastQueue);
        mPlayQueueWrapper.addDescribablePlayQueue(onThemeQueue);

        // Restores saved queue contents, then selects the last used queue, falling back to the
        // local queue when no queue id was saved (a negative value).
        mPlayQueueWrapper.loadPlayQueues();
        if (mCurrentPlayQueueId < 0) {
            mCurrentPlayQueueId = Constants.PLAYQUEUE_ID_LOCAL;
        }
        mPlayQueueWrapper.setCurrentPlayQueue(mCurrentPlayQueueId);
        // The saved position is written by setDataSource for every item set up. Without one
        // (negative), a non-empty queue starts at 0 and an empty queue is left untouched.
        int index = GomAudioPreferences.getLastPlayItemPosition(getApplicationContext());
        if (index >= 0) {
            mPlayQueueWrapper.setQueuePosition(index);
        } else if (mPlayQueueWrapper.getLength() > 0) {
            mPlayQueueWrapper.setQueuePosition(0);
        }

        // Both handlers bind to the looper of the thread running onCreate, so posted work runs on
        // the main thread.
        mHandler = new Handler();
        mSectionRepeatHandler = new Handler();
        // A separate looper thread for resume, next, prev and quick play work; getLooper waits
        // until the thread's looper exists, so start must come before it.
        mWorkThread = new HandlerThread("GomAudioServiceWorkHandlerThread");
        mWorkThread.setDaemon(true);
        mWorkThread.start();
        Looper workThreadLooper = mWorkThread.getLooper();
        mWorkThreadhandler = new WorkThreadHandler(workThreadLooper);
        mAudioRemoteContorller = new AudioRemoteContorller(this);
        mAudioRemoteContorller.register();
        mPlaybackNotification = new PlaybackNotification(this);
        // Watches all of Settings.System including descendants; the observer only logs the current
        // music stream volume.
        mVolChangeObserver = new VolumeChangeContentObserver(
                new Handler());
        getApplicationContext()
                .getContentResolver()
                .registerContentObserver(
                        Settings.System.CONTENT_URI, true,
                        mVolChangeObserver);
        registerConnectivityReceiver();
        // Cleared so the first play() after creation goes through prepare rather than resume.
        mPlayerInitialized = false;
        mIsSupposedToBePlaying = false;

        keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE); // 잠금상태 및 해제를 위한 객체 얻기.
        keyguardLock = keyguardManager.newKeyguardLock("keyguard"); // 잠금상태 비활성화를 위한 객체.
        registerScreenStateReceiver();

        // Posted so it runs after onCreate returns. It announces the service, drops items whose
        // query fails until one resolves or the queue is empty, creates the player early without
        // streaming listeners, and preloads synced lyrics when the current item is a local file.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyChange("com.solnezo.gomaudio.service.broadcast.service_created");
                // Each failed query removes the item at the current position, so the following
                // item moves into it; with three items of which the first two fail, two removals
                // happen and the third is queried. An exception ends the loop instead of retrying
                // forever.
                while (!mPlayQueueWrapper.queryCurrentItem()
                        && mPlayQueueWrapper.getLength() > 0) {
                    try {
                        mPlayQueueWrapper.remove(mPlayQueueWrapper
                                .getQueuePosition());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                }
                ensureMediaPlayer(false);
                String dataPath = getDataSourcePath();
                if (!TextUtils.isEmpty(dataPath)) {
                    // Uses the same scheme test as queryDataSource, so only paths that are not
                    // http, https or ftp get lyrics loaded here.
                    boolean isStreaming = dataPath.startsWith("http:")
                            || dataPath.startsWith("https:")
                            || dataPath.startsWith("ftp:");
                    if (!isStreaming) {
                        LogManager.d(TAG, "prepared dataPath:" + dataPath);
                        loadSyncLyrics(dataPath, false);
                    } else
                        LogManager.e(TAG, "prepared:" + mCurrentPlayQueueId
                                + " dataPath:" + dataPath);
                }
            }

        });

        // The session claims transport controls, media buttons and queue commands; its first state
        // offers only play and play-pause actions, and tryToGetAudioFocus activates it when
        // playback starts.
        mediaSession = new MediaSessionCompat(this, "GomAudioService");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);

        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        // Media button intents are turned into start intents for this service with the matching
        // action, so buttons share the onStartCommand path with the notification and widgets.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent intent) {
                LogManager.d(TAG, "onMediaButtonEvent:" + intent);
                if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                    // A one-shot skip: when the preference is set, it is cleared and this single
                    // button event is passed on without starting any command.
                    if (GomAudioPreferences.getBluetoothCarAudioAutoPlayEventSkip(GomAudioService.this)) {
                        GomAudioPreferences.setBluetoothCarAudioAutoPlayEventSkip(GomAudioService.this, false);
                        LogManager.d(TAG, "BluetoothCarAudioAutoPlayEventSkip");
                        return super.onMediaButtonEvent(intent);
                    }

                    KeyEvent kevent = intent
                            .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    LogManager.e(TAG, "MediaButtonEventReceiver keyEvent:"
                            + kevent);
                    // Only key-down events are handled, so one press and release gives one command
                    // rather than two.
                    if (kevent == null || kevent.getAction() != KeyEvent.ACTION_DOWN)
                        return super.onMediaButtonEvent(intent);
                    Intent i = new Intent(GomAudioService.this,
                            GomAudioService.class)
                            .setPackage(getPackageName());

                    // The target is this package's own service, and the flag lets the intent reach
                    // the package even when it is in the stopped state.
                    i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    switch (kevent.getKeyCode()) {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            i.setAction("com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK");
                            LogManager.e(TAG,
                                    "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_HEADSETHOOK|KEYCODE_MEDIA_PLAY_PAUSE");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            i.setAction("com.solnezo.gomaudio.service.action.PLAY");
                            LogManager.e(TAG,
                                    "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_PLAY");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            i.setAction("com.solnezo.gomaudio.service.action.PAUSE");
                            LogManager.e(TAG,
                                    "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_PAUSE");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            i.setAction("com.solnezo.gomaudio.service.action.STOP");
                            LogManager.e(TAG,
                                    "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_STOP");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            i.setAction("com.solnezo.gomaudio.service.action.NEXT");
                            LogManager.e(TAG,
                                    "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_NEXT");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            i.setAction("com.solnezo.gomaudio.service.action.PREV");
                            LogManager.e(TAG,
                                    "ACTION_MEDIA_BUTTON keyEvent.getKeyCode KEYCODE_MEDIA_PREVIOUS");
                            break;
                        // Unknown keys still start the service, but with no action set, so
                        // onStartCommand only records the start id for them.
                        default:
                            LogManager.e(TAG,
                                    "MediaButtonEventReceiver keyEvent2:"
                                            + kevent.getKeyCode());
                            break;
                    }
                    Utils.startServiceCompat(GomAudioService.this, i);
                }
                // Every branch ends by returning the result of the default callback handling.
                return super.onMediaButtonEvent(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        LogManager.e(TAG, "onDestroy");
        // Teardown mostly mirrors onCreate. releasePlayer runs stop(true), which saves the seek
        // position and queues and reports STOPPED; pending worker messages are then dropped so
        // none run against the released player, and the queues are saved once more before being
        // cleared.
        getApplicationContext().getContentResolver().unregisterContentObserver(
                mVolChangeObserver);

        unregisterReceiver(mHeadsetReceiver);
        unregisterConnectivityReceiver();
        mState = State.Stopped;
        releasePlayer();
        mWorkThreadhandler.removeCallbacksAndMessages(null);
        mPlayQueueWrapper.savePlayQueues();
        mPlayQueueWrapper.clear();
        unregisterScreenStateReceiver();

        if (mAudioRemoteContorller != null) {
            mAudioRemoteContorller.unregister();
        }
        mediaSession.release();
        super.onDestroy();
    }

    /**
     * Screen on and off events go to ScreenStateReceiver with the keyguard lock made in onCreate;
     * the highest priority puts this receiver ahead of others for these broadcasts.
     */
    private void registerScreenStateReceiver() {

        IntentFilter screenOffIntentFilter = new IntentFilter();
        screenOffIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOffIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenOffIntentFilter.setPriority(Integer.MAX_VALUE);

        mScreenStateReceiver = new ScreenStateReceiver(keyguardLock);
        registerReceiver(mScreenStateReceiver, screenOffIntentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws, so the exception is swallowed to let
     * onDestroy finish.
     */
    private void unregisterScreenStateReceiver() {
        if (mScreenStateReceiver != null) {
            try {
                unregisterReceiver(mScreenStateReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reacts to any change under Settings.System; onChange only logs the current music stream
     * volume and changes nothing.
     */
    private class VolumeChangeContentObserver extends ContentObserver {

        public VolumeChangeContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogManager.i(TAG, "VolumeChangeContentObserver curVol:" + getVolume());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Stops the service with the last start id when a client unbinds; returning true asks the
     * system to call onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        stopSelf(mServiceStartId);
        return true;
    }

    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectivityReceiver, intentFilter);
    }

    /**
     * Exceptions from unregistering are ignored, as for the screen state receiver.
     */
    private void unregisterConnectivityReceiver() {
        try {
            unregisterReceiver(mConnectivityReceiver);
        } catch (Exception ex) {
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(intent.getAction())) {
                notifyNetworkConnectivityChanged();
            }
        }
    };

    /**
     * Only matters while streaming: shows a toast when there is no network, or when mobile data is
     * disallowed by preference and wifi is not connected. Playback itself is not changed here.
     */
    private void notifyNetworkConnectivityChanged() {
        if (mIsStreaming) {
            boolean connected = Utils.isNetworkAvailable(GomAudioService.this);
            boolean isMobileNetworkEnabled = GomAudioPreferences
                    .isMobileNetworkEnabled(getApplicationContext());

            if (!connected
                    || (!isMobileNetworkEnabled && !Utils
                    .isWifiConnected(GomAudioService.this))) {
                Toast.makeText(GomAudioService.this,
                        R.string.common_text_error_network_disconnected,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Broadcasts are limited to this package through setPackage. A queue_changed broadcast also
     * saves the current queue id, which loadPreferences reads back on the next start.
     */
    private void notifyChange(String what) {
        LogManager.i(TAG, "notifyChange:" + what);
        Intent intent = new Intent(what).setPackage(getPackageName());
        sendBroadcast(intent);
        if ("com.solnezo.gomaudio.service.broadcast.queue_changed".equals(what)) {
            GomAudioPreferences.setLastSelectedPlayQueueId(
                    getApplicationContext(), mCurrentPlayQueueId);
        }
    }

    /**
     * Dispatches start intents by action string. START_NOT_STICKY means the system does not
     * restart the service after killing it unless intents are pending. Intents without an action
     * only update the start id.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mServiceStartId = startId;
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LogManager.i(TAG, "onStartCommand action:" + action);
            if (action.equals("com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK"))
                serviceActionTogglePlayback();
            else if (action.equals("com.solnezo.gomaudio.service.action.PLAY"))
                serviceActionPlay();
            else if (action.equals("com.solnezo.gomaudio.service.action.PAUSE"))
                serviceActionPause();
            else if (action.equals("com.solnezo.gomaudio.service.action.STOP"))
                serviceActionStop(false);
            else if (action.equals("com.solnezo.gomaudio.service.action.STOP_SOFT"))
                serviceActionStop(true);
            else if (action.equals("com.solnezo.gomaudio.service.action.PREV"))
                serviceActionPrev();
            else if (action.equals("com.solnezo.gomaudio.service.action.NEXT"))
                serviceActionNext();
            else if (action.equals("com.solnezo.gomaudio.service.action.SEEK"))
                serviceActionSeek(intent);
            else if (action.equals("com.solnezo.gomaudio.service.action.HEADSET_PLUG")) {
                // Re-applies the current system music volume through setVolume, which also resets
                // the player gain to match the current focus state, then asks clients to refresh.
                setVolume(getVolume());
                notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
            }
            else if (action.equals("com.solnezo.gomaudio.service.action.TOGGLE_REPEAT")) {
                toggleRepeatMode();
            }
            else if (action.equals("com.solnezo.gomaudio.service.action.TOGGLE_SHUFFLE")) {
                toggleShuffle();
            }
            else if (action.equals("com.solnezo.gomaudio.service.action.UPDATE_NOTIFICATION_BAR")) {
                // The notification is refreshed only when it is already in the foreground, so this
                // action never puts the service into the foreground.
                if (mPlaybackNotification != null
                        && mPlaybackNotification.isForeground()) {
                    mPlaybackNotification.updateStatusBar();
                }
            }
            else if (action.equals("com.solnezo.gomaudio.service.action.QUICKPLAY1")) {
                // The two quick play actions pass offsets 0 and 1, which serviceActionQuickPlay
                // adds to the saved widget start index.
                serviceActionQuickPlay(0);
            }
            else if (action.equals("com.solnezo.gomaudio.service.action.QUICKPLAY2")) {
                serviceActionQuickPlay(1);
            }
            else if (action.equals("com.solnezo.gomaudio.service.action.FLOATING_LYRICS")) {
                // Both floating lyrics actions use the shared view instance from getInstance, so
                // starting and unlocking act on the same view.
                FloatingLyricsView mFloatingLyricsView = FloatingLyricsView
                        .getInstance(this);
                mFloatingLyricsView.start();
            }
            else if (action.equals("com.solnezo.gomaudio.service.action.FLOATING_LYRICS_UNLOCK")) {
                FloatingLyricsView mFloatingLyricsView = FloatingLyricsView
                        .getInstance(this);
                mFloatingLyricsView.lockUI(false);
            } else {
                LogManager.e(TAG, "Action:" + action);
            }
        }
        return START_NOT_STICKY;
    }

    private void serviceActionTogglePlayback() {
        LogManager.i(TAG, "serviceActionTogglePlayback");
        playPause();
    }

    private void serviceActionPlay() {
        LogManager.i(TAG, "serviceActionPlay");
        play();
    }

    private void serviceActionPause() {
        LogManager.i(TAG, "serviceActionPause");
        pause();
    }

    /**
     * A soft stop pauses and leaves the foreground but keeps the player prepared, so a later play
     * resumes in place; a hard stop resets the player and runs the full stop path.
     */
    private void serviceActionStop(boolean soft) {
        LogManager.i(TAG, "serviceActionStop soft:" + soft);
        if (soft) {
            pause();
            mPlaybackNotification.stopForeground();
            setRemoteControlPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        } else {
            stop(true);
        }
    }

    /**
     * Passes true, so a previous command more than five seconds into an item restarts that item
     * instead of moving back.
     */
    private void serviceActionPrev() {
        LogManager.i(TAG, "serviceActionPrev");
        prev(true);
    }

    private void serviceActionNext() {
        LogManager.i(TAG, "serviceActionNext");
        next();
    }

    private void serviceActionSeek(Intent intent) {
        LogManager.i(TAG, "serviceActionSeek");
        seek(intent.getIntExtra("seek_position", 0));
    }

    /**
     * Runs on the worker thread and polls every 100 ms until the application's audio service
     * interface exists; other worker messages wait behind it meanwhile. The index is the saved
     * widget start plus the offset: a saved start of 4 with offset 1 gives 5, which plays only if
     * the quick play list has at least six entries.
     */
    private void serviceActionQuickPlay(final int appWidgetIndex) {
        if (mWorkThreadhandler != null) {
            mWorkThreadhandler.post(new Runnable() {
                @Override
                public void run() {
                    while (GomAudioApplication.getInstance().getServiceInterface().getAudioServiceInterface() == null) {
                        LogManager.e(TAG, "waiting..");
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    int index = GomAudioPreferences.getQuickPlayListIndexWidget(getApplicationContext()) + appWidgetIndex;
                    if(QuickPlayUtils.getQuickPlayList(getApplicationContext()).size() > index){
                        QuickPlayUtils.playItem(getApplicationContext(), null, index);
                    }
                    LogManager.i(TAG, "serviceActionQuickPlay index:" + index + " appWidgetIndex:" + appWidgetIndex);
                }
            });
        }
    }

    /**
     * Both overloads post with a 10 ms delay to the worker thread, where messages run one at a
     * time in order; WorkThreadHandler reads only the code, not the attached object.
     */
    public void doWorkThread(int what, Object obj) {
        LogManager.i(TAG, "doWorkThread 1 what:" + what);
        Message msg = Message.obtain(mWorkThreadhandler, what, obj);
        mWorkThreadhandler.sendMessageDelayed(msg, 10);
    }

    private void doWorkThread(int what) {
        LogManager.i(TAG, "doWorkThread 2 what:" + what);
        mWorkThreadhandler.sendEmptyMessageDelayed(what, 10);
    }

    /**
     * Runs on the worker thread, so resume, next and prev posted here run off the main thread;
     * codes other than the four constants are ignored.
     */
    private class WorkThreadHandler extends Handler {
        public WorkThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WORK_THREAD_RESUME:
                    resumeInThread();
                    break;
                case WORK_THREAD_NEXT:
                    nextInternal();
                    break;
                case WORK_THREAD_PREV_WITHOUT_SEEK:
                    prevInternal(false);
                    break;
                case WORK_THREAD_PREV:
                    prevInternal(true);
                    break;
            }
        }

    }

    /**
     * Replaces a queue's contents and starts playback at the given position. Unknown queue ids
     * throw. A queue switch broadcasts queue_changed, otherwise queue_modified is sent only if
     * setQueueArr reports a change; queues are saved before stop and play so the new item is
     * always prepared from scratch.
     */
    public void play(int queueId, String tag, long[] queueArr, int queueposition) {
        LogManager.e(TAG, "playQueuePosition");
        if (!mPlayQueueWrapper.hasPlayQueue(queueId)) {
            throw new RuntimeException("Unknown Queue ID: " + queueId);
        }
        boolean queueIdChanged = (mCurrentPlayQueueId != queueId);
        if (queueIdChanged) {
            mCurrentPlayQueueId = queueId;
            mPlayQueueWrapper.setCurrentPlayQueue(queueId);
        }
        boolean queueChanged = mPlayQueueWrapper.setQueueArr(tag, queueArr, queueposition);
        if (queueIdChanged) {
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_changed");
        }
        else if (queueChanged) {
            LogManager.e(TAG, "CALL ==> BroadcastActions.QUEUE_MODIFIED");
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_modified");
        }
        mPlayQueueWrapper.savePlayQueues();
        stop();
        play();
    }

    /**
     * Unknown queue ids throw; switching queues broadcasts queue_changed before play(pos) moves to
     * the position and prepares that item.
     */
    public void play(int queueId, int pos) {
        LogManager.d(TAG, "playQueuePosition queueId:" + queueId + " position:" + pos);
        if (!mPlayQueueWrapper.hasPlayQueue(queueId)) {
            throw new RuntimeException("Unknown Queue ID: " + queueId);
        }
        if (mCurrentPlayQueueId != queueId) {
            mCurrentPlayQueueId = queueId;
            mPlayQueueWrapper.setCurrentPlayQueue(queueId);
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_changed");
        }
        play(pos);
    }

    /**
     * stop() clears mPlayerInitialized, so the play() that follows always prepares the newly
     * selected item instead of resuming the old one.
     */
    public void play(int pos) {
        LogManager.d(TAG, "playQueuePosition position:" + pos);
        mPlayQueueWrapper.setQueuePosition(pos);
        stop();
        play();
    }

    /**
     * Nothing happens when audio focus cannot be obtained. A prepared player (for example a paused
     * one) is resumed through the worker thread; otherwise the current item is fully prepared.
     */
    public void play() {
        LogManager.d(TAG, "playQueuePosition");
        if (!tryToGetAudioFocus()) {
            return;
        }
        if (mPlayerInitialized) {
            resume();
        }
        else {
            prepare();
        }
    }

    /**
     * isPlaying is false while Preparing or Stopped, so toggling in those states takes the play
     * branch.
     */
    public void playPause() {
        LogManager.d(TAG, "playPause isPlaying():" + isPlaying());
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void stop() {
        LogManager.d(TAG, "stop");
        stop(false);
    }

    /**
     * With notifyChange true this is a full stop: it saves the seek position when the queue has
     * items, clears the intent to play, leaves the foreground, saves queues and reports STOPPED.
     * With false it is the stop used between items: the intent to play is left as it was and the
     * notification is refreshed and cancelled. Both reset the player, release the wifi lock and
     * clear the prepared flag.
     */
    private void stop(boolean notifyChange) {
        LogManager.e(TAG, " WIDGET Stop "+notifyChange);
        // Runs before the null check, so the section-repeat preferences are reset even when no
        // player exists.
        stopSectionRepeat();
        if (mPlayer == null) {
            return;
        }
        // The mobile streaming confirmation is cleared on every stop, so it covers only the item
        // that was set up after it was given.
        setMobileStreamingConfirm(false);
        if(notifyChange && mPlayQueueWrapper.getLength() > 0) {
            saveLastPlaySeekPos();
        }
        mPlayer.reset();
        enableWifiLockIfStream(false);
        mState = State.Stopped;
        mPlayerInitialized = false;
        if (notifyChange) {
            mIsSupposedToBePlaying = false;
            mPlaybackNotification.stopForeground();
            mPlayQueueWrapper.savePlayQueues();
            setRemoteControlPlaybackState(PlaybackStateCompat.STATE_STOPPED);
            notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
        } else {
            mPlaybackNotification.updateStatusBar();
            mPlaybackNotification.cancel();
        }
        // An empty current queue still sends meta_changed so clients clear the shown track
        // details.
        if(mPlayQueueWrapper.getLength() == 0){
            notifyChange("com.solnezo.gomaudio.service.broadcast.meta_changed");
        }
    }

    /**
     * Within 500 ms of the end the item counts as finished and the saved resume point is cleared
     * with -1 values. With a duration of 180000 ms, a position of 179700 gives a gap of 300 and
     * clears it, while a position of 120000 is saved with the current item.
     */
    private void saveLastPlaySeekPos() {
        LogManager.i(TAG, "saveLastPlaySeekPos:" + mPlayer);
        if(mPlayer != null) {
            if (Math.abs(mPlayer.getDuration() - mPlayer.getCurrentPosition()) < 500) {
                // reach end position
                GomAudioPreferences.setLastPlayId(getApplicationContext(), -1l);
                GomAudioPreferences.setLastPlayTime(getApplicationContext(), -1);
            } else {
                GomAudioPreferences.setLastPlayId(getApplicationContext(), mPlayQueueWrapper.getCurrentItem());
                GomAudioPreferences.setLastPlayTime(getApplicationContext(), mPlayer.getCurrentPosition());
            }
        }
    }

    /**
     * Called from onPrepared. It seeks only when the saved id is positive and matches the current
     * item, starting one second earlier with a floor of 0: a saved 90000 seeks to 89000 and a
     * saved 600 seeks to 0. The saved values are cleared afterwards, so a resume point is used at
     * most once.
     */
    private void seekIfLastPlayPosIsValid(){
        LogManager.i(TAG, "seekIfLastPlayPosIsValid");
        long savedId = GomAudioPreferences.getLastPlayId(getApplicationContext());
        int seek = -1;
        if (savedId > 0 && savedId == mPlayQueueWrapper.getCurrentItem()) {
            seek = GomAudioPreferences.getLastPlayTime(getApplicationContext());
        }
        if(seek > 0) {
            seek -= 1000;    // 1초 이전부터 재생한다.
            LogManager.i(TAG, "seekIfLastPlayPosIsValid seek:"+ seek);
            seek(seek >= 0? seek : 0);
        }
        GomAudioPreferences.setLastPlayId(getApplicationContext(), -1l);
        GomAudioPreferences.setLastPlayTime(getApplicationContext(), -1);
    }

    public void pause() {
        LogManager.i(TAG, "pause");
        pause(true);
    }

    /**
     * Acts only while isPlaying is true, and records whether the pause came from the user or from
     * focus loss; the status bar is refreshed in every case.
     */
    private void pause(boolean userRequest) {
        LogManager.i(TAG, "pause userRequest:"+ userRequest+" isPlaying():"+isPlaying());
        if (isPlaying()) {
            mPlayer.pause();
            mState = State.Paused;
            mIsSupposedToBePlaying = false;
            mPauseReason = userRequest ? PauseReason.UserRequest
                    : PauseReason.FocusLoss;
            enableWifiLockIfStream(false);
            setRemoteControlPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
        }
        mPlaybackNotification.updateStatusBar();
    }

    /**
     * Reached only through a WORK_THREAD_RESUME message on the worker thread. Without a prepared
     * player it only refreshes the notification. After start it updates state, notification, wifi
     * lock, session metadata and playback state in that order, then broadcasts; on one device
     * model a seek to 0 follows start when the position is 0.
     */
    private void resumeInThread(){
        LogManager.i(TAG, "resumeInThread mPlayerInitialized:" + mPlayerInitialized);
        if(!mPlayerInitialized){
            mPlaybackNotification.updateStatusBar();
            return;
        }
        mPlayer.start();
        if("LG-D821".equalsIgnoreCase(Build.MODEL) && mPlayer.getCurrentPosition() == 0){
            mPlayer.seekTo(0);
        }
        mState = State.Playing;
        mIsSupposedToBePlaying = true;
        mPlaybackNotification.updateStatusBar();
        enableWifiLockIfStream(true);
        updateRemoteControls();
        setRemoteControlPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
    }

    /**
     * Starting happens asynchronously about 10 ms later on the worker thread, so callers see the
     * state change only after resumeInThread runs.
     */
    private void resume() {
        LogManager.i(TAG, "resume");
        doWorkThread(WORK_THREAD_RESUME);
    }

    /**
     * Section repeat ends before moving, so the old section never applies to the previous item.
     */
    public void prev(boolean seekIfFirstPlay) {
        LogManager.i(TAG, "prev seekToFirst:"+seekIfFirstPlay);
        stopSectionRepeat();
        prevInternal(seekIfFirstPlay);
    }

    /**
     * With seekIfFirstPlay, a prepared item played for more than 5000 ms restarts instead: at 7 s
     * it seeks to 0, at 3 s it moves to the previous item. A move that fails on an item whose
     * query fails removes that item and retries without the seek rule, so the recursion is bounded
     * by the queue length.
     */
    private void prevInternal(boolean seekIfFirstPlay){
        LogManager.i(TAG, "prevInternal seekToFirst:"+seekIfFirstPlay);
        if (seekIfFirstPlay && mPlayer != null &&  mPlayer.getCurrentPosition() > 5000 && mPlayerInitialized) {
            stopSectionRepeat();
            seek(0);
            return;
        }

        LogManager.e(TAG, " SERVICE prevInternal ");
        stop();

        // Shuffle order is applied to moving back only in the local queue; other queues always
        // step back in list order.
        boolean move_behind = false;
        // shuffle only applies to the local queue here
        if(mPlayQueueWrapper.getCurrentQueueId() == Constants.PLAYQUEUE_ID_LOCAL) {
            move_behind = mIsShuffle;
        }
        // doPrev's result becomes the intent to play, so a failed move leaves the service not
        // playing.
        mIsSupposedToBePlaying = mPlayQueueWrapper.doPrev(move_behind, true);

        LogManager.e(TAG, " SERVICE - prev song id: " + mPlayQueueWrapper.getAudioId()
                + ", position: " + mPlayQueueWrapper.getQueuePosition());

        if(mIsSupposedToBePlaying){
            play();
        } else {
            if (!mPlayQueueWrapper.queryCurrentItem()) {
                mPlayQueueWrapper.remove(mPlayQueueWrapper.getQueuePosition());
                if(mPlayQueueWrapper.getCurrentPlayQueue().getLength() > 0){
                    prevInternal(false);
                }else {
                    notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
                }
            }else{
                notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
            }
        }

    }

    public void next() {
        LogManager.i(TAG, "next");
        stopSectionRepeat();
        nextInternal();
    }

    /**
     * Unlike moving back, shuffle applies in every queue. A failed move whose current item cannot
     * be queried removes that item and tries again, each pass shortening the queue; otherwise the
     * failure is only broadcast as a state change.
     */
    public void nextInternal(){
        LogManager.i(TAG, "nextInternal");
        stop();
        boolean shuffle = mIsShuffle;
        mIsSupposedToBePlaying = mPlayQueueWrapper.doNext(shuffle, true);
        LogManager.e(TAG, " shuffle nextInternal() "+shuffle);
        if (mIsSupposedToBePlaying) {
            play();
        } else {
            if (!mPlayQueueWrapper.queryCurrentItem()) {
                mPlayQueueWrapper.remove(mPlayQueueWrapper.getQueuePosition());
                if(mPlayQueueWrapper.getCurrentPlayQueue().getLength() > 0){
                    nextInternal();
                }else {
                    notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
                }
            }else{
                notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
            }
        }
    }

    /**
     * Ignored while there is no prepared player or the state is Preparing or Stopped. The target
     * is clamped to the duration: with 200000 ms, a request of 250000 seeks to 200000 and a
     * request of -5 seeks to 0. Streams switch to Buffering until onSeekComplete sets Playing
     * again.
     */
    public void seek(int whereto) {
        LogManager.i(TAG, "seek:"+whereto);
        if (mPlayer == null || mState == State.Preparing
                || mState == State.Stopped || !mPlayerInitialized) {
            return;
        }
        if (whereto < 0)
            whereto = 0;
        if (whereto >= duration()) {
            whereto = (int) duration();
        }
        mPlayer.seekTo(whereto);
        if (mIsStreaming) {
            mState = State.Buffering;
        }
        notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
    }

    public void setVolume(int volume) {
        setVolumeInternal(volume);
    }

    /**
     * With focus, the value sets the system music stream volume without showing UI and the player
     * gain returns to full. While ducking, only the player gain drops to DUCK_VOLUME, and only if
     * the external sound control preference is on. Without focus or without a player nothing
     * changes.
     */
    private void setVolumeInternal(int volume) {
        if (mPlayer != null) {
            if (mAudioFocus == AudioFocus.Focused) {
                LogManager.i(TAG, "setVolumeInternal Focused:" + volume + " curVol:" + getVolume());
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                mPlayer.setVolume(1.0f);
            } else if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
                LogManager.i(TAG, "setVolumeInternal NoFocusCanDuck");
                if (GomAudioPreferences.getExternalSoundControl(getApplicationContext())) {
                    mPlayer.setVolume(DUCK_VOLUME);
                }
            }
        }
    }

    /**
     * Reads the system music stream volume index, not the player gain set by setVolumeInternal.
     */
    public int getVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Any repeat value other than REPEAT_NONE or REPEAT_ONE falls through to REPEAT_NONE.
     * setRepeatMode persists the value and broadcasts its own change before the playstate
     * broadcast here.
     */
    public void toggleRepeatMode() {
        // 0 -> 1 -> 2 -> 0
        if (mRepeatMode == Constants.REPEAT_NONE) {
            setRepeatMode(Constants.REPEAT_ONE);
        } else if (mRepeatMode == Constants.REPEAT_ONE){
            setRepeatMode(Constants.REPEAT_ALL);
        } else {
            setRepeatMode(Constants.REPEAT_NONE);
        }
        notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
    }
    
    public void toggleShuffle() {
        setShuffle(!mIsShuffle);
        notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
    }
    
    public boolean isShuffle() {
        return mIsShuffle;
    }
    
    public int getRepeatMode() {
        return mRepeatMode;
    }

    public boolean isStreaming(){
        return mIsStreaming;
    }

    /**
     * Setting the current value returns early without persisting or broadcasting. Turning shuffle
     * on rebuilds the shuffle list; turning it off leaves the list as it was.
     */
    public void setShuffle(boolean value) {
        if (mIsShuffle == value) {
            return;
        }

        mIsShuffle = value;
        GomAudioPreferences.setShuffleEnabled(getApplicationContext(),
                mIsShuffle);
        if (mIsShuffle && mPlayQueueWrapper != null) {
            mPlayQueueWrapper.makeShuffleList();
        }
        notifyChange("com.solnezo.gomaudio.service.broadcast.shuffle_changed");
    }

    /**
     * An unchanged value returns early; otherwise the new mode is saved in preferences and
     * repeatmode_changed is broadcast.
     */
    public void setRepeatMode(int value) {
        if (mRepeatMode == value) {
            return;
        }

        mRepeatMode = value;
        GomAudioPreferences.setRepeatState(getApplicationContext(), mRepeatMode);
        notifyChange("com.solnezo.gomaudio.service.broadcast.repeatmode_changed");
    }

    /**
     * Returns -1 when no player exists; ensureMediaPlayer attaches audio effects to this session
     * id when the player is created.
     */
    public int getAudioSessionId() {
        if(mPlayer == null)
            return -1;
        return mPlayer.getAudioSessionId();
    }

    public boolean isPlaying() {
        return mIsSupposedToBePlaying && mState != State.Preparing && mState != State.Stopped;
    }

    public boolean isPaused() {
        return (mState == State.Paused);
    }

    public boolean isStopped() {
        return (mState == State.Stopped);
    }

    public long getAudioId() {
        return mPlayQueueWrapper.getAudioId();
    }

    public String getArtistName() {
            return mPlayQueueWrapper.getArtistName();
    }

    /**
     * In the music cast queue the album slot shows the current stream title read from the player,
     * or "??" when there is no player; other queues read the album name from the wrapper.
     */
    public String getAlbumName() {
        // music cast queue: album name is the stream title
        if(getQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST){
            if (mPlayer != null) {
                return mPlayer.getShoutCastStreamTitle();
            }
            return "??";
        }else{
            return mPlayQueueWrapper.getAlbumName();
        }
    }

    public String getTrackName() {
        return mPlayQueueWrapper.getTitle();
    }

    public long getAlbumId() {
        return mPlayQueueWrapper.getAlbumId();
    }

    public long getArtistId() {
        return mPlayQueueWrapper.getArtistId();
    }


    public String getDataSourcePath() {
        return mPlayQueueWrapper.getDataPath();
    }

    /**
     * duration, position and secondaryPosition return -1 when there is no player or the state is
     * Preparing or Stopped; seek relies on duration only after its own guard has excluded those
     * states.
     */
    public long duration() {
        if (mPlayer != null && mState != State.Preparing && mState != State.Stopped) {
            return mPlayer.getDuration();
        }
        return -1;
    }

    public long position() {
        if (mPlayer != null && mState != State.Preparing && mState != State.Stopped) {
            return mPlayer.getCurrentPosition();
        }
        return -1;
    }

    public int secondaryPosition() {
        if (mPlayer != null && mState != State.Preparing && mState != State.Stopped) {
            return mPlayer.getSecondaryPosition();
        }
        return -1;
    }

    public long bookmark() {
        return mPlayQueueWrapper.getBookMark();
    }

    public int getIntFromCurrentAudioCursor(String column) {
        return mPlayQueueWrapper.getInt(column);
    }

    public long getLongFromCurrentAudioCursor(String column) {
        return mPlayQueueWrapper.getLong(column);
    }

    public String getStringFromCurrentAudioCursor(String column) {
        return mPlayQueueWrapper.getString(column);
    }


    public int getQueueId() {
        return mCurrentPlayQueueId;
    }


    /**
     * Only selects another queue and announces it; unlike the play overloads there is no
     * hasPlayQueue check, and the player keeps whatever it was playing.
     */
    public void changeQueue(int queueId) {
        mPlayQueueWrapper.setCurrentPlayQueue(queueId);
        mCurrentPlayQueueId = queueId;
        notifyChange("com.solnezo.gomaudio.service.broadcast.queue_changed");
    }

    public long[] getQueue(int queueId) {
        return mPlayQueueWrapper.getQueueArr(queueId);
    }

    /**
     * Reports a change when the tag differs, when the wrapper marks the queue modified, or when
     * the queue length differs from the passed hashCode value. With the same tag, no mark and a
     * length of 10, a value of 10 gives false and 9 gives true.
     */
    public boolean isQueueModified(int queueId, String tag, int hashCode) {
        boolean modified = !mPlayQueueWrapper.getTag(queueId).equals(tag);
        if (!modified) {
            modified = mPlayQueueWrapper.isModified(queueId);
        }
        if(!modified){
            if(mPlayQueueWrapper.getLength(queueId) != hashCode)
                modified = true;
        }
        return modified;
    }

    public String getQueueTag(int queueId) {
        return mPlayQueueWrapper.getTag(queueId);
    }


    public int getQueueLength(int queueId) {
        return mPlayQueueWrapper.getLength(queueId);
    }
    
    public int getQueuePosition(int queueId) {
        return mPlayQueueWrapper.getQueuePosition(queueId);
    }

    public void setQueuePosition(int queueId, int position) {
        mPlayQueueWrapper.setQueuePosition(queueId, position);
    }

    /**
     * Both enqueue overloads broadcast queue_modified only when the target queue is the current
     * one.
     */
    public void enqueue(int queueId, long audioId) {
        mPlayQueueWrapper.enqueue(queueId, audioId);
        if(queueId == mCurrentPlayQueueId) {
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_modified");
        }
    }

    public void enqueue(int queueId, long[] audioIds) {
        mPlayQueueWrapper.enqueue(queueId, audioIds);
        if(queueId == mCurrentPlayQueueId) {
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_modified");
        }
    }

    /**
     * Whether the removed item is the current one and whether playback is running are captured
     * before removal, because removing shifts positions. An empty current queue afterwards
     * triggers a full stop; a removed current item stops and, if playback was running, play
     * prepares whatever item the wrapper then points at.
     */
    public void removeQueue(int queueId, int position) {
        boolean currentItemRemoved = (mCurrentPlayQueueId == queueId)
                && mPlayQueueWrapper.getQueuePosition() == position;
        boolean isPlaying = (mCurrentPlayQueueId == queueId) && isPlaying();
        mPlayQueueWrapper.remove(queueId, position);
        if(queueId == mCurrentPlayQueueId) {
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_modified");
        }
        if (mPlayQueueWrapper.getLength() == 0) {
            stop(true);
        } else {
            if (currentItemRemoved) {
                stop(false);
            }
            if (isPlaying) {
                play();
            }
        }
    }

    /**
     * Null or empty id arrays return false with no change. The current item counts as removed when
     * its audio id is in the array; queue_modified is sent only if something was removed, while
     * the stop and restart rules match removeQueue.
     */
    public boolean removeQueueByAudioId(int queueId, long[] audioIds) {
        if (audioIds == null || audioIds.length == 0)
            return false;
        boolean currentItemRemoved = false;
        boolean isPlaying = false;
        if (mCurrentPlayQueueId == queueId) {
            long playingAudioId = mPlayQueueWrapper.getAudioId();
            for (long audioId : audioIds) {
                if (audioId == playingAudioId) {
                    currentItemRemoved = true;
                    break;
                }
            }
            isPlaying = isPlaying();
        }
        boolean isRemoved = mPlayQueueWrapper.removeByAudioIds(queueId, audioIds);
        if(mCurrentPlayQueueId == queueId && isRemoved) {
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_modified");
        }
        if (mPlayQueueWrapper.getLength() == 0) {
            stop(true);
        } else {
            if (currentItemRemoved) {
                stop(false);
            }
            if (isPlaying) {
                play();
            }
        }
        return isRemoved;
    }

    /**
     * Clearing another queue changes nothing else; clearing the current queue broadcasts and fully
     * stops playback.
     */
    public void removeQueueAll(int queueId){
        mPlayQueueWrapper.removeAll(queueId);
        if (mCurrentPlayQueueId == queueId) {
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_modified");
            stop(true);
        }
    }

    /**
     * Only the current queue's listeners are told about the move; the playing item is not
     * restarted.
     */
    public void moveQueueItem(int queueId, int from, int to) {
        mPlayQueueWrapper.moveItem(queueId, from, to);
        if (mCurrentPlayQueueId == queueId) {
            notifyChange("com.solnezo.gomaudio.service.broadcast.queue_modified");
        }
    }

    public int hasQueueItem(int queueId, long audioID){
        return mPlayQueueWrapper.hasItem(queueId, audioID);
    }

    public int hasQueueLastItem(int queueId, long audioID) {
        return mPlayQueueWrapper.hasLastItem(queueId, audioID);
    }

    /**
     * Lets queryDataSource stream over mobile data for the next item set up; any stop clears it
     * again.
     */
    public void setMobileStreamingConfirm(boolean confirm){
        mIsUserConfirm = confirm;
    }

    private boolean isConfirmedStreaming(){
        return mIsUserConfirm;
    }

    /**
     * Runs first in onCreate; the queue id read here stays negative when none was saved, which
     * onCreate replaces with the local queue.
     */
    private void loadPreferences() {
        mRepeatMode = GomAudioPreferences.getRepeatState(getApplicationContext());
        mIsShuffle = GomAudioPreferences.isShuffleEnabled(getApplicationContext());
        mCurrentPlayQueueId = GomAudioPreferences.getLastSelectedPlayQueueId(getApplicationContext());
    }

    /**
     * Creates the player once, choosing the BASS engine from preferences and holding a partial
     * wake lock; audio effects attach to its session only when BASS is off and effects are
     * supported. An existing player is stopped and reset instead of replaced. Listeners are set on
     * each call, and the buffering and seek-complete ones only for streams.
     */
    private void ensureMediaPlayer(boolean isStreaming) {
        LogManager.i(TAG, "ensureMediaPlayer isStreaming:" + isStreaming + " mPlayer:" + mPlayer);
        if (mPlayer == null) {
            mPlayer = new GomMediaPlayer(getApplicationContext(), GomAudioPreferences.isBASSPlayerSupported(getApplicationContext()));
            mPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            if (!mPlayer.isBassEnable() && GomAudioEffects.isSupported()) {
                try {
                    GomAudioEffects.initEffect(this, mPlayer.getAudioSessionId());
                    GomAudioEffects.applyEffects(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            mPlayer.stop();
            mPlayer.reset();
        }
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        if (isStreaming) {
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnSeekCompleteListener(this);
        } else {
            mPlayer.setOnBufferingUpdateListener(null);
            mPlayer.setOnSeekCompleteListener(null);
        }
    }

    /**
     * Acquires only while streaming and not already held; releases whenever held, whatever the
     * streaming flag. The isHeld checks keep acquire and release paired on the counted lock.
     */
    private void enableWifiLockIfStream(boolean enable){
        if (enable) {
            if (mIsStreaming && !mWifiLock.isHeld()) {
                mWifiLock.acquire();
            }
        } else {
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        }
    }

    /**
     * Activates the media session before asking for focus, and asks only when not already focused.
     * Returns false when the request is refused or no helper exists, which makes play() do
     * nothing.
     */
    private boolean tryToGetAudioFocus() {
        mediaSession.setActive(true);
        LogManager.i(TAG, "tryToGetAudioFocus1 mAudioFocus:" + mAudioFocus);
        if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null
                && mAudioFocusHelper.requestFocus()) {
            mAudioFocus = AudioFocus.Focused;
            LogManager.i(TAG, "tryToGetAudioFocus2 mAudioFocus:" + mAudioFocus);
        }
        return mAudioFocus == AudioFocus.Focused;
    }

    /**
     * The session is deactivated in any case, but the focus state changes only when abandoning
     * succeeds; in this class only a failed setDataSource calls it.
     */
    private void giveUpAudioFocus() {
        mediaSession.setActive(false);
        LogManager.i(TAG, "giveUpAudioFocus1 mAudioFocus:" + mAudioFocus);
        if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null
                && mAudioFocusHelper.abandonFocus()) {
            mAudioFocus = AudioFocus.NoFocusNoDuck;
            LogManager.i(TAG, "giveUpAudioFocus2 mAudioFocus:" + mAudioFocus);
        }
    }

    /**
     * Coming back from ducking restores full player gain before the state becomes Focused.
     * Playback restarts only when the last pause was caused by focus loss, through the Focused
     * branch of configAndStartMediaPlayer.
     */
    @Override
    public void onGainedAudioFocus() {
        LogManager.i(TAG, "onGainedAudioFocus mAudioFocus:" + mAudioFocus);
        if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
            if (mPlayer != null) {
                mPlayer.setVolume(DUCK_VOLUME_RELEASE);
            }
        }
        mAudioFocus = AudioFocus.Focused;
        LogManager.d(TAG, " onGainedAudioFocus mAudioFocus:"+mAudioFocus+" mPauseReason:"+mPauseReason);
        if (mPauseReason == PauseReason.FocusLoss) {
            configAndStartMediaPlayer();
        }
    }

    /**
     * Records whether ducking is allowed; the player is reconfigured only if it is actually
     * playing, so a lost focus without ducking pauses with the FocusLoss reason.
     */
    @Override
    public void onLostAudioFocus(boolean canDuck) {
        mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck
                : AudioFocus.NoFocusNoDuck;
        LogManager.e(TAG, " onLostAudioFocus : "+canDuck+" mAudioFocus:"+mAudioFocus);
        if (mPlayer != null && mPlayer.isPlaying()) {
            configAndStartMediaPlayer();
        }
    }

    /**
     * Local items store audio, album and artist ids; podcast items store the episode id and the
     * current time in milliseconds as a string. Cloud, music cast and on-theme items are not
     * recorded. Any other queue id throws a RuntimeException, which setDataSource does not catch.
     */
    private void insertRecentyPlayList() {
        ContentValues values = new ContentValues();
        int queueId = mPlayQueueWrapper.getCurrentQueueId();
        Uri uri = null;
        if(queueId == Constants.PLAYQUEUE_ID_LOCAL) {
            uri = GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI;
            long audioid = mPlayQueueWrapper.getAudioId();
            long albumid = mPlayQueueWrapper.getAlbumId();
            long artistid = mPlayQueueWrapper.getArtistId();

            values.put("audio_id", audioid);
            values.put("album_id", albumid);
            values.put("artist_id", artistid);
        } else if(queueId == Constants.PLAYQUEUE_ID_PODCAST) {
            uri = GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI;
            long audioid = mPlayQueueWrapper.getAudioId();
            values.put("episode_id", audioid);
            values.put("last_play_time",
                    String.valueOf(System.currentTimeMillis()));
        } else if(queueId == Constants.PLAYQUEUE_ID_CLOUD || queueId == Constants.PLAYQUEUE_ID_MUSICCAST || queueId == Constants.PLAYQUEUE_ID_ONTHEME){
            return;
        } else {
            throw new RuntimeException("Unknown QueueID for insertRecentlyPlaylist: " + queueId);
        }
        if(uri != null && values.size() > 0){
            getContentResolver().insert(uri, values);
        }
    }

    /**
     * Refreshes the current item and reads its path. An empty path removes that item when the
     * position is valid and posts another play() 10 ms later on the main handler, returning null
     * so this prepare ends with mState still Preparing. Streams continue only with mobile data
     * allowed, wifi connected or a user confirmation; otherwise a streaming alert is broadcast
     * when checkPlayable is set and null is returned.
     */
    private String queryDataSource(boolean checkPlayable) {
        mPlayQueueWrapper.queryCurrentItem();
        String dataPath = mPlayQueueWrapper.getDataPath();
        LogManager.e(TAG, " SERVICE queryDataSource " + mIsStreaming + " ^ " + dataPath+" getLength:"+mPlayQueueWrapper.getLength()+" getQueuePosition:"+mPlayQueueWrapper.getQueuePosition());
        mPlaybackNotification.updateStatusBar();
        if (TextUtils.isEmpty(dataPath)) {
            if(mPlayQueueWrapper.getLength() > 0 && mPlayQueueWrapper.getQueuePosition() >= 0){
                mPlayQueueWrapper.remove(mPlayQueueWrapper.getQueuePosition());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                }, 10);
            }
            return null;
        }
        // Sent before the streaming checks, so clients show the new item's details even when
        // streaming is then refused.
        notifyChange("com.solnezo.gomaudio.service.broadcast.meta_changed");
        mIsStreaming = dataPath.startsWith("http:")
                || dataPath.startsWith("https:") || dataPath.startsWith("ftp:");
        if (mIsStreaming) {
            boolean isMobileNetworkEnabled = GomAudioPreferences
                    .isMobileNetworkEnabled(getApplicationContext());
            if (isMobileNetworkEnabled
                    || Utils.isWifiConnected(getApplicationContext())
                    || isConfirmedStreaming()) {
                LogManager.e(TAG, "싱크가사 갖고 오기 X");
            } else {
                if (checkPlayable) {
                    notifyChange("com.solnezo.gomaudio.service.broadcast.STREAMING_ALERT");
                }
                return null;
            }
        }
        else {
            LogManager.d(TAG, "싱크가사 갖고 오기 O");
            loadSyncLyrics(dataPath, false);
        }
        return dataPath;
    }

    /**
     * Also overwrites mIsStreaming from the given path and returns at once for http, https and ftp
     * paths. Bubble lyrics are requested (mode 1) when the synced-lyrics preference is off. The
     * request broadcast goes out right away and the response broadcast when the manager calls
     * onFinish.
     */
    public void loadSyncLyrics(final String dataPath, final boolean mySyncLyricsFirst){
        mIsStreaming = dataPath.startsWith("http:") || dataPath.startsWith("https:") || dataPath.startsWith("ftp:");
        if (mIsStreaming) {
            return;
        }

        LogManager.d(TAG, "loadSyncLyrics:"+dataPath+" mySyncLyricsFirst:"+mySyncLyricsFirst+" mIsStreaming:"+mIsStreaming);
        boolean enableBubbleLyrics = !GomAudioPreferences.getSyncLyricsUsed(getApplicationContext());
        SyncLyricsManager.getInstance().searchSyncLyricsListFileKey(getApplicationContext(), dataPath, mySyncLyricsFirst, (enableBubbleLyrics ? 1 : 0), new SyncLyricsManager.OnSyncLyricsRequestListener() {
            @Override
            public void onFinish() {
                LogManager.v(TAG, "loadSyncLyrics:"+dataPath+" mySyncLyricsFirst:"+mySyncLyricsFirst);
                notifyChange("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response");
            }

            @Override
            public void onLoading() {
            }
        });
        notifyChange("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request");
    }

    /**
     * Cancels any earlier runnable before replacing it. The new runnable checks the section only
     * while playing, and reposts itself every 500 ms when repeat is true; with false it runs once.
     */
    private void createSectionRepeatRunnable(final boolean repeat){
        if(mSectionRepeatRunnable != null){
            synchronized (mSectionRepeatRunnable) {
                mSectionRepeatHandler.removeCallbacks(mSectionRepeatRunnable);
                mSectionRepeatRunnable = null;
            }
        }
        mSectionRepeatRunnable = new Runnable() {

            @Override
            public void run() {
                if(isPlaying()){
                    checkSectionRepeat();
                }
                if(mSectionRepeatHandler != null && repeat){
                    mSectionRepeatHandler.postDelayed(this, 500);
                }
            }
        };
    }

    /**
     * Builds a fresh runnable and posts it at once, removing any pending copy first so only one
     * polling loop exists.
     */
    private void startSectionRepeat(boolean repeat){
        createSectionRepeatRunnable(repeat);
        if(mSectionRepeatRunnable != null){
            synchronized (mSectionRepeatRunnable) {
                mSectionRepeatHandler.removeCallbacks(mSectionRepeatRunnable);
                mSectionRepeatHandler.post(mSectionRepeatRunnable);
            }
        }
    }

    /**
     * Also resets the section preferences to off with positions 0, so every stop, next and prev
     * ends an active section repeat.
     */
    private void stopSectionRepeat(){
        initializeSectionRepeat();
        if(mSectionRepeatRunnable != null){
            synchronized (mSectionRepeatRunnable) {
                mSectionRepeatHandler.removeCallbacks(mSectionRepeatRunnable);
                mSectionRepeatRunnable = null;
            }
        }
    }

    /**
     * Section bounds are stored in seconds and compared with the player position in milliseconds.
     * With a section of 30 to 45, a position of 46000 or of 20000 seeks back to 30000; positions
     * inside the section are left alone.
     */
    private void checkSectionRepeat(){
        boolean isRepeat = GomAudioPreferences.isSectionRepeat(getApplicationContext());
        int startSectionRepeatPos = GomAudioPreferences.getSectionRepeatStartPosition(getApplicationContext());
        int endSectionRepeatPos = GomAudioPreferences.getSectionRepeatEndPosition(getApplicationContext());
        if(isRepeat && ((endSectionRepeatPos*1000 < mPlayer.getCurrentPosition()) || (startSectionRepeatPos*1000 > mPlayer.getCurrentPosition())) ){
            seek(startSectionRepeatPos*1000);
        }
    }

    private void initializeSectionRepeat() {
        GomAudioPreferences.setSectionRepeat(getApplicationContext(), false);
        GomAudioPreferences.setSectionRepeatStartPosition(getApplicationContext(), 0);
        GomAudioPreferences.setSectionRepeatEndPosition(getApplicationContext(), 0);
    }

    /**
     * Looks for a saved FTP login whose id appears in the URL's user info; a URL without user info
     * throws inside the loop, which is caught and the next login tried. A match builds an FTPSite,
     * with the site address from the ftp_site property and the encoding taken from a resource
     * array by the stored index.
     */
    private void prepareFTP(String dataPath){
        if(mHttpGetProxyServer != null){
            mHttpGetProxyServer.stopProxyServer();
            mHttpGetProxyServer = null;
        }
        try{
            URL url = new URL(dataPath);
            List<FtpLoginItem> ftpLoginList = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
            FTPSite ftpSite = null;
            if (ftpLoginList != null) {
                int size = ftpLoginList.size();
                if (size <= 0) {
                    setDataSource(dataPath);
                } else {
                    for (int i = 0; i < size; i++) {
                        FtpLoginItem item = ftpLoginList.get(i);
                        try {
                            if (item != null && url.getUserInfo().contains(item.getId())) {
                                ftpSite = new FTPSite();

                                ftpSite.mSiteAddr = FtpUtils.getPropertyString(this, "ftp_site", "");
                                ftpSite.mSitePort = item.getPort();
                                ftpSite.mIsActiveMode = (item.getMode() == 1);
                                ftpSite.mUsername = item.getId();
                                ftpSite.mPassword = item.getPassword();
                                ftpSite.mSiteEncodingIndex = item.getEncoding();
                                ftpSite.mSiteEncoding = getResources().getStringArray(R.array.ftp_encoding_values)[ftpSite.mSiteEncodingIndex];
                                break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            if (ftpSite != null) {
                // play through a local http proxy that serves the ftp file
                String path = url.getPath().substring(1);
                // The item plays through a local HTTP proxy: the URL path without its leading
                // slash is appended to the proxy's server info, so a path of /music/a.mp3 becomes
                // the server info followed by /music/a.mp3. Without a match or on an exception the
                // original URL is passed on.
                dataPath = String.format("%s/%s",
                        (mHttpGetProxyServer = new HttpGetProxyServer(ftpSite)).getServerInfo(), path);
                mHttpGetProxyServer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setDataSource(dataPath);
    }

    /**
     * Types 5 and 6 get their own setup; every other type and any empty path go straight to
     * setDataSource.
     */
    private void prepareCloudSourceAsync(int type, String dataPath){
        if(!TextUtils.isEmpty(dataPath)){
            // 5: ftp, 6: google drive
            if(type == 5){
                prepareFTP(dataPath);
            }else if(type == 6){
                prepareGoogleDrive(dataPath);
            }else{
                setDataSource(dataPath);
            }
        }else{
            setDataSource(dataPath);
        }
    }

    /**
     * The token is fetched in the background and setDataSource runs afterwards on the main thread
     * whether or not a token was obtained.
     */
    private void prepareGoogleDrive(String dataPath){
        RetrieveTokenTask mRetrieveTokenTask = new RetrieveTokenTask(dataPath);
        mRetrieveTokenTask.execute();
    }

    /**
     * Requests an OAuth2 token for the Drive scope for the saved account and stores it in
     * preferences; auth and I/O failures are only printed, so onPostExecute still sets the data
     * source with the unchanged path.
     */
    private class RetrieveTokenTask extends AsyncTask<Void, Void, Void> {

        String path;

        RetrieveTokenTask(String path) {
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                String accountName = GomAudioPreferences.getGDAccount(getApplicationContext());
                GoogleAccountCredential mCredential = GoogleAccountCredential.usingOAuth2(
                        getApplicationContext(), Collections.singleton("https://www.googleapis.com/auth/drive"));
                mCredential.setSelectedAccountName(accountName);
                String accessToken = mCredential.getToken();
                GomAudioPreferences.setGDAccessToken(getApplicationContext(), accessToken);
            } catch (GoogleAuthException | IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setDataSource(this.path);
        }
    }

    /**
     * Fetches the current item's listen_url with 5 second connect and read timeouts and collects
     * stream URLs from lines containing "file" in any letter case. Cancelling the task means
     * onPostExecute does not run, so a replaced task never sets a data source.
     */
    private class PrepareMusicCastAsyncTask extends AsyncTask<Void, Void, Void> {

        private HttpRequest mHttpRequest;

        public HttpRequest getHttpRequest() {
            return mHttpRequest;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background read, so the shared URL list and index
            // are reset before new entries are added.
            if (mMusicCastStreamUrlList == null) {
                mMusicCastStreamUrlList = new ArrayList<String>();
            }
            mMusicCastStreamUrlList.clear();
            mMusicCastStreamUrlIndex = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String plsUrl = mPlayQueueWrapper
                        .getString("listen_url");
                LogManager.i(TAG, "PrepareMusicCastAsyncTask plsUrl:" + plsUrl);
                if (!TextUtils.isEmpty(plsUrl)) {
                    mHttpRequest = HttpRequest.get(plsUrl).connectTimeout(5000)
                            .readTimeout(5000);
                    if (mHttpRequest.ok()) {
                        String body = mHttpRequest.body().trim();
                        LogManager.i(TAG, "PrepareMusicCastAsyncTask body:" + body);
                        if (!TextUtils.isEmpty(body)) {
                            String[] lines = body.split(System.getProperty("line.separator"));
                            for (String line : lines) {
                                String value;
                                if (TextUtils.isEmpty(line)
                                        || !line.toLowerCase().contains("file")) {
                                    LogManager.v(TAG, "key:" + line);
                                } else {
                                    // Takes the text between the first and second '=' (for File1=x
                                    // the value is x); a matching line without '=' throws, and the
                                    // outer catch ends parsing while keeping the URLs already
                                    // collected.
                                    value = line.split("=")[1].trim();
                                    mMusicCastStreamUrlList.add(value);
                                    LogManager.d(TAG, "value:" + value);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The first parsed URL is tried first; onError moves through the rest. With no URLs a
            // not-on-air toast, notification refresh and metadata update run on the worker thread.
            if (mMusicCastStreamUrlList.size() > 0) {
                String value = mMusicCastStreamUrlList.get(0);
                setDataSource(value);
            } else {
                if (mWorkThreadhandler != null) {
                    mWorkThreadhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.toastMessage(getApplicationContext(),
                                    R.string.musiccast_not_onair);
                            if (mPlaybackNotification != null) {
                                mPlaybackNotification.updateStatusBar();
                            }
                            updateRemoteControls();
                        }
                    });
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * The previous task is cancelled and its connection closed so a blocked read returns, before
     * a fresh task starts. Only one music cast resolution runs at a time.
     */
    private void prepareMusicCastAsync() {
        if (mMusicCastAsyncTask != null) {
            mMusicCastAsyncTask.cancel(true);
            try {
                HttpRequest httpRequest = mMusicCastAsyncTask.getHttpRequest();
                if (httpRequest != null) {
                    httpRequest.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMusicCastAsyncTask = null;
        }
        // The shared URL list and index are reset by the new task's onPreExecute, on this thread,
        // before its background read starts.
        mMusicCastAsyncTask = new PrepareMusicCastAsyncTask();
        mMusicCastAsyncTask.execute();
    }

    /**
     * Reuses and resets the player through ensureMediaPlayer, then starts an asynchronous prepare
     * that ends in onPrepared or onError. The wifi lock follows the streaming flag, the queue
     * position is saved for the next onCreate, and the item is recorded as recently played. Any of
     * the four caught exceptions gives up audio focus, clears the prepared flag and returns false.
     */
    private boolean setDataSource(String dataPath) {
        try {
            ensureMediaPlayer(mIsStreaming);
            mPlayer.setDataSource(mPlayQueueWrapper.getCurrentQueueId(), dataPath);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.prepareAsync();

            if (mIsStreaming) {
                if (!mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
            } else {
                if (mWifiLock.isHeld()) {
                    mWifiLock.release();
                }
            }
            GomAudioPreferences.setLastPlayItemPosition(getApplicationContext(), mPlayQueueWrapper.getQueuePosition());
            insertRecentyPlayList();
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        giveUpAudioFocus();
        mPlayerInitialized = false;
        return false;
    }

    /**
     * Streaming cloud items are routed by their type column, with any failure reading it falling
     * back to a direct setDataSource; music cast items resolve their playlist first, and on-theme
     * items send a play log first. Cloud and music cast routes return true before the player has a
     * source, so only the direct routes report setDataSource's result.
     */
    private boolean prepareDataSource(String dataPath){
        if(mIsStreaming
                && mPlayQueueWrapper.getCurrentQueueId() == Constants.PLAYQUEUE_ID_CLOUD){
            try {
                int type = mPlayQueueWrapper.getInt("type");
                if(type == 3){
                    prepareCloudSourceAsync(3, dataPath);
                }else if(type == 2){
                    prepareCloudSourceAsync(2, dataPath);
                }else if(type == 4){
                    prepareCloudSourceAsync(4, dataPath);
                }else if(type == 6){
                    prepareCloudSourceAsync(6, dataPath);
                }else if(type == 7){
                    prepareCloudSourceAsync(7, dataPath);
                }else if(type == 5){
                    prepareCloudSourceAsync(5, dataPath);
                }else{
                    setDataSource(dataPath);
                }
            }catch (Exception e){
                setDataSource(dataPath);
                e.printStackTrace();
            }

            LogManager.e(TAG, " SERVICE prepareDataSource "+mPlayQueueWrapper.getCurrentQueueId()+" / "+dataPath+" / null");
            return true;
        }else if(mIsStreaming && mPlayQueueWrapper.getCurrentQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST){
            LogManager.i(TAG, "prepareDataSource:"+dataPath);
            prepareMusicCastAsync();
            return true;
        }else if(mIsStreaming && mPlayQueueWrapper.getCurrentQueueId() == Constants.PLAYQUEUE_ID_ONTHEME){
            LogManager.i(TAG, "prepareDataSource:"+dataPath);
            OnThemeRetrofitLogClient.getInstance().sendLogContentPlay(getAudioId());
            return setDataSource(dataPath);
        }else if(mPlayQueueWrapper.getCurrentQueueId() == Constants.PLAYQUEUE_ID_PODCAST){
            return setDataSource(dataPath);
        }else{
            return setDataSource(dataPath);
        }
    }

    private boolean prepare() {
        LogManager.e(TAG, " SERVICE prepare");
        return prepare(true);
    }

    /**
     * State becomes Preparing before the query, so isPlaying and the position getters treat the
     * player as unusable until onPrepared; an empty path returns false and leaves that state.
     */
    private boolean prepare(boolean checkPlayable) {
        mState = State.Preparing;
        String dataPath = queryDataSource(checkPlayable);
        LogManager.e(TAG, " SERVICE prepare "+dataPath);
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }

        return prepareDataSource(dataPath);
    }

    /**
     * Applies the current focus level. Without focus a playing item is paused with the FocusLoss
     * reason; while ducking only the player gain drops; with focus the volume is reapplied and a
     * resume is posted. Because onPrepared calls this, a newly prepared item starts only when
     * focus is held.
     */
    private void configAndStartMediaPlayer() {
        LogManager.i(TAG, "configAndStartMediaPlayer mAudioFocus:" + mAudioFocus + " isPlaying():"+isPlaying());
        if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
            if (isPlaying()) {
                LogManager.e(TAG, "configAndStartMediaPlayer isPlaying");
                pause(false);
            }
        } else if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
            LogManager.e(TAG, "configAndStartMediaPlayer setVolumeInternal");
            setVolumeInternal(getVolume());
        } else {
            LogManager.e(TAG, "configAndStartMediaPlayer setVolume resume");
            setVolume(getVolume());
            resume();
        }

    }

    /**
     * Registered only for streams; it ends the Buffering state that seek sets while streaming.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        mState = State.Playing;
    }

    /**
     * For music cast the next parsed URL is tried, and after the last one playback stops fully:
     * with three URLs, the third failure moves the index to 3 and stops. Returning true marks the
     * error as handled, so the player does not follow it with onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogManager.e(TAG," GomAudioService - onError: " + what +"(" + extra+")");
        if (mPlayQueueWrapper.getCurrentQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST) {
            // try the next stream url of the music cast playlist
            mMusicCastStreamUrlIndex++;
            if (mMusicCastStreamUrlList != null && mMusicCastStreamUrlList.size() > mMusicCastStreamUrlIndex) {
                mPlayer.reset();
                String value = mMusicCastStreamUrlList.get(mMusicCastStreamUrlIndex);
                setDataSource(value);
            } else {
                stop(true);
            }
            return true;
        }

        // skip to the next item until the error count reaches the threshold
        if (isPlaying() || mState == State.Preparing) {
            // Errors while playing or preparing skip ahead until the count reaches the threshold;
            // errors in other states stop playback at once.
            mErrorCount++;
            if (mErrorCount < ERROR_COUNT_THRESHOLD) {
                next();
            } else {
                LogManager.e(TAG, " Stop???ee "+what +"(" + extra+")");
                stop(true);
            }
        } else {
            LogManager.e(TAG, " Stop???ee "+what +"(" + extra+")");
            stop(true);
        }
        return true;
    }

    /**
     * REPEAT_ONE replays by stop and play, which prepares the same item again. REPEAT_NONE stops
     * at the last item, taking shuffle order into account, and clears the intent to play;
     * otherwise it moves on.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogManager.e(TAG, "GomAudioService - onCompletion()");
        // podcast queue always moves on; repeat mode 2: all, 1: current
        if(mPlayQueueWrapper.getCurrentQueueId() == Constants.PLAYQUEUE_ID_PODCAST) {
            next();
        } else if (mRepeatMode == Constants.REPEAT_ALL) {
            next();
        } else if (mRepeatMode == Constants.REPEAT_ONE) {
            stop();
            play();
        } else {
            if(mPlayQueueWrapper.isLastQueueItem(mIsShuffle, mCurrentPlayQueueId)){
                stop();
                mIsSupposedToBePlaying = false;
                notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
            }else{
                next();
            }
        }
    }

    /**
     * The prepared flag and Paused state must be set before seekIfLastPlayPosIsValid, because seek
     * rejects an unprepared player or one in Preparing state. The error count resets so later
     * failures start counting from zero, and speed and pitch are reapplied for each item.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogManager.i(TAG, "onPrepared");
        mErrorCount = 0;
        mState = State.Paused;
        mPlayerInitialized = true;
        seekIfLastPlayPosIsValid();
        updateRemoteControls();
        configAndStartMediaPlayer();
        changePlaybackParams();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {}
    
    /**
     * For queue 3, an empty artist shows the music broadcast label. "&apos;" in titles becomes an
     * apostrophe.
     */
    private void updateRemoteControls() {
        // The music broadcast label replaces an empty artist only in the music cast queue; a
        // failure loading the string keeps the empty artist.
        String artist = getArtistName();
        try {
            if(TextUtils.isEmpty(artist) && getQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST){
                artist = getString(R.string.drawer_menu_item_music_broadcast);
            }
        }catch (Exception e){}
        String title = getTrackName();
        if(getTrackName() != null){
            title = getTrackName().replace("&apos;", "'");
        }
        // duration() gives -1 while Preparing or Stopped, and that value goes into the metadata as
        // it is; the album art URI is built from the current album id.
        MediaMetadataCompat.Builder metaDateBuilder = new MediaMetadataCompat.Builder();
        MediaMetadataCompat mediaMetadata = metaDateBuilder
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, getAlbumName())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, Utils.getAlbumartUri(getAlbumId()).toString())
                .build();
        mediaSession.setMetadata(mediaMetadata);
    }

    /**
     * The remote controller gets the state first, then the session gets it with the current
     * position (-1 when stopped or preparing) and the speed preference as the playback rate.
     */
    private void setRemoteControlPlaybackState(int playbackState) {
        mAudioRemoteContorller.updateState(playbackState);
        float playSpeed = GomAudioPreferences.getEffectSpeed(getApplicationContext());
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder()
                .setState(playbackState, position(), playSpeed)
                .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }
    
    /**
     * Runs the full stop first, then releases audio effects and the player; the next
     * ensureMediaPlayer call builds a new player.
     */
    private void releasePlayer() {
        stop(true);
        GomAudioEffects.releaseEffects();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * Static with a weak reference so the binder does not hold the service object; each method
     * looks the service up and forwards the call. Calls run on whichever thread invokes the
     * binder, not necessarily the main thread.
     */
    static class ServiceStub extends IAudioPlaybackService.Stub {
        WeakReference<GomAudioService> mBindedService;

        public ServiceStub(GomAudioService context) {
            mBindedService = new WeakReference<GomAudioService>(context);
        }

        public int getAudioSessionId()
                throws RemoteException {
            return mBindedService.get().getAudioSessionId();
        }

        public boolean isPlaying() throws RemoteException {
            return mBindedService.get().isPlaying();
        }

        public boolean isStopped() throws RemoteException {
            return mBindedService.get().isStopped();
        }

        public boolean isPaused() throws RemoteException {
            return mBindedService.get().isPaused();
        }
        
        /**
         * Maps to the play overload that replaces the queue contents with the given ids and tag.
         */
        public void newQueue(int queueId, String tag, long[] list, int position)
                throws RemoteException {
            mBindedService.get().play(queueId, tag, list, position);
        }

        public void playQueuePosition(int queueId, int position)
                throws RemoteException {
            mBindedService.get().play(queueId, position);
        }
        
        public void playCurrentQueuePosition(int position)
                throws RemoteException {
            mBindedService.get().play(position);
        }

        public void play() throws RemoteException {
            mBindedService.get().play();
        }

        public void playPause() throws RemoteException {
            mBindedService.get().playPause();
        }

        public void stop() throws RemoteException {
            mBindedService.get().stop();
        }

        public void pause() throws RemoteException {
            mBindedService.get().pause();
        }
        
        /**
         * Forwards to the private resume, which only posts a resume message to the worker thread.
         */
        public void resume() throws RemoteException {
            mBindedService.get().resume();
        }

        public void prev(boolean seekToFirst) throws RemoteException {
            mBindedService.get().prev(seekToFirst);
        }

        public void next() throws RemoteException {
            mBindedService.get().next();
        }

        public void seek(int whereto)
                throws RemoteException {
            mBindedService.get().seek(whereto);
        }
        
        public void setVolume(int volume) throws RemoteException {
            mBindedService.get().setVolume(volume);
        }

        public int getVolume() throws RemoteException {
            return mBindedService.get().getVolume();
        }
        
        public void toggleRepeatMode() throws RemoteException {
            mBindedService.get().toggleRepeatMode();
        }
        
        public void toggleShuffle() throws RemoteException {
            mBindedService.get().toggleShuffle();
        }
        
        public void setRepeatMode(int repeatmode) throws RemoteException {
            mBindedService.get().setRepeatMode(repeatmode);
        }

        public void setShuffle(boolean shuffle) throws RemoteException {
            mBindedService.get().setShuffle(shuffle);
        }
        
        public int getRepeatMode() throws RemoteException {
            return mBindedService.get().getRepeatMode();
        }

        public boolean isShuffle() throws RemoteException {
            return mBindedService.get().isShuffle();
        }

        public boolean isStreaming()
                throws RemoteException {
            return mBindedService.get().isStreaming();
        }

        /**
         * Answered by a static check on GomAudioEffects without going through the service.
         */
        public boolean isSupportAudioEffects() throws RemoteException {
            return GomAudioEffects.isSupported();
        }

        public long getAudioId() throws RemoteException {
            return mBindedService.get().getAudioId();
        }

        public String getArtistName() throws RemoteException {
            return mBindedService.get().getArtistName();
        }

        public String getAlbumName() throws RemoteException {
            return mBindedService.get().getAlbumName();
        }

        public String getTrackName() throws RemoteException {
            return mBindedService.get().getTrackName();
        }

        public long getAlbumId() throws RemoteException {
            return mBindedService.get().getAlbumId();
        }
        
        public long getArtistId() throws RemoteException {
            return mBindedService.get().getArtistId();
        }

        public String getDataSourcePath() throws RemoteException {
            return mBindedService.get().getDataSourcePath();
        }
        
        public long bookmark() throws RemoteException {
            return mBindedService.get().bookmark();
        }

        public long duration() throws RemoteException {
            return mBindedService.get().duration();
        }

        public long position() throws RemoteException {
            return mBindedService.get().position();
        }

        public int secondaryPosition() throws RemoteException {
            return mBindedService.get().secondaryPosition();
        }

        @Override
        public int getIntFromCurrentAudioCursor(String column)
                throws RemoteException {
            return mBindedService.get().getIntFromCurrentAudioCursor(column);
        }

        @Override
        public long getLongFromCurrentAudioCursor(String column)
                throws RemoteException {
            return mBindedService.get().getLongFromCurrentAudioCursor(column);
        }

        @Override
        public String getStringFromCurrentAudioCursor(String column)
                throws RemoteException {
            return mBindedService.get().getStringFromCurrentAudioCursor(column);
        }
        
        public int getQueueId() throws RemoteException {
            return mBindedService.get().getQueueId();
        }
        
        public boolean isQueueModified(int queueId, String tag, int hashCode) throws RemoteException {
            return mBindedService.get().isQueueModified(queueId, tag, hashCode);
        }
        
        public void changeQueue(int queueId) throws RemoteException {
            mBindedService.get().changeQueue(queueId);
        }

        public int getQueuePosition(int queueId) throws RemoteException {
            return mBindedService.get().getQueuePosition(queueId);
        }

        public void setQueuePosition(int queueId, int position) throws RemoteException {
            mBindedService.get().setQueuePosition(queueId, position);
        }

        public int getQueueLength(int queueId) throws RemoteException {
            return mBindedService.get().getQueueLength(queueId);
        }
        
        public String getQueueTag(int queueId) throws RemoteException {
            return mBindedService.get().getQueueTag(queueId);
        }
        
        public long[] getQueue(int queueId) throws RemoteException {
            return mBindedService.get().getQueue(queueId);
        }

        public void enqueue(int queueId, long audioId) throws RemoteException {
            mBindedService.get().enqueue(queueId, audioId);
        }

        /**
         * The list variant forwards to the array overload of enqueue.
         */
        public void enqueues(int queueId, long[] list) throws RemoteException {
            mBindedService.get().enqueue(queueId, list);
        }

        public void removeQueue(int queueId, int position) throws RemoteException {
            mBindedService.get().removeQueue(queueId, position);
        }

        @Override
        public boolean removeQueueByAudioId(int queueId, long[] list) throws RemoteException {
            return mBindedService.get().removeQueueByAudioId(queueId, list);
        }

        public void removeQueueAll(int queueId) throws RemoteException {
            mBindedService.get().removeQueueAll(queueId);
        }

        public void moveQueueItem(int queueId, int from, int to) throws RemoteException {
            mBindedService.get().moveQueueItem(queueId, from, to);
        }

        public void savePlayLists() throws RemoteException {
            mBindedService.get().savePlayLists();
        }

        public int hasQueueItem(int queueId, long audioId) throws RemoteException {
            return mBindedService.get().hasQueueItem(queueId, audioId);
        }

        @Override
        public int hasQueueLastItem(int queueId, long audioId)
                throws RemoteException {
            return mBindedService.get().hasQueueLastItem(queueId, audioId);
        }

        public void setMobileStreamingConfirm(boolean confirm) throws RemoteException{
            mBindedService.get().setMobileStreamingConfirm(confirm);
        }

        @Override
        public void setSyncLyrics(String dataPath, boolean mySyncLyricsFirst)
                throws RemoteException {
            // Empty paths are ignored here; any other path also updates the service's streaming
            // flag inside loadSyncLyrics.
            if(!TextUtils.isEmpty(dataPath)){
                mBindedService.get().loadSyncLyrics(dataPath, mySyncLyricsFirst);
            }
        }

        @Override
        public void startSectionRepeat(boolean repeat)  throws RemoteException{
            mBindedService.get().startSectionRepeat(repeat);
        }

        @Override
        public void stopSectionRepeat()  throws RemoteException{
            mBindedService.get().stopSectionRepeat();
        }

        /**
         * The isStreaming argument is not used: the player is fully stopped and released, then
         * rebuilt without streaming listeners, so the BASS preference is read again.
         */
        @Override
        public void changePlayer(boolean isStreaming) throws RemoteException {
            mBindedService.get().releasePlayer();
            mBindedService.get().ensureMediaPlayer(false);
        }

        @Override
        public boolean queryCurrentItem() throws RemoteException {
            return mBindedService.get().queryCurrentItem();
        }

        @Override
        public void changePlaybackParams() throws RemoteException {
            mBindedService.get().changePlaybackParams();
        }
    }

    /**
     * The null check covers calls through the binder; queues are also saved in stop(true) and
     * onDestroy.
     */
    private void savePlayLists() {
        if (mPlayQueueWrapper != null){
            mPlayQueueWrapper.savePlayQueues();
        }
    }

    private boolean queryCurrentItem() {
        if (mPlayQueueWrapper != null) {
            return mPlayQueueWrapper.queryCurrentItem();
        }
        return false;
    }

    /**
     * Speed and pitch from preferences are applied only when the BASS engine is off; it runs after
     * every onPrepared and on request through the binder.
     */
    private void changePlaybackParams() {
        if (!mPlayer.isBassEnable()) {
            float speed = GomAudioPreferences.getEffectSpeed(getApplicationContext());
            float pitch = GomAudioPreferences.getEffectPitch(getApplicationContext());
            mPlayer.setSpeed(speed);
            mPlayer.setPitch(pitch);
        }
    }

    /**
     * Reapplies the app locale and sends playstate and lyrics broadcasts so clients redraw their
     * text, then repositions the shared floating lyrics view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogManager.e(TAG, "onConfigurationChanged");
        Utils.setLocale(getApplicationContext());
        notifyChange("com.solnezo.gomaudio.service.broadcast.playstate_changed");
        notifyChange("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response");
        super.onConfigurationChanged(newConfig);

        FloatingLyricsView mFloatingLyricsView = FloatingLyricsView
                .getInstance(this);
        mFloatingLyricsView.updateViewPosition();
    }
}
