/*
 * Shows synchronized lyrics in a system overlay window owned by the audio service, and only while
 * the app's own process is not in the foreground. A single instance is built from the service;
 * start() adds the window, begins a 500 ms visibility poll, registers for the service's lyrics and
 * play-state broadcasts and loads the current lyrics, and stop() undoes those steps. Lyrics come
 * from SyncLyricsManager into a GOMLyricsAdapter, and a separate position poll keeps the line
 * matching playback checked and centred unless the user is scrolling. Touch handlers drag and
 * resize the overlay. Locking makes the window pass touches through and posts an ongoing
 * notification whose tap sends an unlock action to the service.
 */
package com.solnezo.gomaudio.floating;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.GomAudioService;
import com.solnezo.gomaudio.synclyrics.GOMLyricsAdapter;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.List;

/**
 * Serves as its own click and touch listener: onClick dispatches on view id, and onTouch handles
 * both the drag handle and the resize handle, telling them apart by id.
 */
public class FloatingLyricsView implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "FloatingLyricsView";

    private static final String NOTIFICATION_CHANNEL = "com.solnezo.gomaudio.notification_floating";

    /**
     * The one instance handed out by getInstance; nothing here resets it, so every later call gets
     * the object built with the first service.
     */
    private static FloatingLyricsView gInstance = null;

    /**
     * Set by start() and cleared by stop(); the visibility poll only re-shows the window while it
     * is true, and updateViewPosition does nothing while it is false.
     */
    private boolean isRunning;

    /**
     * Created in start() and set to null in stop(), so a non-null value marks a started view;
     * every self-reposting loop checks it before posting again.
     */
    private Handler mHandler;

    private GomAudioService mGomAudioService = null;

    private ActivityManager mActivityManager;

    private WindowManager mWindowManager;
    /**
     * Layout for the overlay window: the touch handlers change x, y and height, lockUI changes
     * flags, and each change takes effect through updateViewLayout.
     */
    private WindowManager.LayoutParams mParams;
    private View mRootView;

    private LinearLayout mLinLyricsBody;
    private LinearLayout mLinControllerBody;

    private ListView mListView;
    private TextView mTxtEmpty;
    private ProgressBar mProgressBar;
    private GOMLyricsAdapter mLyricsAdapter;

    private ImageButton mBtnPlayPause;

    private View mViewLock;
    private View mViewUnLock;
    private View mViewClose;
    private View mViewDrag;
    private View mViewResize;

    private IntentFilter mIntentFilter;

    /**
     * Vertical position as a fraction of the room left below the window, saved when a drag ends
     * and reused by updateViewPosition.
     */
    private float mProportion;
    /**
     * Starting window height and lower bound for resizing; three times this value is the upper
     * bound.
     */
    private int mViewMinHeight;

    /**
     * Snapshot taken on ACTION_DOWN of window position, finger position in raw screen pixels and
     * window height; ACTION_MOVE adds the finger offset to these fixed values, so moves do not
     * build on each other.
     */
    private int mViewX;
    private int mViewY;
    private int mTouchX;
    private int mTouchY;
    private int mViewHeight;

    private SyncLyricsManager mSyncManager;
    private Lyrics mLyrics;
    private PositionCheckRunnable mPositionCheckRunnable;

    /**
     * create FloatingLyricsView instance
     *
     * @param service
     * @return FloatingLyricsView instance
     */

    public static FloatingLyricsView getInstance(GomAudioService service) {
        // Created on the first call only; the service argument of later calls is ignored.
        if (gInstance == null) {
            gInstance = new FloatingLyricsView(service);
        }
        return gInstance;
    }

    /**
     * constructor
     *
     * @param service
     */
    private FloatingLyricsView(GomAudioService service) {
        mGomAudioService = service;

        mActivityManager = (ActivityManager) mGomAudioService.getSystemService(Context.ACTIVITY_SERVICE);

        LayoutInflater inflater = (LayoutInflater) mGomAudioService.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view is attached straight to the WindowManager.
        mRootView = inflater.inflate(R.layout.g20_floating_lyrics, null);

        mViewMinHeight = DisplayUtil.getDimensionToPixel(mGomAudioService, 100.0f);

        // Full width and minimum height; TYPE_APPLICATION_OVERLAY from Android O on, the
        // system-alert type before it. FLAG_NOT_FOCUSABLE sends key input to whatever is behind
        // the overlay while touches on it still arrive.
        mParams = new WindowManager.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                mViewMinHeight,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With TOP gravity, y is the offset from the top edge, which dragging floors at 0 and
        // releasing caps.
        mParams.gravity = Gravity.TOP;

        mWindowManager = (WindowManager) mGomAudioService.getSystemService(Context.WINDOW_SERVICE);

        // Starts hidden; mRunnable decides when it becomes visible.
        mRootView.setVisibility(View.GONE);

        initializedView(mRootView);

        // On Android O and later the channel has to exist before showNotification posts to it.
        createChannel();
    }

    /**
     * start showing the floating lyrics window
     */
    public void start() {
        // Set before the early return below, so a second start() on an already started view still
        // re-enables showing.
        isRunning = true;
        LogManager.i(TAG, "start");

        // The Handler marks that start() already ran, so a repeated start() neither adds the view
        // twice nor registers again.
        if (mHandler != null) {
            // already running
            return;
        }

        mHandler = new Handler();

        // A failed addView is only logged; the poll in mRunnable tries addView again whenever the
        // view has no parent and should be shown.
        synchronized (this) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
            try {
                mWindowManager.addView(mRootView, mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // registerBroadcastReceiver unregisters first, so repeated registration does not stack.
        registerBroadcastReceiver();

        // Fills the list from whatever SyncLyricsManager already holds instead of waiting for the
        // next lyrics response.
        setSyncLyrics();
    }

    /**
     * stop and remove the floating lyrics window
     */
    public void stop() {
        // Clearing this also turns updateViewPosition into a no-op.
        isRunning = false;

        LogManager.e(TAG, "stop");

        // The window is only removed if start() created the Handler; a removeView failure is
        // logged.
        if (mHandler != null) {
            synchronized (this) {
                mHandler.removeCallbacks(mRunnable);

                // Nulling the Handler stops every loop that checks it before re-posting, and the
                // next start() creates a fresh one.
                mHandler = null;

                mRootView.setVisibility(View.GONE);

                try {
                    mWindowManager.removeView(mRootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs even when start() never ran; the exception from unregistering an unknown receiver
        // is swallowed inside.
        unregisterBroadcastReceiver();
    }

    /**
     * runnable for monitoring active state
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (isForeground()) {
                mRootView.setVisibility(View.GONE);
            } else {
                // Changes nothing while already visible, so the repeated ticks do no work then.
                if (isRunning && mRootView.getVisibility() != View.VISIBLE) {
                    mRootView.setVisibility(View.VISIBLE);
                    if (mRootView.getParent() == null) {
                        try {
                            mWindowManager.addView(mRootView, mParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Re-posts itself; stop() removes the pending copy and nulls mHandler, which ends the
            // loop.
            if (mHandler != null) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * init View
     *
     * @param v
     */
    private void initializedView(View v) {

        mLinLyricsBody = v.findViewById(R.id.lin_g20_floating_lyrics_lyrics);
        mLinControllerBody = v.findViewById(R.id.lin_g20_floating_lyrics_controller);

        mListView = v.findViewById(R.id.list_g20_floating_lyrics);
        mTxtEmpty = v.findViewById(R.id.txt_g20_floating_lyrics_empty);
        mProgressBar = v.findViewById(R.id.progress_g20_floating_lyrics);

        mBtnPlayPause = v.findViewById(R.id.btn_g20_floating_lyrics_play);

        mViewLock = v.findViewById(R.id.img_g20_floating_lyrics_lock);
        mViewUnLock = v.findViewById(R.id.img_g20_floating_lyrics_unlock);
        mViewClose = v.findViewById(R.id.btn_g20_floating_lyrics_close);
        mViewDrag = v.findViewById(R.id.img_g20_floating_lyrics_drag);
        mViewResize = v.findViewById(R.id.img_g20_floating_lyrics_resize);

        // A confirmed single tap on the lyrics list switches to the controller panel for a moment.
        mGestureDetector = new GestureDetector(mGomAudioService, new SingleTapConfirm());
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector.onTouchEvent(event)) {
                    toggleLyricsToController();
                }
                // Returns false so the ListView still receives the events and can scroll.
                return false;
            }
        });

        mViewDrag.setOnTouchListener(this);
        mViewResize.setOnTouchListener(this);

        mTxtEmpty.setOnClickListener(this);
        mViewClose.setOnClickListener(this);
        mViewLock.setOnClickListener(this);
        mBtnPlayPause.setOnClickListener(this);
        v.findViewById(R.id.btn_g20_floating_lyrics_prev).setOnClickListener(this);
        v.findViewById(R.id.btn_g20_floating_lyrics_next).setOnClickListener(this);
        v.findViewById(R.id.btn_g20_floating_lyrics_settings).setOnClickListener(this);

        // Lyrics panel first; toggleLyricsToController shows the controller panel only briefly.
        mLinLyricsBody.setVisibility(View.VISIBLE);
        mLinControllerBody.setVisibility(View.GONE);

        // Sets the unlocked controls and flags and cancels any lock notification; its
        // updateViewLayout throws here because the view is not attached yet, and lockUI ignores
        // that.
        lockUI(false);

        mSyncManager = SyncLyricsManager.getInstance();

        mLyricsAdapter = new GOMLyricsAdapter(mGomAudioService);
        mLyricsAdapter.changeBlackWhiteColor(true);

        mListView.setAdapter(mLyricsAdapter);
        // The ListView shows mTxtEmpty by itself when the adapter is null or empty; setEmptyView
        // chooses its text.
        mListView.setEmptyView(mTxtEmpty);
        mListView.setDrawSelectorOnTop(true);
        // Single-choice mode lets setItemChecked highlight just the current lyric line.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A user scroll stops auto-centering by setting mListInScroll; 1500 ms after the list goes
        // idle mSyncEnsureRunnable clears it so following resumes. mPreventEnsureVisible stays set
        // until ensureVisible centers a row that is off screen.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mListInScroll = true;
                    mPreventEnsureVisible = true;
                    if (mHandler != null) {
                        // Cancels a pending clear, so scrolling again within 1.5 s keeps
                        // auto-follow off.
                        mHandler.removeCallbacks(mSyncEnsureRunnable);
                    }
                } else {
                    if (mHandler != null) {
                        mHandler.postDelayed(mSyncEnsureRunnable, 1500);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Applies the play button image, font size and transparency from the current preferences
        // before the window is ever shown.
        updateUI();
    }

    /**
     * registerBroadcastReceiver
     */
    private void registerBroadcastReceiver() {
        try {
            // The filter is built once and reused on every registration.
            if (mIntentFilter == null) {
                mIntentFilter = new IntentFilter();
                mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request");
                mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response");
                mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.playstate_changed");
                mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.update_floating_lyrics_settings");
            }

            unregisterBroadcastReceiver();

            LogManager.i(TAG, "registerBroadcastReceiver");

            // Not exported, so only broadcasts sent from inside this app are delivered.
            // ContextCompat's flag form is not in the served androidx.core; this is the same check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The Android 13 branch passes RECEIVER_NOT_EXPORTED; older versions register
                // without flags.
                mGomAudioService.registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mGomAudioService.registerReceiver(mBroadcastReceiver, mIntentFilter);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * unregisterBroadcastReceiver
     */
    private void unregisterBroadcastReceiver() {
        try {
            LogManager.e(TAG, "unregisterBroadcastReceiver");
            mGomAudioService.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * BroadcastReceiver instance for handling broadcasting
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            // A search has begun: show the spinner and detach the adapter until a response
            // arrives.
            if (action.equals("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request")) {
                LogManager.v(TAG, "SYNC_LYRICS_REQUEST");
                showHideLoadingView(true);
            } else if (action.equals("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response")) {
                LogManager.v(TAG, "SYNC_LYRICS_RESPONSE");

                if (mSyncManager == null) {
                    mSyncManager = SyncLyricsManager.getInstance();
                }

                // The spinner stays while the manager still reports a file-key search in progress;
                // a later response clears it.
                if (!mSyncManager.isSearchSyncLyricsListFileKeyRequest) {
                    showHideLoadingView(false);
                }
            } else if (action.equals("com.solnezo.gomaudio.service.broadcast.playstate_changed")){
                // Both play-state and settings changes rerun updateUI, which reads every setting
                // anew.
                updateUI();
            } else if (action.equals("com.solnezo.gomaudio.service.broadcast.update_floating_lyrics_settings")){
                updateUI();
            }

        }
    };

    /**
     * gesture detector and list scroll state
     */
    private GestureDetector mGestureDetector;
    /**
     * mListInScroll is true from scroll start until 1500 ms after idle and blocks centering in
     * setCurrentSyncPosition; mPreventEnsureVisible makes ensureVisible skip rows already on
     * screen.
     */
    private boolean mListInScroll;
    private boolean mPreventEnsureVisible;

    /**
     * single tap event
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true here makes GestureDetector.onTouchEvent report true for a confirmed tap,
         * which the list's touch listener reacts to.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    /**
     * check whether this app's process is in the foreground
     *
     * @return true: foreground / false: not foreground
     */
    private boolean isForeground() {
        // True only when a process whose name equals the package name has foreground importance;
        // an empty list gives false.
        List<ActivityManager.RunningAppProcessInfo> processInfo = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (!TextUtils.isEmpty(info.processName) && info.processName.equals(mGomAudioService.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * toggle controller and lyrics view
     */
    private void toggleLyricsToController() {
        // Ignored while locked, which is when the unlock icon is visible; otherwise the controller
        // shows for 1500 ms and a posted runnable restores the lyrics panel.
        if (mViewUnLock.getVisibility() != View.VISIBLE) {
            mLinLyricsBody.setVisibility(View.GONE);
            mLinControllerBody.setVisibility(View.VISIBLE);

            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLinLyricsBody.setVisibility(View.VISIBLE);
                        mLinControllerBody.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        }
    }

    /**
     * toggle locked UI
     *
     * @param locked
     */
    public void lockUI(boolean locked) {
        // Locking hides close, drag and resize while keeping their space (INVISIBLE) and shows the
        // unlock icon.
        mViewClose.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);

        mViewDrag.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        mViewResize.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);

        mViewUnLock.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);

        if (locked) {
            mLinLyricsBody.setVisibility(View.VISIBLE);
            mLinControllerBody.setVisibility(View.GONE);
            // FLAG_NOT_TOUCHABLE passes every touch through the overlay, so only the notification
            // can unlock it. Unlocking sets the flags back to FLAG_NOT_FOCUSABLE alone, which
            // drops NOT_TOUCHABLE along with any other flag.
            mParams.flags = mParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            mParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        try {
            // Throws when the view is not attached; the flags still stay in mParams and apply on
            // the next addView.
            mWindowManager.updateViewLayout(mRootView, mParams);
        } catch (Exception ignored) {
        }

        if (locked) {
            showNotification();
        } else {
            hideNotification();
        }
    }

    /**
     * create channel
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mGomAudioService.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Low importance with lights, vibration and badge off keeps the lock notification
                // quiet.
                NotificationChannel channel = new NotificationChannel(
                        NOTIFICATION_CHANNEL,
                        "FloatingLyrics",
                        NotificationManager.IMPORTANCE_LOW
                );
                channel.setDescription(mGomAudioService.getString(R.string.common_text_floating_lyrics));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * showNotification
     */
    private void showNotification() {
        // Tapping the notification starts this app's service with the unlock action; setPackage
        // limits the intent to this package, and FLAG_IMMUTABLE is required for PendingIntents on
        // Android 12 and later.
        final Intent intent = new Intent("com.solnezo.gomaudio.service.action.FLOATING_LYRICS_UNLOCK")
                .setPackage(mGomAudioService.getPackageName());
        final PendingIntent pendingIntent = PendingIntent.getService(
                mGomAudioService, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Ongoing and not auto-cancelled, so it stays until hideNotification cancels it.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mGomAudioService, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.btn_lock)
                .setContentTitle(mGomAudioService.getString(R.string.common_text_floating_lyrics_lock))
                .setContentText(mGomAudioService.getString(R.string.common_text_floating_lyrics_unlock))
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(pendingIntent);

        // hideNotification cancels the same id, so at most one lock notification exists.
        NotificationManagerCompat.from(mGomAudioService).notify(545, builder.build());

        Utils.toastMessage(mGomAudioService, R.string.common_text_floating_lyrics_unlock_message);
    }

    /**
     * hideNotification
     */
    private void hideNotification() {
        NotificationManagerCompat.from(mGomAudioService).cancel(545);
    }

    /**
     * updateUI
     */
    private void updateUI() {
        // The null checks allow calls before the views are bound.
        if (mBtnPlayPause != null) {
            mBtnPlayPause.setImageResource(mGomAudioService.isPlaying() ?
                    R.drawable.g20_btn_pause_white : R.drawable.g20_btn_play_white);
        }

        // Position polling restarts only while playing; PositionCheckRunnable stops itself on
        // pause.
        if (mGomAudioService.isPlaying()) {
            startCheckPlayPosition();
        }

        if (mLyricsAdapter != null) {
            float size;

            // Preference index 0, 1 or 2; each step is about 1.2 times the last (14, 16.8, 20.16),
            // and any other value falls back to 14.
            switch (GomAudioPreferences.getFloatingLyricsSyncLyricsFontSize(mGomAudioService)) {
                // 기본
                case 0:
                    size = 14.0f;
                    break;
                // 크게
                case 1:
                    size = 16.800001f;
                    break;
                // 아주크게
                case 2:
                    size = 20.160002f;
                    break;
                // 기본
                default:
                    size = 14.0f;
                    break;
            }

            mLyricsAdapter.changeFontSize(size);

        }


        if (mLinLyricsBody != null) {
            int transparent = GomAudioPreferences.getFloatingLyricsSyncLyricsTransparent(mGomAudioService);
            // The stored value becomes the background drawable's alpha, where 0 is fully
            // transparent and 255 opaque.
            mLinLyricsBody.getBackground().setAlpha(transparent);
            LogManager.i(TAG, "transparent:" + transparent);
        }

        // For a queue other than the local one, setSyncLyrics clears the list and shows the
        // streaming message.
        if (mGomAudioService.getQueueId() != Constants.PLAYQUEUE_ID_LOCAL) {
            setSyncLyrics();
        }
    }

    /**
     * showHideLoadingView
     *
     * @param show
     */
    private void showHideLoadingView(final boolean show) {
        // Showing detaches the adapter and blanks the empty text so neither old lyrics nor a stale
        // message appears under the spinner; hiding reloads through setSyncLyrics.
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTxtEmpty.setVisibility(View.GONE);
            mListView.setAdapter(null);
            mTxtEmpty.setText("");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTxtEmpty.setVisibility(View.VISIBLE);
            setSyncLyrics();
        }
    }

    /**
     * setSyncLyrics
     */
    public void setSyncLyrics() {
        // Skips the reload when the manager still holds the same Lyrics object and the list still
        // has an adapter; showHideLoadingView(true) nulls the adapter, so the call after a request
        // always rebinds.
        if (mLyrics != null && mLyrics == mSyncManager.getLyrics()) {
            LogManager.e(TAG, "setSyncLyrics:" + mLyrics);
            if (mListView.getAdapter() != null) {
                return;
            }
        }

        LogManager.d(TAG, "setSyncLyrics:" + mLyrics);

        mLyrics = mSyncManager.getLyrics();

        // Lyrics are shown only for the local play queue; anything else falls to the branch below,
        // where setEmptyView picks the message.
        if (mLyrics != null &&
                mGomAudioService.getQueueId() == Constants.PLAYQUEUE_ID_LOCAL) {

            final int type = mSyncManager.getLyricsType();

            try {
                mLyricsAdapter.setData(mLyrics.mLyric.mSync, type);

                // Type 0 with no lines gets the light-music message instead of a reason.
                if (type == 0
                        && mLyricsAdapter.getCount() == 0) {
                    setEmptyView(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mLyricsAdapter.setData(null, 0);
                setEmptyView(false);
            }
        } else {
            mLyricsAdapter.setData(null, 0);
            setEmptyView(false);
        }

        // Setting null first makes the ListView rebind, dropping old row views and checked state,
        // even though the adapter object is the same.
        mListView.setAdapter(null);
        mListView.setAdapter(mLyricsAdapter);

        // Restarts polling so the new data is highlighted without waiting for a play-state change.
        startCheckPlayPosition();

        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mTxtEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * setEmptyView
     *
     * @param isLightMusic
     */
    private void setEmptyView(final boolean isLightMusic) {
        // Message order: lyrics turned off, then streaming queue, then no network, then mobile
        // data not allowed off Wi-Fi, then a nonzero request result, then lyrics not found. With
        // no application instance the text is left unchanged.
        if (isLightMusic) {
            mTxtEmpty.setText(R.string.player_synclyrics_is_light_music);
        } else {
            final GomAudioApplication app = GomAudioApplication.getInstance();

            if(app != null){
                if (GomAudioPreferences.getSyncLyricsUsed(app)) {
                    if (mGomAudioService.getQueueId() != Constants.PLAYQUEUE_ID_LOCAL) {
                        mTxtEmpty.setText(R.string.player_synclyrics_not_supported_streaming);
                    } else {
                        if (!Utils.isNetworkAvailable(app)) {
                            mTxtEmpty.setText(R.string.player_synclyrics_mobile_network);
                        } else if (!Utils.isWifiConnected(app)
                                && !GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(app)) {
                            mTxtEmpty.setText(R.string.player_synclyrics_mobile_network_off);
                        } else {
                            if (mSyncManager.mRequestResult != 0) {
                                mTxtEmpty.setText(R.string.synclyrics_request_error);
                            } else {
                                mTxtEmpty.setText(R.string.player_synclyrics_not_exists);
                            }
                        }
                    }
                } else {
                    mTxtEmpty.setText(R.string.player_synclyrics_used_off);
                }
            }

        }
    }

    /**
     * runnable for handling play position
     */
    private class PositionCheckRunnable implements Runnable {

        @Override
        public void run() {
            // Re-posts every 500 ms only while the lyrics are not tag lyrics, have lines and
            // playback runs; otherwise it nulls mPositionCheckRunnable so startCheckPlayPosition
            // makes a new one.
            if (!mLyricsAdapter.isTagLyrics()) {
                if (mLyricsAdapter.getCount() > 0) {

                    if (mGomAudioService.isPlaying()) {
                        final int position = (int) mGomAudioService.position();
                        // The adapter maps the playback position to a line index through its sync
                        // times.
                        final int findPosition = mLyricsAdapter.getItemPositionBySyncTime(position);

                        setCurrentSyncPosition(findPosition);

                        // Also stops if mPositionCheckRunnable was cleared in the meantime.
                        if (mHandler != null && mPositionCheckRunnable != null) {
                            mHandler.postDelayed(this, 500);
                        }
                        return;
                    }
                }
            }
            mPositionCheckRunnable = null;
        }
    }

    /**
     * startCheckPlayPosition
     */
    private void startCheckPlayPosition() {
        // Removing before posting with a 200 ms delay keeps a single pending copy, so repeated
        // calls do not start parallel loops.
        if (!mLyricsAdapter.isTagLyrics()) {
            if (mPositionCheckRunnable == null && mLyricsAdapter.getCount() > 0) {
                mPositionCheckRunnable = new PositionCheckRunnable();
            }

            if (mHandler != null) {
                synchronized (this) {
                    mHandler.removeCallbacks(mPositionCheckRunnable);
                    mHandler.postDelayed(mPositionCheckRunnable, 200);
                }
            }
        }
    }

    // 최근 listView position 값을 기억하고 있음으로 다를때만 한번 ensure 실행
    private int mPreviousPosition = -1;

    /**
     * set current synclyrics position
     *
     * @param position
     */
    private void setCurrentSyncPosition(int position) {
        // Same line as the last tick: only restores the check if it was lost, for example after
        // the adapter was rebound, and does not scroll.
        if (mPreviousPosition == position) {
            if (mListView.getCheckedItemPosition() < 0) {
                if (position >= 0) {
                    mListView.setItemChecked(position, true);
                }
            }
            return;
        }

        if (mLyricsAdapter.getCount() > 0) {
            if (position < 0) {
                position = 0;
            }
            mListView.setItemChecked(position, true);

            // While the user scrolls, the check still moves but the list is not re-centered.
            if (!mListInScroll) {
                ensureVisible(position);
            }
        }
        mPreviousPosition = position;
    }

    /**
     * Posted 1500 ms after scrolling goes idle; clearing the flag lets setCurrentSyncPosition
     * center again.
     */
    private Runnable mSyncEnsureRunnable = new Runnable() {
        @Override
        public void run() {
            mListInScroll = false;
        }
    };

    /**
     * make view of listview position to 'position'
     *
     * @param position
     */
    private void ensureVisible(int position) {

        // After a user scroll, centering is skipped for any row already on screen; the flag only
        // clears once a row off screen has been centered.
        if (mPreventEnsureVisible) {
            if (isVisiblePosition(position)) {
                return;
            }
        }

        try {
            int listViewHeight = mListView.getHeight();

            // Centers the row using the first child's height: with a 300 px list and 60 px rows
            // the row's top goes to 150 − 30 = 120 px. Nothing happens before the list has
            // children.
            if (mListView.getChildAt(0) != null) {
                int childHeight = mListView.getChildAt(0).getHeight();
                mListView.setSelectionFromTop(position, listViewHeight / 2 - childHeight / 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPreventEnsureVisible = false;
    }

    /**
     * is visible listview position
     *
     * @param position
     * @return
     */
    private boolean isVisiblePosition(int position) {
        // Inclusive range of the rows that currently have views.
        return position >= mListView.getFirstVisiblePosition() &&
                position <= mListView.getLastVisiblePosition();
    }

    /**
     * view click event
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_g20_floating_lyrics_lock:
                lockUI(true);
                break;
            case R.id.txt_g20_floating_lyrics_empty:
                toggleLyricsToController();
                break;
            case R.id.btn_g20_floating_lyrics_prev:
                mGomAudioService.prev(false);
                break;
            case R.id.btn_g20_floating_lyrics_play:
                mGomAudioService.playPause();
                break;
            case R.id.btn_g20_floating_lyrics_next:
                mGomAudioService.next();
                break;
            case R.id.btn_g20_floating_lyrics_settings:
                // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                Intent intent = new Intent(mGomAudioService, FloatingLyricsSettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mGomAudioService.startActivity(intent);
                break;
            case R.id.btn_g20_floating_lyrics_close:
                // Close runs the full stop(), removing the window and the receiver.
                stop();
                break;
            default:
                break;
        }
    }

    public void updateViewPosition() {
        if(isRunning){
            try{
                // Room below the window: display height minus status bar minus window height, e.g.
                // 2000 − 80 − 300 = 1620 px.
                float maxHeight = (DisplayUtil.getDisplayHeight(mGomAudioService) - Utils.getStatusBarHeight(mGomAudioService, true) - mParams.height) * 1.0f;
                float currentProportion = mParams.y / (maxHeight - mViewHeight);
                // When the proportion has changed, y is rebuilt from the saved fraction: 0.5 of
                // 1620 gives y = 810.
                if (currentProportion != mProportion) {
                    // 높이 변경시 비율 맞추어서 height 변경
                    mParams.y = (int) (maxHeight * mProportion);
                }

                mWindowManager.updateViewLayout(mRootView, mParams);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * view touch event
     *
     * @param view
     * @param motionEvent
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Consumes every event so the whole gesture from either handle comes here.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen based, so they do not shift as the window moves under
                // the finger.
                mTouchX = (int) motionEvent.getRawX();
                mTouchY = (int) motionEvent.getRawY();
                mViewX = mParams.x;
                mViewY = mParams.y;
                mViewHeight = mParams.height;
                break;
            case MotionEvent.ACTION_UP:
                // On release after a drag, y is capped at the room below the window and the
                // fraction is saved: with 1620 px of room, a release at y = 1800 becomes 1620 and
                // a fraction of 1.0.
                if (view.getId() == R.id.img_g20_floating_lyrics_drag) {
                    float maxHeight = (DisplayUtil.getDisplayHeight(mGomAudioService) - Utils.getStatusBarHeight(mGomAudioService, true) - mParams.height) * 1.0f;
                    if (mParams.y > maxHeight) {
                        mParams.y = (int) maxHeight;
                    }
                    mProportion = (mParams.y / maxHeight);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (motionEvent.getRawX() - mTouchX);
                int y = (int) (motionEvent.getRawY() - mTouchY);

                // Dragging moves x and y; y is floored at 0 while moving, and the upper cap waits
                // for release.
                if (view.getId() == R.id.img_g20_floating_lyrics_drag) {
                    mParams.x = mViewX + x;
                    mParams.y = mViewY + y;
                    if (mParams.y < 0) {
                        mParams.y = 0;
                    }

                } else {
                    // The resize handle changes only the height, by vertical movement, clamped to
                    // between one and three times the minimum: with a 300 px minimum, dragging
                    // down 1000 px from 300 gives 1300, clamped to 900.
                    mParams.height = mViewHeight + y;

                    if (mViewMinHeight > mParams.height) {
                        mParams.height = mViewMinHeight;
                    } else if (mParams.height > (mViewMinHeight * 3)) { // 3단 보기로 제한
                        mParams.height = (mViewMinHeight * 3);
                    }
                }

                // Each move applies the new layout at once.
                mWindowManager.updateViewLayout(mRootView, mParams);
                break;
            default:
                break;
        }

        return true;
    }
}
