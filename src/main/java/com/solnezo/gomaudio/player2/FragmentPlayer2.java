/*
 * Drives the full-screen player page: it binds playback state to the title texts, transport
 * buttons, seek bar, volume panel and a synced-lyrics list, and sends user actions back to
 * playback methods inherited from BaseFragmentAlbumArt. On each orientation or theme change the
 * layout is inflated again and initViews rebinds every view field, so most methods null-check the
 * views that only some layouts contain. A self-rescheduling ProgressRunnable moves the seek bar,
 * time text and highlighted lyric line while playback runs. In the second landscape layout, lyric
 * broadcasts switch between the loading view and the filled list. A hidden FragmentSyncLyrics2 is
 * shown through the back stack for the large lyrics screen.
 */
package com.solnezo.gomaudio.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.cloud.FragmentCloud;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.onedrive.OneDriveUtils;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.dialog.FragmentDialogCloudUploadSelect;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabMain;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.gomlab.network.OnGOMLabResponse;
import com.solnezo.gomaudio.mediastore.ActivityMediaDetail;
import com.solnezo.gomaudio.mediastore.ActivityMediaDetailParallax;
import com.solnezo.gomaudio.mylists.ActivityPlaylistDetail;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.GOMLyricsAdapter;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkMapping;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler;
import com.solnezo.gomaudio.view.SyncLyricsView;
import com.solnezo.gomaudio.view.VolumeView2;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

import java.util.Locale;

/**
 * Handles clicks, touches and long clicks for its own buttons through one switch per listener,
 * keyed on view id, so each new button needs a case in the matching method.
 */
public class FragmentPlayer2 extends BaseFragmentAlbumArt implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    private static final String TAG = "FragmentPlayer2";

    /**
     * Delay between progress ticks; every tick re-posts ProgressRunnable with this value.
     */
    private static final int REFRESH_PROGRESS_DELAY = 500;

    /**
     * Last value from onVerticalDragOffset; updateUI reads it so the status bar tint stays right
     * after a theme change that happens while the value is near 0.
     */
    private float mDragOffset = 1.0f;

    private RelativeLayout mRootView;
    private View mAlbumArtLayout;
    private View mBodyView;
    private View mDimView;
    private ImageButton mBtnClose;
    private ImageButton mBtnMenu;
    private ImageButton mBtnShare;

    private TextView mTxtSongTitle;
    private TextView mTxtSongArtist;
    private TextView mTxtSongAlbum;
    private TextView mTxtSongTitleArtistAlbum;

    private ImageButton mBtnNext;
    private ImageButton mBtnPrev;
    private ImageButton mBtnPlayAndPause;
    private ImageButton mBtnRepeat;
    private ImageButton mBtnShuffle;

    private ThemePlayer2SeekBar mSeekBar;
    private TextView mTxtTime;
    private TextView mTxtDuration;

    private ImageButton mBtnPlayList;
    private ImageButton mBtnHeart;
    private ImageButton mBtnTimer;
    private ImageButton mBtnSound;
    private ImageButton mBtnEqualizer;

    private ImageButton mBtnFontSize;
    private ImageButton mBtnLyricsTranslate;

    private SyncLyricsView mSyncLyricsView;
    private ListView mListView;
    private View mListViewBody;
    private TextView mTxtID3TAG;
    private TextView mEmptyView;
    private View mLoadingView;
    private GOMLyricsAdapter mLyricsAdapter;

    private TextView mTxtRepeatTimeView;
    private VolumeView2 mVolumeView2;
    private FrameLayout mFrmSeekBarTouchView;
    private PopupMenu mPopupMenu;
    private FragmentSyncLyrics2 mFragmentSyncLyrics2;
    private GestureDetector mGestureDetector;

    /**
     * Set only through setAlbumArtHeightAndTopMargin; until then both are 0, so default-theme
     * positions computed from them start at the top of the screen.
     */
    private int mAlbumArtLayoutHeight;
    private int mAlbumArtLayoutTopMargin;

    private View mViewHeart;

    /**
     * Pixel threshold computed in onViewCreated; the close button has to travel past it before
     * drag mode is turned on.
     */
    private int mDragMinRange;

    /**
     * Raw Y of the ACTION_DOWN on the close button and the running sum the ACTION_MOVE steps add
     * to it.
     */
    private int mPivotY;
    private int mDistanceY;


    /**
     * Both runnables are single instances, so removeCallbacks before each post keeps at most one
     * pending chain of each.
     */
    private ProgressRunnable mProgressRunnable = new ProgressRunnable();
    private SeekingRunnable mSeekingRunnable = new SeekingRunnable();
    private WeakHandler mWeakHandler = new WeakHandler();

    // Sync Lyrics Manager
    private SyncLyricsManager mSyncLyricsManager;
    /**
     * Index of the lyric line highlighted last, or -1 for none; pauseCheckPlayPosition resets it
     * so the next tick highlights and scrolls again.
     */
    private int mPreviousPosition = -1;
    /**
     * True from the start of a user scroll of the lyrics list until 3000 after it goes idle; while
     * true, new lines are checked but not scrolled into view.
     */
    private boolean mListInScroll;
    /**
     * Set when the user scrolls and cleared only by ensureVisible, so the first auto-scroll after
     * a scroll is skipped if the target line is already on screen.
     */
    private boolean mPreventEnsureVisible;
    /**
     * True once lyrics have been put into the list or a response broadcast arrived;
     * initSyncLyricsView and the lyrics editor menu item both require it.
     */
    private boolean isAlreadySyncLyrics;

    /**
     * When true, the white drawables and light text colors are chosen; updateUI sets it from the
     * player theme.
     */
    private boolean isBlackColor;

    /**
     * Song board link read from the MusicCast play list when the menu opens; the menu click
     * handler uses this stored value.
     */
    private String mSongBoardUrl;

    /**
     * Built once on first registration and reused, since initViews registers again after every
     * re-inflation.
     */
    private IntentFilter mIntentFilter;

    /**
     * Only the ends of the range change the status bar: at or below 0.001 it gets the tint from
     * updateStatusBarColor(false), at 1.0 or above it is cleared; values in between keep the
     * current color.
     */
    public void onVerticalDragOffset(float distance) {
        mDragOffset = distance;
        if (distance <= 0.001f) {
            updateStatusBarColor(false);
        } else if (distance >= 1.0f) {
            updateStatusBarColor(true);
        }
    }

    @Override
    protected void updateMetadata() {
        LogManager.i(TAG, "updateMetadata");

        int queueId = getQueueId();

        String title = getSongTitle();
        String artist = getSongArtist();
        String album = getSongAlbum();

        setTitles(title, artist, album);
        if (mSyncLyricsView != null) mSyncLyricsView.setTitles(title, artist, album);
        // Non-local queues never show the lyrics list body.
        if (queueId != Constants.PLAYQUEUE_ID_LOCAL && mListViewBody != null)
            mListViewBody.setVisibility(View.GONE);

        if (Utils.isLandscape(GomAudioApplication.getInstance())) {	// Landscape Title
            if (GomAudioPreferences.getAppLandscapeTheme(getActivity()) == 0) {	// Sync Lyrics View
                mTxtSongTitle.setVisibility(View.VISIBLE);
                mTxtSongArtist.setVisibility(View.VISIBLE);
                mTxtSongAlbum.setVisibility(View.VISIBLE);
                mTxtSongTitleArtistAlbum.setVisibility(View.GONE);
            } else {
                if (queueId == Constants.PLAYQUEUE_ID_LOCAL) {	// localfile
                    mTxtSongTitle.setVisibility(View.GONE);
                    mTxtSongArtist.setVisibility(View.GONE);
                    mTxtSongAlbum.setVisibility(View.GONE);
                    mTxtSongTitleArtistAlbum.setVisibility(View.VISIBLE);
                } else {
                    mTxtSongTitle.setVisibility(View.VISIBLE);
                    mTxtSongArtist.setVisibility(View.VISIBLE);
                    mTxtSongAlbum.setVisibility(View.VISIBLE);
                    mTxtSongTitleArtistAlbum.setVisibility(View.VISIBLE);
                }
            }
        } else {	// Portrait Title
            if (BaseActivity.useDefaultTheme()) {
                mTxtSongTitle.setVisibility(View.VISIBLE);
                mTxtSongArtist.setVisibility(View.VISIBLE);
                mTxtSongAlbum.setVisibility(View.VISIBLE);
                mTxtSongTitleArtistAlbum.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the title space in the custom-theme layout
                // while hiding the text.
                mTxtSongTitle.setVisibility(View.INVISIBLE);
                mTxtSongArtist.setVisibility(View.INVISIBLE);
                mTxtSongAlbum.setVisibility(View.INVISIBLE);
                mTxtSongTitleArtistAlbum.setVisibility(View.GONE);
            }
        }

        setSectionRepeatMode();

        // Resets the elapsed-time text to 0 for the new song; the next progress tick writes the
        // real position.
        updateTime(0);

        // A MusicCast stream hides the duration and like button and disables the seek bar;
        // podcast, cloud and ON theme queues allow seeking but hide the like button; any other
        // queue shows everything.
        if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
            mTxtDuration.setVisibility(View.INVISIBLE);
            mBtnHeart.setVisibility(View.GONE);
            if (mViewHeart != null) mViewHeart.setVisibility(View.GONE);
            mSeekBar.setEnabled(false);
        } else if (queueId == Constants.PLAYQUEUE_ID_PODCAST || queueId == Constants.PLAYQUEUE_ID_CLOUD || queueId == Constants.PLAYQUEUE_ID_ONTHEME) {
            mTxtDuration.setVisibility(View.VISIBLE);
            mBtnHeart.setVisibility(View.GONE);
            if (mViewHeart != null) mViewHeart.setVisibility(View.GONE);
            mSeekBar.setEnabled(true);
        } else {
            mTxtDuration.setVisibility(View.VISIBLE);
            mBtnHeart.setVisibility(View.VISIBLE);
            if (mViewHeart != null) mViewHeart.setVisibility(View.VISIBLE);
            mSeekBar.setEnabled(true);
        }
    }

    @Override
    protected void updateUI(int playerTheme, int appThemeColorType) {
        if (getActivity() != null) {
            LogManager.i(TAG, "onWhiteAndBlackTheme colorType:" + playerTheme );

            // Both playerTheme 1 and playerTheme 0 end with isBlackColor true; 0 also makes the
            // dim layer transparent, and any other value gives a light dim layer with dark icons.
            if (playerTheme == 1) {
                isBlackColor = true;
            } else {
                isBlackColor = false;
            }

            if (playerTheme == 0) {
                isBlackColor = true;
                mDimView.setBackgroundColor(0);
            } else {
                mDimView.setBackgroundColor(getResources().getColor(isBlackColor ? R.color.black_20_51000000 : R.color.white_20_51ffffff));
            }

            mBtnClose.setImageResource(isBlackColor ? R.drawable.g20_btn_expand_white : R.drawable.g20_btn_expand_black);
            mBtnMenu.setImageResource(isBlackColor ? R.drawable.g20_btn_menu_overflow_white : R.drawable.g20_btn_menu_overflow_black);
            mBtnShare.setImageResource(isBlackColor ? R.drawable.g20_btn_share_white : R.drawable.g20_btn_share_black);

            mTxtSongTitle.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
            mTxtSongArtist.setTextColor(getResources().getColor(isBlackColor ? R.color.white_50_80ffffff : R.color.nero_50_80222222));
            mTxtSongAlbum.setTextColor(getResources().getColor(isBlackColor ? R.color.white_50_80ffffff : R.color.nero_50_80222222));
            mTxtSongTitleArtistAlbum.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));

            mBtnNext.setImageResource(isBlackColor ? R.drawable.g20_btn_next_white : R.drawable.g20_btn_next_black);
            mBtnPrev.setImageResource(isBlackColor ? R.drawable.g20_btn_prev_white : R.drawable.g20_btn_prev_black);
            // The play/pause icon reads isPlaying() here, so it matches the player state at the
            // moment of recoloring.
            mBtnPlayAndPause.setImageResource(isBlackColor ? (isPlaying() ? R.drawable.g20_btn_pause_white : R.drawable.g20_btn_play_white)
                    : (isPlaying() ? R.drawable.g20_btn_pause_black : R.drawable.g20_btn_play_black));

            // The repeat icon picks one of three drawables; any value other than REPEAT_ALL or
            // REPEAT_ONE shows the off icon.
            int repeat = isRepeatMode();
            int drawable;
            if (repeat == Constants.REPEAT_ALL) {
                drawable = isBlackColor ? R.drawable.g20_btn_repeat_all_white : R.drawable.g20_btn_repeat_all_black;
            } else if (repeat == Constants.REPEAT_ONE) {
                drawable = isBlackColor ? R.drawable.g20_btn_repeat_one_white : R.drawable.g20_btn_repeat_one_black;
            } else {
                drawable = isBlackColor ? R.drawable.g20_btn_repeat_off_white : R.drawable.g20_btn_repeat_off_black;
            }
            mBtnRepeat.setImageResource(drawable);

            mBtnShuffle.setImageResource(isBlackColor ? R.drawable.g20_btn_shuffle_white : R.drawable.g20_btn_shuffle_black);
            mBtnShuffle.setSelected(isShuffle());

            mSeekBar.changeBlackAndWhiteUI(isBlackColor);

            setSectionRepeatMode();

            mTxtTime.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
            mTxtDuration.setTextColor(getResources().getColor(isBlackColor ? R.color.white_50_80ffffff : R.color.nero_50_80222222));

            mBtnPlayList.setImageResource(isBlackColor ? R.drawable.g20_btn_playlist_white : R.drawable.g20_btn_playlist_black);
            mBtnHeart.setImageResource(isBlackColor ? R.drawable.g20_btn_heart_white : R.drawable.g20_btn_heart_black);
            mBtnHeart.setSelected(isLikeSong());
            mBtnTimer.setImageResource(isBlackColor ? R.drawable.g20_btn_timer_white : R.drawable.g20_btn_timer_black);
            mBtnSound.setImageResource(isBlackColor ? R.drawable.g20_btn_sound_white : R.drawable.g20_btn_sound_black);
            mBtnEqualizer.setImageResource(isBlackColor ? R.drawable.g20_btn_equalizer_white : R.drawable.g20_btn_equalizer_black);

            setLyricsFontSize();
            setLyricsTranslate();

            // setProgressInfo fills max, progress and duration once; refreshProgressInfo then
            // starts or stops the periodic ticks according to isPlaying().
            setProgressInfo();
            refreshProgressInfo();

            if (mSyncLyricsView != null) {
                mSyncLyricsView.changeBlackWhiteColor(isBlackColor);
            }

            if (mListView != null) {
                // Guarded by mListView because mLyricsAdapter is only created when the layout has
                // the list.
                mLyricsAdapter.changeBlackWhiteColor(isBlackColor);
            }

            if (mEmptyView != null) {
                mEmptyView.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
            }
            if (mTxtID3TAG != null) {
                mTxtID3TAG.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
            }

            mFragmentSyncLyrics2.changeBlackWhiteColor(playerTheme, appThemeColorType);

            mVolumeView2.updateVolume();

            // With an empty queue the player page is collapsed through the host activity.
            if (getQueueLength() == 0) {
                ((BaseActivity) getActivity()).showHideDraggingView(false);
            }

            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons, which suits the light
            // theme; flag 0 keeps light icons over the dark theme.
            if (isBlackColor) {
                mBtnClose.setSystemUiVisibility(0);
            } else {
                mBtnClose.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Re-applies the tint when the page sits at the low end of the drag range, because
            // isBlackColor may just have changed.
            if (mDragOffset <= 0.001f) {
                updateStatusBarColor(false);
            }
        }
    }

    /**
     * With isTheme true the status bar is made fully transparent; otherwise it stays transparent
     * for the dark theme and takes the fixed ARGB value for the light one. Any exception, such as
     * a null activity after detaching, is swallowed and nothing changes.
     */
    private void updateStatusBarColor(boolean isTheme) {
        try {
            if (isTheme) {
                getActivity().getWindow().setStatusBarColor(0);
            } else {
                if (isBlackColor) {
                    getActivity().getWindow().setStatusBarColor(0);
                } else {
                    getActivity().getWindow().setStatusBarColor(0x51222222);
                }
            }
        } catch ( Exception ex ) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.i(TAG, "onCreateView");

        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                showSyncLyrics(true);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (mLyricsAdapter.isTagLyrics()) return false;
                    if (mListView.getCount() > 0) {
                        int position = mListView.pointToPosition((int)e.getX(), (int)e.getY());
                        if (position >= 0) {
                            Sync sync = (Sync)mLyricsAdapter.getItem(position);
                            seek((int) sync.mStart);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        View view = null;
        if (Utils.isLandscape(getActivity())) {
            if (GomAudioPreferences.getAppLandscapeTheme(getActivity()) == 0) {	// Sync Lyrics View
                // Landscape layouts are inflated with a null parent, while portrait uses the
                // container without attaching, so only the portrait root gets layout params from
                // the container.
                view = inflater.inflate(R.layout.fragment_player2_landscape, null);
            } else {
                view = inflater.inflate(R.layout.fragment_player2_landscape2, null);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_player2, container, false);
        }

        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogManager.i(TAG, "onActivityCreated");

        initFragments();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogManager.e(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.i(TAG, "onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean isLandscape = Utils.isLandscape(GomAudioApplication.getInstance());

        getAlbumArtView().setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
        getAlbumArtBackGroundView().setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);

        // Converted here because the activity is needed for display metrics; onTouch compares the
        // drag distance against it.
        mDragMinRange = DisplayUtil.getDimensionToPixel(getActivity(), 50);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
        } else {
            isLandscape = true;
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        }
        changeOrientation(isLandscape, true);

        try {
            if (mPopupMenu != null) mPopupMenu.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the fragment's content for a freshly inflated layout and rebinds everything to it.
     * initViews must run before the base class calls so that those calls write into the new views
     * rather than the discarded ones. With isOrientationChanged true, changeTheme runs afterwards
     * and inflates the layout once more through changeOrientation(…, false); passing false there
     * stops the two methods from calling each other endlessly.
     */
    private void changeOrientation(boolean isLandscape, boolean isOrientationChanged) {
        LogManager.i(TAG, "changeOrientation landscape:" + isLandscape);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;

        if (isLandscape) {
            if (GomAudioPreferences.getAppLandscapeTheme(getActivity()) == 0) {	// Sync Lyrics View
                view = layoutInflater.inflate(R.layout.fragment_player2_landscape, null);
            } else {
                view = layoutInflater.inflate(R.layout.fragment_player2_landscape2, null);
            }
        } else {
            view = layoutInflater.inflate(R.layout.fragment_player2, null);
        }

        // remove current views
        ViewGroup parentView = (ViewGroup) getView();
        // The fragment's root view must be a ViewGroup; its children are removed and the new
        // layout is added as its child at the end.
        parentView.removeAllViews();

        // Initialize player views
        initViews(view);
        super.initCommonViews(view);
        super.changePlayerTheme();

        // mFragmentSyncLyrics2 survives re-inflation, so this only links the new SyncLyricsView to
        // the existing lyrics fragment.
        initFragments();
        super.updateUI();
        super.updateAlbumArt();
        updateMetadata();

        parentView.addView(view);

        if (isOrientationChanged) changeTheme();
    }


    /**
     * Stores the album art box size measured elsewhere and re-lays out the views whose positions
     * depend on it; the repeat-time view reads the same fields when initRepeatTimeView runs.
     */
    public void setAlbumArtHeightAndTopMargin(int albumArtHeight, int albumArtTopMargin) {
        // initialize top margin
        mAlbumArtLayoutHeight = albumArtHeight;
        mAlbumArtLayoutTopMargin = albumArtTopMargin;
        initAlbumArtLayout();
        initSyncLyricsView();
    }

    /**
     * showSyncLyrics(true) puts the show on the back stack, so popping it hides the large lyrics
     * screen again. Returns true only when such a pop was issued and false when the screen is
     * already hidden or no fragment manager is attached.
     */
    public boolean hideFragments() {
        if (mFragmentSyncLyrics2 != null && !mFragmentSyncLyrics2.isHidden()) {
            if (getFragmentManager() == null) {
                return false;
            }
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the layout for the current orientation, then re-applies the colors and positions
     * that depend on the theme preferences.
     */
    public void changeTheme() {
        final boolean isLandscape = Utils.isLandscape(getActivity());
        changeOrientation(isLandscape, false);
        super.changePlayerTheme();
        super.updateAlbumArt();

        if (mRootView != null) initRootViewBackgroundColor();
        initSyncLyricsView();
        if (mTxtRepeatTimeView != null) initRepeatTimeView();
        if (mFragmentSyncLyrics2 != null) mFragmentSyncLyrics2.changePlayerTheme();

        if (mSeekBar != null) mSeekBar.changeTheme(GomAudioPreferences.getPlayerTheme(getActivity()), GomAudioPreferences.getAppThemeColorType(getActivity()));

        // Same album art visibility rule as onViewCreated, reapplied because the layout was just
        // rebuilt.
        getAlbumArtView().setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
        getAlbumArtBackGroundView().setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Binds every view field to the given layout and attaches listeners. It runs on first creation
     * and on every re-inflation, so it must not assume earlier fields are still valid; views
     * missing from a layout leave their field null.
     */
    private void initViews(View v) {
        // Re-registration first unregisters, so calling initViews repeatedly leaves at most one
        // registration.
        registerBroadcastReceiver();

        mRootView = v.findViewById(R.id.playerRootView);
        // onTouch returns true for the root, so touches on empty areas of the player stop here
        // instead of reaching views beneath it.
        mRootView.setOnTouchListener(this);
        initRootViewBackgroundColor();

        mAlbumArtLayout = v.findViewById(R.id.layout_fragment_player2_albumart);
        initAlbumArtLayout();
        mBodyView = v.findViewById(R.id.lin_fragment_player2_body);
        mDimView = v.findViewById(R.id.view_fragment_player2_dim);

        // Pads the body by the status bar height so controls start below it.
        mBodyView.setPadding(0, Utils.getStatusBarHeight(getActivity(), false), 0, 0);

        mBtnClose = v.findViewById(R.id.btn_fragment_player2_drag);
        mBtnMenu = v.findViewById(R.id.btn_fragment_player2_menu_overflow);
        mBtnShare = v.findViewById(R.id.btn_fragment_player2_sns);
        mBtnClose.setOnTouchListener(this);
        mBtnClose.setOnClickListener(this);
        mBtnMenu.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);

        mTxtSongTitle = v.findViewById(R.id.txt_fragment_player2_song_title);
        mTxtSongArtist = v.findViewById(R.id.txt_fragment_player2_song_artist);
        mTxtSongAlbum = v.findViewById(R.id.txt_fragment_player2_song_album);
        mTxtSongTitleArtistAlbum = v.findViewById(R.id.txt_fragment_player2_song_title_artist_album);
        // Selected TextViews run marquee scrolling when their layout asks for marquee ellipsizing.
        mTxtSongTitle.setSelected(true);
        mTxtSongArtist.setSelected(true);
        mTxtSongAlbum.setSelected(true);
        mTxtSongTitleArtistAlbum.setSelected(true);

        mBtnNext = v.findViewById(R.id.btn_fragment_player2_next);
        mBtnPrev = v.findViewById(R.id.btn_fragment_player2_prev);
        mBtnPlayAndPause = v.findViewById(R.id.btn_fragment_player2_play_pause);
        mBtnRepeat = v.findViewById(R.id.btn_fragment_player2_repeat);
        mBtnShuffle = v.findViewById(R.id.btn_fragment_player2_shuffle);

        mBtnNext.setOnClickListener(this);
        mBtnPrev.setOnClickListener(this);
        // Next and previous also get a touch listener so that holding them starts SeekingRunnable
        // while a plain tap still reaches onClick.
        mBtnNext.setOnTouchListener(this);
        mBtnPrev.setOnTouchListener(this);
        mBtnPlayAndPause.setOnClickListener(this);
        mBtnRepeat.setOnClickListener(this);
        mBtnShuffle.setOnClickListener(this);

        mSeekBar = v.findViewById(R.id.seek_fragment_player2);
        mFrmSeekBarTouchView = v.findViewById(R.id.frm_fragment_player2_time_duration);
        mTxtTime = v.findViewById(R.id.txt_fragment_player2_time);
        mTxtDuration = v.findViewById(R.id.txt_fragment_player2_duration);

        mSeekBar.setOnSeekBarChangeListener2(new ThemePlayer2SeekBar.OnSeekBarChangeListener2() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                LogManager.d(TAG, "onProgressChanged progress:" + progress + " fromUser:" + fromUser);
                // The seek bar counts whole seconds, so progress 75 shows as the time for 75000
                // while the thumb is dragged; the player is only told on release.
                if (fromUser) updateTime(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch() {
                LogManager.i(TAG, "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch() {
                LogManager.e(TAG, "onStopTrackingTouch");

                // Progress in seconds times 1000 gives the seek position in the units getPosition
                // uses; for example progress 130 seeks to 130000.
                long seek = mSeekBar.getProgress() * 1000;
                seek(seek);
            }

            @Override
            public void onRepeatTimeChanged(boolean isOn, int repeatProgress) {
                // When the repeat handle is released (isOn false) the current start and end
                // positions are saved to the preferences; in both cases the overlay shows the
                // handle time converted from seconds.
                if (isOn) {
                    LogManager.d(TAG, "onRepeatTimeChanged:" + Utils.milliSecondsToText(repeatProgress * 1000, false));
                } else {
                    LogManager.e(TAG, "onRepeatTimeChanged:" + Utils.milliSecondsToText(repeatProgress * 1000, false));

                    // Save section repeat
                    int startPosition = mSeekBar.getRepeatStartPosition();
                    int endPosition = mSeekBar.getRepeatEndPosition();
                    updateSectionRepeatMode(startPosition, endPosition);
                }
                displayRepeatTime(isOn, repeatProgress * 1000);
            }
        });

        if (mFrmSeekBarTouchView != null) {
            // Touches on the time and duration frame are handed to the seek bar, so dragging there
            // moves the thumb as if the bar itself were touched.
            mFrmSeekBarTouchView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pass to SeekBar
                    return mSeekBar.onTouchEvent(event);
                }
            });
        }

        mBtnPlayList = v.findViewById(R.id.btn_fragment_player2_playlist);
        mViewHeart = v.findViewById(R.id.view_fragment_player2_heart);
        mBtnHeart = v.findViewById(R.id.btn_fragment_player2_heart);
        mBtnTimer = v.findViewById(R.id.btn_fragment_player2_timer);
        mBtnSound = v.findViewById(R.id.btn_fragment_player2_sound);
        mBtnEqualizer = v.findViewById(R.id.btn_fragment_player2_equalizer);

        mBtnFontSize = v.findViewById(R.id.btn_fragment_player2_font_size);
        mBtnLyricsTranslate = v.findViewById(R.id.btn_fragment_player2_translate);

        mBtnPlayList.setOnClickListener(this);
        mBtnHeart.setOnClickListener(this);
        mBtnTimer.setOnClickListener(this);
        mBtnSound.setOnClickListener(this);
        mBtnSound.setOnLongClickListener(this);
        mBtnEqualizer.setOnClickListener(this);
        // Font size and translate buttons exist only in some layouts, hence the null checks before
        // wiring them.
        if (mBtnFontSize != null) {
            mBtnFontSize.setOnClickListener(this);
            setLyricsFontSize();
        }
        if (mBtnLyricsTranslate != null) {
            mBtnLyricsTranslate.setOnClickListener(this);
            setLyricsTranslate();
        }

        mSyncLyricsView = v.findViewById(R.id.lin_fragment_player2_synclyrics_body);
        mListView = v.findViewById(R.id.list_fragment_player2_lyrics);
        mEmptyView = v.findViewById(android.R.id.empty);
        mTxtID3TAG = v.findViewById(R.id.txt_fragment_player2_id3tag);
        mLoadingView = v.findViewById(R.id.progress_fragment_player2_lyrics);

        mListViewBody = v.findViewById(R.id.view_fragment_player2_lyrics_body);

        // Cleared so an adapter from a previous layout is never reused; it is created again only
        // if this layout has a lyrics list.
        mLyricsAdapter = null;

        if (mListView != null) {
            mLoadingView.setVisibility(View.GONE);
            mListViewBody.setVisibility(View.VISIBLE);
            mTxtID3TAG.setVisibility(View.GONE);

            mLyricsAdapter = new GOMLyricsAdapter(getActivity());
            changeLyricsGravity();

            mListView.setEmptyView(mEmptyView);
            mListView.setDrawSelectorOnTop(true);
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any non-idle scroll state marks a user scroll and cancels a pending clear;
                    // going idle schedules mSyncEnsureRunnable after 3000, after which automatic
                    // scrolling to the current line resumes.
                    if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                        mListInScroll = true;
                        mPreventEnsureVisible = true;
                        if (mWeakHandler != null) mWeakHandler.removeCallbacks(mSyncEnsureRunnable);
                    }else {
                        if (mWeakHandler != null) mWeakHandler.postDelayed(mSyncEnsureRunnable,3000);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            // Tapping the empty-lyrics text opens the large lyrics screen, like a tap on the list.
            mEmptyView.setOnClickListener(this);

            mListView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pass to gesture detector
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        }

        initSyncLyricsView();

        mTxtRepeatTimeView = v.findViewById(R.id.txt_fragment_player2_time_repeat);
        initRepeatTimeView();

        mVolumeView2 = v.findViewById(R.id.view_fragment_player2_volume);
        mVolumeView2.setOnVolumeListener(new VolumeView2.OnVolumeListener() {

            @Override
            public void onVolumeChanged(int volume) {
                // The sound button shows as selected whenever the volume is above 0.
                if (volume > 0) {
                    mBtnSound.setSelected(true);
                } else {
                    mBtnSound.setSelected(false);
                }
                setVolume(volume);
            }

            @Override
            public void onShow(boolean isShow) {
                // Only the portrait default theme swaps the dragging view for the album art while
                // the volume panel shows.
                if (Utils.isLandscape(getActivity()) || !BaseActivity.useDefaultTheme()) return;
                if (getActivity() != null) {
                    ((BaseActivity)FragmentPlayer2.this.getActivity()).setDraggingViewInFirstViewVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
                }
                getAlbumArtView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                getAlbumArtBackGroundView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }
        });

        if (Utils.isLandscape(getActivity())) {
            // Landscape title sizes are set here in dip: 24/18 on tablets and 16/13 on phones.
            if (Utils.isTablet(getActivity())) {
                mTxtSongTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                mTxtSongArtist.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                mTxtSongAlbum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                mTxtSongTitleArtistAlbum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            } else {
                mTxtSongTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTxtSongArtist.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mTxtSongAlbum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mTxtSongTitleArtistAlbum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }

        // In the second landscape layout, lyrics already loaded are shown at once instead of
        // waiting for the next response broadcast.
        if (Utils.isLandscape(getActivity()) && GomAudioPreferences.getAppLandscapeTheme(getActivity()) == 1) {
            setListShownNoAnimation(true);
        }
    }

    /**
     * Pins the album art box to the top with the stored height; the cast requires its parent to be
     * a FrameLayout.
     */
    private void initAlbumArtLayout() {
        if (mAlbumArtLayout != null) {
            // Size
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAlbumArtLayout.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.height = mAlbumArtLayoutHeight;
            mAlbumArtLayout.setLayoutParams(params);
        }
    }

    /**
     * Creates the large lyrics fragment only once, puts it into content_frame2 and hides it in the
     * same transaction, so it exists before showSyncLyrics toggles it. commitAllowingStateLoss
     * lets this run after state has been saved.
     */
    private void initFragments() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (mFragmentSyncLyrics2 == null) {
            mFragmentSyncLyrics2 = new FragmentSyncLyrics2();
            fragmentTransaction.replace(R.id.content_frame2, mFragmentSyncLyrics2, "FragmentSyncLyrics2");
            fragmentTransaction.hide(mFragmentSyncLyrics2);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (mSyncLyricsView != null) mSyncLyricsView.setFragmentSyncLyrics2(mFragmentSyncLyrics2);
    }

    /**
     * When the player theme preference is true the root takes the app theme color; otherwise it
     * takes a fixed color resource.
     */
    private void initRootViewBackgroundColor() {
        if (GomAudioPreferences.getPlayerTheme(getActivity())) {
            mRootView.setBackgroundColor(GomAudioPreferences.getAppThemeColor(getActivity()));
        } else {
            mRootView.setBackgroundColor(getResources().getColor(R.color.java_100_1a9d9a));
        }
    }

    /**
     * Positions and configures the small lyrics strip for the current orientation and theme;
     * nothing happens without an application instance.
     */
    private void initSyncLyricsView() {
        GomAudioApplication course = GomAudioApplication.getInstance();
        if (course == null) return;

        if (Utils.isLandscape(course)) {
            if (GomAudioPreferences.getAppLandscapeTheme(course) == 0) {
                if (mSyncLyricsView != null) {
                    mSyncLyricsView.setPlayerTheme(true);

                    // In landscape theme 0 the strip height is passed as 0 and the theme flag as
                    // true whatever the real theme is.
                    mSyncLyricsView.setSyncLyricsViewHeight(0);
                    mSyncLyricsView.setUseSyncLyrics(true);
                    mSyncLyricsView.setOnClickListener(this);
                    mSyncLyricsView.setOnLongClickListener(this);
                }
            } else {
                // The second landscape layout has no strip; instead the list is refilled if lyrics
                // were already loaded.
                if (isAlreadySyncLyrics) setSyncLyrics();
            }
        } else {
            if (mSyncLyricsView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSyncLyricsView.getLayoutParams();
                int height = DisplayUtil.getDisplayHeight(course);

                int topMargin = GomAudioPreferences.getAppThemeSyncLyricsViewTopMargin(course);

                boolean useDefaultTheme = BaseActivity.useDefaultTheme();
                if (useDefaultTheme) {
                    // Default theme places the strip 20 pixels below the album art: top margin 100
                    // and height 900 give 1020.
                    params.topMargin = mAlbumArtLayoutTopMargin + mAlbumArtLayoutHeight + 20;
                    params.gravity = Gravity.TOP;
                } else {
                    // Other themes use a fixed fraction of the display height plus a saved offset:
                    // a 2000-pixel display gives 861 plus the stored top margin.
                    params.topMargin = (int)(height * 0.43089430894308944) + topMargin;
                    params.gravity = Gravity.TOP;
                }

                mSyncLyricsView.setLayoutParams(params);
                mSyncLyricsView.setPlayerTheme(useDefaultTheme);
                // Strip height is also a fixed fraction of the display height; 2000 pixels gives
                // 178.
                mSyncLyricsView.setSyncLyricsViewHeight((int)(height * 0.08943089F));
                mSyncLyricsView.setUseSyncLyrics(true);
                mSyncLyricsView.setOnClickListener(this);
                mSyncLyricsView.setOnLongClickListener(this);
            }
        }
    }

    /**
     * Posted so the repeat-time text has been measured before its own height is used to center it;
     * landscape keeps the layout's own position.
     */
    private void initRepeatTimeView() {
        mTxtRepeatTimeView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                if (!Utils.isLandscape(getActivity())) {
                    int height = DisplayUtil.getDisplayHeight(getActivity());
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTxtRepeatTimeView.getLayoutParams();
                    if (BaseActivity.useDefaultTheme()) {
                        // Centers the text on the album art: top 100, art height 900 and text
                        // height 60 give 100 + 450 − 30 = 520.
                        params.topMargin = mAlbumArtLayoutTopMargin + (mAlbumArtLayoutHeight / 2) - (mTxtRepeatTimeView.getHeight() / 2);
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    } else {
                        // Centers it on a fixed share of the display: a 2000-pixel display gives
                        // 933 / 2 − 30 = 436 for a 60-pixel text.
                        params.topMargin = (int)(height * 0.46666667F) / 2 - (mTxtRepeatTimeView.getHeight() / 2);
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    }
                    mTxtRepeatTimeView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Fills the title texts. Local songs show title, artist and album, with the album wrapped in
     * parentheses, e.g. "Song - Artist( Album )" in the combined view. Other queues show a queue
     * label as the title and the network type in the artist slot.
     */
    private void setTitles(String title, String artist, String album) {
        int queueId = getQueueId();
        if (queueId == Constants.PLAYQUEUE_ID_LOCAL) {
            mTxtSongTitle.setText(title);
            mTxtSongArtist.setText(artist);
            mTxtSongAlbum.setText(String.format(Locale.US, "( %s )", album));
            mTxtSongTitleArtistAlbum.setText(title + " - " + artist + String.format(Locale.US, "( %s )", album));
        } else {
            String optionString = getString(R.string.common_text_3g_lte_streaming);
            // Wi-Fi overrides the mobile-streaming label; a podcast whose data source does not
            // start with "http" gets no label at all.
            if (Utils.isWifiConnected(getActivity())) optionString = getString(R.string.common_text_wifi_streaming);
            if (queueId == Constants.PLAYQUEUE_ID_PODCAST) {
                title = getString(R.string.drawer_menu_item_gompod);
                String videoPath = getDataSourcePath();
                if (!TextUtils.isEmpty(videoPath) && !videoPath.startsWith("http")) optionString = "";
            } else if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
                title = getString(R.string.drawer_menu_item_music_broadcast);
            } else if (queueId == Constants.PLAYQUEUE_ID_ONTHEME) {
                title = "ON테마";
            }
            mTxtSongTitle.setText(title);
            mTxtSongArtist.setText(optionString);
            mTxtSongAlbum.setText(null);

            // With no label the combined view shows the title alone, without a trailing " - ".
            if (TextUtils.isEmpty(optionString)) {
                mTxtSongTitleArtistAlbum.setText(title);
            } else {
                mTxtSongTitleArtistAlbum.setText(title + " - " + optionString);
            }

            // The second landscape layout reuses the title and artist slots for artist and album,
            // or for a not-supported message on cloud queues.
            if (Utils.isLandscape(GomAudioApplication.getInstance())
                    && GomAudioPreferences.getAppLandscapeTheme(GomAudioApplication.getInstance()) == 1) {
                if (queueId == Constants.PLAYQUEUE_ID_CLOUD) {
                    mTxtSongTitle.setText(R.string.player_synclyrics_not_supported_streaming);
                    mTxtSongArtist.setText(null);
                    mTxtSongAlbum.setText(null);
                } else {
                    mTxtSongTitle.setText(artist);
                    mTxtSongArtist.setText(album);
                    mTxtSongAlbum.setText(null);
                }
            }
        }
    }

    /**
     * Works only for the local queue; other queues ignore the call. Showing is added to the back
     * stack so Back or hideFragments reverses it, and the custom animations zoom in on show and
     * zoom out on pop.
     */
    public void showSyncLyrics(boolean isShow) {
        int queueId = getQueueId();
        if (queueId == Constants.PLAYQUEUE_ID_LOCAL) {

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
            if (isShow) {
                fragmentTransaction.show(mFragmentSyncLyrics2);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.hide(mFragmentSyncLyrics2);
            }

            fragmentTransaction.commitAllowingStateLoss();

            // In the default theme the dragging view is hidden while the large lyrics screen is
            // up.
            if (BaseActivity.useDefaultTheme()) ((BaseActivity) getActivity()).setDraggingViewInFirstViewVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the stored alignment index to a gravity for the lyric rows; any unknown index, or a
     * missing application instance (index 0), gives centered text.
     */
    private void changeLyricsGravity() {
        if (mLyricsAdapter != null) {
            GomAudioApplication course = GomAudioApplication.getInstance();
            int gravityIndex = 0;
            if (course != null) gravityIndex = GomAudioPreferences.getSyncLyricsAlign(course);
            int gravity = Gravity.CENTER;
            switch (gravityIndex) {
                case 0:	// center
                default:
                    gravity = Gravity.CENTER;
                    break;
                case 1:	// start
                    // CENTER_VERTICAL alone leaves the horizontal gravity at its default start
                    // side.
                    gravity = Gravity.CENTER_VERTICAL;
                    break;
                case 2:	// end
                    gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                    break;
            }
            mLyricsAdapter.changeTextViewGravity(gravity);
        }
    }

    /**
     * Pushes the stored section-repeat state into the seek bar and into the base class overload;
     * when it is off, the stored positions are not read.
     */
    private void setSectionRepeatMode() {
        boolean isSectionRepeat = GomAudioPreferences.isSectionRepeat(getActivity());
        if (!isSectionRepeat) {
            setSectionRepeatMode(false);
            mSeekBar.setRepeatMode(false);
            return;
        }
        int startPosition = GomAudioPreferences.getSectionRepeatStartPosition(getActivity());
        int endPosition = GomAudioPreferences.getSectionRepeatEndPosition(getActivity());
        mSeekBar.setRepeatStartPosition(startPosition);
        mSeekBar.setRepeatEndPosition(endPosition);
        setSectionRepeatMode(true);
        mSeekBar.setRepeatMode(true);
    }

    /**
     * Only persists the section; callers apply it to the seek bar and the base class themselves.
     */
    private void updateSectionRepeatMode(int startPosition, int endPosition) {
        GomAudioPreferences.setSectionRepeat(getActivity(), true);
        GomAudioPreferences.setSectionRepeatStartPosition(getActivity(), startPosition);
        GomAudioPreferences.setSectionRepeatEndPosition(getActivity(), endPosition);
    }

    /**
     * Seek bar values are whole seconds: a 245300 duration sets max 245, and a position of 61900
     * sets progress 61 while the time text still shows the exact value.
     */
    private void setProgressInfo() {
        long duration = getDuration();
        long position = getPosition();
        mSeekBar.setMax((int)(duration / 1000));
        mSeekBar.setProgress((int) (position / 1000));
        mSeekBar.setSecondaryProgress(getSecondaryPosition());
        mTxtDuration.setText(Utils.milliSecondsToText(duration, false));
        updateTime(position);
    }

    /**
     * removeCallbacks before post makes sure only one ProgressRunnable chain runs. When playback
     * is stopped the chain is cancelled and the lyric tracking is reset so the current line is
     * found again on resume.
     */
    private void refreshProgressInfo() {
        if (mWeakHandler != null) {
            synchronized (mProgressRunnable) {
                if (isPlaying()) {
                    mWeakHandler.removeCallbacks(mProgressRunnable);
                    mWeakHandler.post(mProgressRunnable);
                } else {
                    // Removes the repeating callbacks
                    mWeakHandler.removeCallbacks(mProgressRunnable);
                    pauseCheckPlayPosition();
                }
            }
        }
    }

    private void updateTime(long time) {
        // Update time
        mTxtTime.setText(Utils.milliSecondsToText(time, false));
    }

    /**
     * Shows the repeat-handle time as an overlay; in portrait the album art (default theme) or the
     * full-art dim view (other themes) is shown with it so the text has a backdrop.
     */
    private void displayRepeatTime(boolean isDisplay, long repeatTime) {
        mTxtRepeatTimeView.setText(Utils.milliSecondsToText(repeatTime, false));
        if (!Utils.isLandscape(getActivity())) {
            if (BaseActivity.useDefaultTheme()) {
                ((BaseActivity)FragmentPlayer2.this.getActivity()).setDraggingViewInFirstViewVisibility(isDisplay ? View.INVISIBLE : View.VISIBLE);
                getAlbumArtView().setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
                getAlbumArtBackGroundView().setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
                getAlbumArtView().setBackgroundDim(isDisplay, getResources().getColor(R.color.black_30_4b000000));
            } else {
                if (getFullAlbumArtDimView() != null) {
                    getFullAlbumArtDimView().setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        mTxtRepeatTimeView.setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds the overflow menu for the current queue type: local songs get every item plus upload,
     * podcast, cloud and ON theme lose the lyrics, repeat, ringtone, info, song-board and video
     * items, and MusicCast keeps song board only when a link is found.
     */
    private void popupMenus(View v) {
        final boolean isPlayerRepeat = GomAudioPreferences.isSectionRepeat(getActivity());
        boolean keepScreenByPlayer = GomAudioPreferences.getKeepScreenByPlayer(getActivity());
        final int queueId = getQueueId();

        PopupMenu popup = new PopupMenu(getActivity(), v);
        getActivity().getMenuInflater().inflate(R.menu.g20_menu_player, popup.getMenu());
        // The keep-screen label offers the opposite of the stored setting.
        popup.getMenu().findItem(R.id.menu_player_keep_screen).setTitle(getString(keepScreenByPlayer ? R.string.common_text_keep_screen_off : R.string.common_text_keep_screen_on));
        popup.getMenu().findItem(R.id.menu_player_upload).setVisible(false);
        if (queueId == Constants.PLAYQUEUE_ID_LOCAL) {
            popup.getMenu().findItem(R.id.menu_player_repeat_setting)
                    .setTitle(getString(isPlayerRepeat ? R.string.common_text_repeat_off_setting : R.string.common_text_repeat_on_setting));
            popup.getMenu().findItem(R.id.menu_player_musiccast_songboard).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_music_video).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_upload).setVisible(true);
        } else if (queueId == Constants.PLAYQUEUE_ID_PODCAST || queueId == Constants.PLAYQUEUE_ID_CLOUD || queueId == Constants.PLAYQUEUE_ID_ONTHEME) {
            popup.getMenu().findItem(R.id.menu_player_floating_lyrics).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_synclyrics_editor).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_repeat_setting).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_ringtone).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_info).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_musiccast_songboard).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_music_video).setVisible(false);
        } else if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
            popup.getMenu().findItem(R.id.menu_player_floating_lyrics).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_synclyrics_editor).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_repeat_setting).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_ringtone).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_info).setVisible(false);
            popup.getMenu().findItem(R.id.menu_player_music_video).setVisible(false);

            // Looks up the current MusicCast entry by audio id; when no row or no link is found,
            // the field stays null or empty and the song-board item is hidden.
            mSongBoardUrl = null;
            long broadId =  getAudioId();
            String where = "_id = ? ";
            Cursor cursor = getActivity().getContentResolver().query(GomAudioStore.MusicCast.PlayList.CONTENT_URI, null,
                    where, new String[] { String.valueOf(broadId) }, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    mSongBoardUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));
                }
                cursor.close();
            }
            if (TextUtils.isEmpty(mSongBoardUrl)) {
                popup.getMenu().findItem(R.id.menu_player_musiccast_songboard).setVisible(false);
            }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_player_floating_lyrics: {
                        // Floating lyrics need the draw-over-other-apps permission; without it a
                        // dialog offers to open that permission screen for this package, and
                        // declining or cancelling only shows an error toast.
                        if (Settings.canDrawOverlays(getActivity())) {
                            showFloatingLyrics();
                        } else {
                            final FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm, R.string.common_text_menu_close);
                            fragment.setContent(getActivity().getString(R.string.common_text_permission_system_window_alert_request_description));
                            fragment.setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fragment.dismissAllowingStateLoss();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + GomAudioApplication.getInstance().getPackageName()));
                                    getActivity().startActivity(intent);
                                }
                            });
                            fragment.setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fragment.dismissAllowingStateLoss();
                                    Utils.toastMessage(getActivity(), R.string.common_text_permission_request_error);
                                }
                            });
                            fragment.setCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    fragment.dismissAllowingStateLoss();
                                    Utils.toastMessage(getActivity(), R.string.common_text_permission_request_error);
                                }
                            });
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.add(fragment, "permission");
                            transaction.commitAllowingStateLoss();
                        }
                        break;
                    }
                    case R.id.menu_player_keep_screen:
                        // Flips the stored keep-screen value; the host activity applies it only
                        // when it is a BaseActivity.
                        boolean isKeepScreen = !GomAudioPreferences.getKeepScreenByPlayer(getActivity());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity)getActivity()).setKeepScreen(isKeepScreen);
                        }
                        break;
                    case R.id.menu_player_repeat_setting:
                        // Turning repeat on takes the seek bar's current handle positions as the
                        // section, saves them and activates it; turning it off only clears the
                        // seek bar and the base class state.
                        if (!GomAudioPreferences.isSectionRepeat(getActivity())) {
                            mSeekBar.setRepeatMode(true);
                            int startPosition = mSeekBar.getRepeatStartPosition();
                            int endPosition = mSeekBar.getRepeatEndPosition();
                            updateSectionRepeatMode(startPosition, endPosition);
                            setSectionRepeatMode(true);
                        } else {
                            mSeekBar.setRepeatMode(false);
                            setSectionRepeatMode(false);
                        }
                        break;
                    case R.id.menu_player_synclyrics_editor:
                        // The editor requires the lyrics mobile-network option even on Wi-Fi, and
                        // also requires lyrics to be loaded here or in the strip; otherwise
                        // nothing opens.
                        if (!GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getActivity())) {
                            Toast.makeText(getActivity(), R.string.player_synclyrics_mobile_network_off, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (isAlreadySyncLyrics || (mSyncLyricsView != null && mSyncLyricsView.isAlreadySyncLyrics()) ) {
                            if (Utils.isNetworkAvailable(getActivity())) {
                                // The path is captured before the asynchronous login check and
                                // compared afterwards, so nothing opens if the track changed
                                // meanwhile.
                                final String beforeMediaPath = getDataSourcePath();
                                GOMLabUtils.loginChecking(getActivity(), new OnGOMLabResponse<Boolean>() {
                                    @Override
                                    public void onLoading() {
                                        LoadingDialog.showLoadDialog(getFragmentManager());
                                    }

                                    @Override
                                    public void onResponse(Boolean isLogin) {
                                        LoadingDialog.dismissLoadDialog();
                                        if (isLogin) {
                                            final String afterMediaPath = getDataSourcePath();

                                            if (!TextUtils.isEmpty(beforeMediaPath) && !TextUtils.isEmpty(afterMediaPath) && beforeMediaPath.equals(afterMediaPath)) {
                                                try {
                                                    // Lyrics that exist but are not in the server
                                                    // database, and whose type is not 1, get a choice
                                                    // dialog: the left button edits them, the right one
                                                    // links them to this file.
                                                    if (SyncLyricsManager.getInstance().getLyrics() != null && !SyncLyricsManager.getInstance().isSyncLyricsInServerDB && SyncLyricsManager.getInstance().getLyricsType() != 1) {
                                                        FragmentDialogSyncLyrics fragment = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
                                                            @Override
                                                            public void onClickLeftButton() {
                                                                if (isPlaying()) {
                                                                    pause();
                                                                }
                                                                Utils.popupSyncLyricsEditor(getActivity(), getAlbumId(), afterMediaPath);
                                                            }

                                                            @Override
                                                            public void onClickRightButton(boolean isFileName) {
                                                                // The link request identifies the device, the file
                                                                // content hash and the current lyrics key, together
                                                                // with the path.
                                                                String hardwareKey = SyncLyricsUtils.getHardwareKey(getActivity());
                                                                String fileHash = SyncLyricsUtils.getFileHash(afterMediaPath);
                                                                String lyricsKey = SyncLyricsManager.getInstance().getCurrentLyricsKey();

                                                                SinkMapping item = new SinkMapping(hardwareKey, fileHash, lyricsKey, afterMediaPath);
                                                                SyncLyricsNetworkManager.requestMapping(getActivity(), item, new OnSyncLyricsResponse<LyricsReply>() {
                                                                    @Override
                                                                    public void onLoading() {
                                                                        LoadingDialog.showLoadDialog(getFragmentManager());
                                                                    }

                                                                    @Override
                                                                    public void onResponse(LyricsReply response) {
                                                                        LoadingDialog.dismissLoadDialog();
                                                                        if (response != null) {
                                                                            // mResult 0 is success: a confirmation shows and
                                                                            // playback is asked to load lyrics for the path
                                                                            // again. Other codes are shown as error text, and a
                                                                            // null reply or failure is shown as code -1.
                                                                            if (response.mResult == 0) {
                                                                                LogManager.d(TAG, "requestMapping Success");
                                                                                popupMappingSuccess();
                                                                                getServiceInterface().setSyncLyrics(afterMediaPath, false);
                                                                            } else {
                                                                                popupNetworkError(response.mResult);
                                                                            }
                                                                        } else {
                                                                            popupNetworkError(-1);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure() {
                                                                        LoadingDialog.dismissLoadDialog();
                                                                        popupNetworkError(-1);
                                                                        LogManager.e(TAG, "requestMapping Failure");
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        fragment.setMessage(getString(R.string.synclyrics_dialog_editor_mapping));
                                                        fragment.setMessageSecond(getString(R.string.synclyrics_dialog_editor_mapping_description));
                                                        fragment.setRightButtonText(getString(R.string.common_text_link));
                                                        fragment.setLeftButtonText(getString(R.string.common_text_edit2));
                                                        fragment.show(getFragmentManager(), null);
                                                    } else {
                                                        if (isPlaying()) {
                                                            pause();
                                                        }
                                                        Utils.popupSyncLyricsEditor(getActivity(), getAlbumId(), afterMediaPath);
                                                    }
                                                } catch (Exception e) {
                                                    if (isPlaying()) {
                                                        pause();
                                                    }
                                                    Utils.popupSyncLyricsEditor(getActivity(), getAlbumId(), afterMediaPath);
                                                }
                                            }
                                        } else {
                                            popupLoginError();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        LoadingDialog.dismissLoadDialog();
                                    }
                                });
                            } else {
                                Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
                            }
                        }
                        break;
                    case R.id.menu_player_info:
                        Utils.popupSongInfo(getActivity(), getAudioId());
                        break;
                    case R.id.menu_player_tempo:
                        Utils.popupEQ(getActivity(), true);
                        break;
                    case R.id.menu_player_timer_setting:
                        Utils.popupTimerSetting(getActivity());
                        break;
                    case R.id.menu_player_music_video:
                        Utils.popupMusicVideo(getActivity(), getSongArtist() + " " + getSongTitle());
                        break;
                    case R.id.menu_player_musiccast_songboard:
                        if (!TextUtils.isEmpty(mSongBoardUrl)) {
                            Utils.popupSongBoard(getActivity(), mSongBoardUrl);
                        }
                        break;
                    case R.id.menu_player_ringtone:
                        // Setting a ringtone requires the write-settings permission; otherwise a
                        // dialog offers the permission screen, started as a new task.
                        if (Settings.System.canWrite(getActivity())) {
                            Utils.setCurrentRingtone(getActivity(), getAudioId());
                        } else {
                            final FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm, R.string.common_text_menu_close);
                            fragment.setContent(getActivity().getString(R.string.common_text_permission_system_write_request_description));
                            fragment.setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fragment.dismissAllowingStateLoss();
                                    Intent requestSetting = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    requestSetting.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    requestSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(requestSetting);
                                }
                            });
                            fragment.setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fragment.dismissAllowingStateLoss();
                                    Utils.toastMessage(getActivity(), R.string.common_text_permission_request_error);
                                }
                            });
                            fragment.setCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    fragment.dismissAllowingStateLoss();
                                    Utils.toastMessage(getActivity(), R.string.common_text_permission_request_error);
                                }
                            });
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.add(fragment, "permission");
                            transaction.commitAllowingStateLoss();
                        }
                        break;
                    case R.id.menu_player_upload:
                        FragmentDialogCloudUploadSelect.newInstance(new FragmentDialogCloudUploadSelect.CloudSelectDialogListener() {
                            @Override
                            public void onFinishCloudSelectDialog(int type, long cloudId) {
                                // Type 100 opens the cloud screen in whichever supported host
                                // activity is present and then collapses the player; type 3
                                // uploads through OneDriveUtils.
                                if (type == 100) {			// no registered cloud
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof ActivityMain) {
                                        ((ActivityMain)activity).onDrawerMenuSelected(FragmentCloud.class.getName(), "FragmentCloud", R.string.drawer_menu_item_cloud);
                                    } else if (activity instanceof ActivityMediaDetail) {
                                        Fragment f = Fragment.instantiate(getActivity(), FragmentCloud.class.getName());
                                        ((ActivityMediaDetail)activity).addToFragment(f);
                                    } else if (activity instanceof ActivityMediaDetailParallax) {
                                        Fragment f = Fragment.instantiate(getActivity(), FragmentCloud.class.getName());
                                        ((ActivityMediaDetailParallax)activity).addToFragment(f);
                                    } else if (activity instanceof ActivityPlaylistDetail) {
                                        Fragment f = Fragment.instantiate(getActivity(), FragmentCloud.class.getName());
                                        ((ActivityPlaylistDetail)activity).addToFragment(f);
                                    }
                                    ((BaseActivity)getActivity()).showHideDraggingView(false);
                                } else if (type == 1) {			// dropbox
                                    DropBox2Utils.upload(cloudId);
                                } else if (type == 2) {			// google
                                    GoogleDriveUtils.uploadGoogleDrive(getActivity(), cloudId);
                                } else if (type == 3) {
                                    OneDriveUtils.uploadOneDrive(getActivity(), cloudId);
                                }
                            }
                        }, getAudioId()).show(FragmentPlayer2.this.getFragmentManager(), "FragmentDialogCloudUploadSelect");
                        break;
                }
                // Returning false for every item, handled or not.
                return false;
            }
        });
        popup.show();
        // Kept so onConfigurationChanged can dismiss the menu before the layout is replaced.
        mPopupMenu = popup;
    }

    /**
     * Starts the floating-lyrics service by action, limited to this package, then brings the home
     * screen forward so the app leaves the foreground.
     */
    private void showFloatingLyrics() {
        getActivity().startService(new Intent("com.solnezo.gomaudio.service.action.FLOATING_LYRICS").setPackage(getActivity().getPackageName()));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * One-button dialog confirming that the lyrics link was saved.
     */
    private void popupMappingSuccess() {
        FragmentDialogSyncLyrics fragment = FragmentDialogSyncLyrics.newInstance(null);
        fragment.updateOneButtonView();
        fragment.setMessage(getString(R.string.synclyrics_dialog_editor_mapping_success));
        fragment.setRightButtonText(getString(R.string.common_text_confirm));
        fragment.show(getFragmentManager(), null);
    }

    /**
     * One-button dialog whose message comes from SyncLyricsUtils for the given code; -1 is used
     * here for a null reply or a failed request.
     */
    private void popupNetworkError(int errorCode) {
        FragmentDialogSyncLyrics fragment = FragmentDialogSyncLyrics.newInstance(null);
        fragment.updateOneButtonView();
        fragment.setMessage(SyncLyricsUtils.getErrorString(getActivity(), errorCode,0));
        fragment.setRightButtonText(getString(R.string.common_text_confirm));
        fragment.show(getFragmentManager(), null);
    }

    /**
     * Offers to open the GOMLab screen when the login check returned false; the left button only
     * closes the dialog.
     */
    private void popupLoginError() {
        FragmentDialogSyncLyrics fragment = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
            @Override
            public void onClickLeftButton() {
            }

            @Override
            public void onClickRightButton(boolean isFileName) {
                startActivity(new Intent(getActivity(), ActivityGOMLabMain.class));
            }
        });
        fragment.setMessage(getString(R.string.gomlab_checking_login_error));
        fragment.setLeftButtonText(getString(R.string.common_text_cancel));
        fragment.setRightButtonText(getString(R.string.common_text_confirm));
        fragment.show(getFragmentManager(), null);
    }

    public void showVolumeView(boolean isShow) {
        if (isShow) {
            mVolumeView2.setVisibility(View.VISIBLE);
        } else {
            mVolumeView2.setVisibility(View.GONE);
        }
    }

    /**
     * Safe before views are bound: a null volume view counts as closed.
     */
    public boolean isVolumeViewOpened() {
        return mVolumeView2 != null && mVolumeView2.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the sound button state and the volume panel mute state together so they cannot
     * disagree.
     */
    private void setVolumeOnOff(boolean isOn) {
        mBtnSound.setSelected(isOn);
        mVolumeView2.setVolumeOnOff(isOn);
    }

    /** OnClick */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Player Control
            case R.id.btn_fragment_player2_drag:
                ((BaseActivity)getActivity()).showHideDraggingView(false);
                break;
            case R.id.btn_fragment_player2_menu_overflow:
                popupMenus(v);
                break;
            case R.id.btn_fragment_player2_sns:
                // Sharing needs a network; podcasts pass the album in place of the artist.
                if (Utils.isNetworkAvailable(getActivity())) {
                    Utils.shareSNS(getFragmentManager(), getQueueId(), getQueueId() == Constants.PLAYQUEUE_ID_PODCAST ? getSongAlbum() : getSongArtist(), getSongTitle(), null);
                } else {
                    Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
                }
                break;
            case R.id.btn_fragment_player2_next:
                next();
                break;
            case R.id.btn_fragment_player2_prev:
                prev();
                break;
            case R.id.btn_fragment_player2_play_pause:
                togglePlayPause();
                break;
            case R.id.btn_fragment_player2_repeat:
                toggleRepeat();
                break;
            case R.id.btn_fragment_player2_shuffle:
                toggleShuffle();
                break;

            // extra control
            case R.id.btn_fragment_player2_playlist:
                Utils.popupNowPlayList(getActivity());
                break;
            case R.id.btn_fragment_player2_heart:
                // The heart flips its own selected state first, and the new state is what gets
                // reported.
                boolean isLike = !v.isSelected();
                v.setSelected(isLike);
                toggleLikeSong(isLike);
                break;
            case R.id.btn_fragment_player2_timer:
                Utils.popupTimerSetting(getActivity());
                break;
            case R.id.btn_fragment_player2_sound:
                showVolumeView(true);
                break;
            case R.id.btn_fragment_player2_equalizer:
                Utils.popupEQ(getActivity());
                break;

            case R.id.lin_fragment_player2_synclyrics_body:
                showSyncLyrics(true);
                break;

            case R.id.btn_fragment_player2_font_size:
                changeLyricsFontSize();
                break;

            case R.id.btn_fragment_player2_translate:
                changeTranslate();
                break;

            case android.R.id.empty:
                showSyncLyrics(true);
                break;
        }
    }

    /**
     * Returns true for every view, so a long press never also fires onClick.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_player2_sound:
                setVolumeOnOff(!mBtnSound.isSelected());
                break;

            case R.id.lin_fragment_player2_synclyrics_body:
                if (mSyncLyricsView != null) {
                    // Long-pressing the lyrics strip toggles its three-line mode with a short
                    // vibration.
                    mSyncLyricsView.show3SyncLyrics(!mSyncLyricsView.is3SyncLyrics());
                    Utils.vibrate(getActivity(), 50);
                }
                break;
        }
        return true;
    }

    /** OnTouch */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.playerRootView:	// Nothing
                return true;
            case R.id.btn_fragment_player2_drag: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The pivot is the raw screen Y at touch down and the sum starts at 0.
                        mPivotY = (int) event.getRawY();
                        mDistanceY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentY = (int) event.getRawY();
                        // Each move adds the current offset from the pivot to the sum, without
                        // moving the pivot; once the sum passes mDragMinRange the host enters drag
                        // mode. Moves at +30 and +50 give 30, then 80.
                        int changedDistanceY = currentY - mPivotY;
                        mDistanceY += changedDistanceY;
                        if (mDistanceY > Math.abs(mDragMinRange)) {
                            ((BaseActivity)getActivity()).setDraggingViewDragMode(true);
                        }
                        // Moves are consumed, while down and up fall through to false so a plain
                        // tap still reaches onClick.
                        return true;
                    case MotionEvent.ACTION_UP:
                        ((BaseActivity)getActivity()).setDraggingViewDragMode(false);
                        break;
                }
                break;
            }
            case R.id.btn_fragment_player2_next:
            case R.id.btn_fragment_player2_prev:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press resets the seek flag and schedules SeekingRunnable after 500;
                        // a release before then cancels it and the normal click skips a track.
                        mSeekingRunnable.isSeeking = false;
                        mSeekingRunnable.isNextSkip = (v.getId() == R.id.btn_fragment_player2_next);
                        if (mWeakHandler != null) {
                            mWeakHandler.removeCallbacks(mSeekingRunnable);
                            mWeakHandler.postDelayed(mSeekingRunnable, 500);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mWeakHandler != null) mWeakHandler.removeCallbacks(mSeekingRunnable);
                        // After a hold-seek the release is consumed and the pressed state cleared,
                        // so onClick does not also skip a track.
                        if (mSeekingRunnable.isSeeking) {
                            v.setPressed(false);
                            return true;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult:" + requestCode + " ^ " + resultCode);
        switch (requestCode) {
            case 4096:
                // -1 is Activity.RESULT_OK; both it and -2 reload the lyrics.
                if (resultCode == -1) {
                    reloadSyncLyrics();
                } else if (resultCode == -2) {
                    reloadSyncLyrics();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    /**
     * Registers only in the second landscape layout, which is where the list reacts to lyric
     * broadcasts. Any exception, for example with no activity, leaves it unregistered.
     */
    private void registerBroadcastReceiver() {
        try {
            unregisterBroadcastReceiver();
            if (Utils.isLandscape(getActivity()) && GomAudioPreferences.getAppLandscapeTheme(getActivity()) == 1) {

                if (mIntentFilter == null) {
                    mIntentFilter = new IntentFilter();
                    mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request");
                    mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response");
                    mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.sync_lyrics_update");
                    mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                }
                // ContextCompat's flag form is not in the served androidx.core; this is the same check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and later the flag is required for receivers registered at
                    // runtime; this one accepts no broadcasts from other apps.
                    getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);
                }
            }
        } catch (Exception e) {

        }
    }

    private void unregisterBroadcastReceiver() {
        try {
            // Unregistering a receiver that is not registered throws, and that is ignored here, so
            // this can be called at any time.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {

        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // A request shows the loading view and marks lyrics as not loaded until the
                // response arrives.
                if (action.equals("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request")) {
                    LogManager.v(TAG, "SYNC_LYRICS_REQUEST");
                    setListShownNoAnimation(false);
                    isAlreadySyncLyrics = false;
                } else if (action.equals("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response")) {
                    LogManager.v(TAG, "SYNC_LYRICS_RESPONSE");
                    if (mSyncLyricsManager == null) mSyncLyricsManager = SyncLyricsManager.getInstance();
                    // The list is shown only if the manager is not in the middle of its file-key
                    // search request.
                    if (!mSyncLyricsManager.isSearchSyncLyricsListFileKeyRequest) {
                        setListShownNoAnimation(true);
                        isAlreadySyncLyrics = true;
                    }
                } else if (action.equals("com.solnezo.gomaudio.service.broadcast.sync_lyrics_update")) {
                    // An update re-applies alignment, font size and translation from the
                    // preferences to the adapter.
                    changeLyricsGravity();
                    setLyricsFontSize();
                    setLyricsTranslate();
                }
            }
        }
    };

    /**
     * Applies the stored lyric size and picks the button icon: 14 shows the first zoom icon,
     * exactly 16.800001 the second, anything else the third. Without an application instance the
     * size stays 14.
     */
    private void setLyricsFontSize() {
        if (mBtnFontSize != null && mLyricsAdapter != null) {
            GomAudioApplication course = GomAudioApplication.getInstance();
            float fontSize = 14.0f;
            if (course != null) fontSize = GomAudioPreferences.getLyricSize(course);
            if (fontSize == 14.0f) {
                mBtnFontSize.setImageResource(isBlackColor? R.drawable.g20_btn_sync_lyrics_zoom_white : R.drawable.g20_btn_sync_lyrics_zoom_black);
            } else if (fontSize == 16.800001F) {
                mBtnFontSize.setImageResource(isBlackColor? R.drawable.g20_btn_sync_lyrics_zoom2_white : R.drawable.g20_btn_sync_lyrics_zoom2_black);
            } else {
                mBtnFontSize.setImageResource(isBlackColor? R.drawable.g20_btn_sync_lyrics_zoom4_white : R.drawable.g20_btn_sync_lyrics_zoom4_black);
            }

            mLyricsAdapter.changeFontSize(fontSize);
        }
    }

    /**
     * Steps the size through a cycle of three: 14 × 1.2 gives 16.800001, × 1.2 gives 20.160002,
     * and that exact largest value returns to 14. Any other stored value is multiplied by 1.2 and
     * shows the second icon.
     */
    private void changeLyricsFontSize() {
        if (mBtnFontSize != null && mLyricsAdapter != null) {
            GomAudioApplication course = GomAudioApplication.getInstance();
            if (course != null) {
                float fontSize = GomAudioPreferences.getLyricSize(course);
                if (fontSize == 20.160002F) {               // largest -> default
                    fontSize = 14.0f;
                    GomAudioPreferences.setLyricSize(course, fontSize);
                    mBtnFontSize.setImageResource(isBlackColor? R.drawable.g20_btn_sync_lyrics_zoom_white : R.drawable.g20_btn_sync_lyrics_zoom_black);
                } else if (fontSize == 16.800001F) {
                    fontSize *= 1.2F;
                    GomAudioPreferences.setLyricSize(course, fontSize);
                    mBtnFontSize.setImageResource(isBlackColor? R.drawable.g20_btn_sync_lyrics_zoom4_white : R.drawable.g20_btn_sync_lyrics_zoom4_black);
                } else {
                    fontSize *= 1.2F;
                    GomAudioPreferences.setLyricSize(course, fontSize);
                    mBtnFontSize.setImageResource(isBlackColor? R.drawable.g20_btn_sync_lyrics_zoom2_white : R.drawable.g20_btn_sync_lyrics_zoom2_black);
                }
                mLyricsAdapter.changeFontSize(fontSize);
            }
        }
    }

    /**
     * Re-applies the stored translate mode to the adapter and recolors the translate button.
     */
    private void setLyricsTranslate() {
        if (mBtnFontSize != null && mLyricsAdapter != null) {
            GomAudioApplication course = GomAudioApplication.getInstance();
            if (course != null) {
                boolean isTranslate = GomAudioPreferences.getLyricsTranslateMode(course);
                mLyricsAdapter.changeTranslateMode(isTranslate);
            }
            mBtnLyricsTranslate.setImageResource(isBlackColor? R.drawable.g20_btn_translate_white : R.drawable.g20_btn_translate_black);
        }
    }

    /**
     * Flips and saves the translate mode; without an application instance the adapter is set to
     * false and nothing is saved.
     */
    private void changeTranslate() {
        if (mBtnFontSize != null && mLyricsAdapter != null) {
            GomAudioApplication course = GomAudioApplication.getInstance();
            boolean isTranslate = false;
            if (course != null) {
                isTranslate = !GomAudioPreferences.getLyricsTranslateMode(course);
                GomAudioPreferences.setLyricsTranslateMode(course, isTranslate);
            }
            mLyricsAdapter.changeTranslateMode(isTranslate);
        }
    }

    /**
     * For local songs this switches between the loading view and the filled list and mirrors the
     * change on the large lyrics fragment. For other queues both views are hidden.
     */
    public void setListShownNoAnimation(boolean show) {
        int queueId = getQueueId();
        if (queueId == Constants.PLAYQUEUE_ID_LOCAL) {
            if (show) {
                setSyncLyrics();
                mLoadingView.setVisibility(View.GONE);
                mListViewBody.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mListViewBody.setVisibility(View.GONE);
            }

            if (mFragmentSyncLyrics2 != null) {
                mFragmentSyncLyrics2.setListShownNoAnimation(show);
                if (show) mFragmentSyncLyrics2.setSyncLyrics();
            }
        } else {
            mLoadingView.setVisibility(View.GONE);
            mListViewBody.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the manager's current lyrics into the adapter. Type 0 with no lines shows the
     * light-music text; any other type shows the ID3 tag label; no lyrics clears the adapter and
     * chooses an empty message.
     */
    public void setSyncLyrics() {
        if (mSyncLyricsManager == null) mSyncLyricsManager = SyncLyricsManager.getInstance();
        if (mListView != null && mLyricsAdapter != null) {
            Lyrics lyrics = mSyncLyricsManager.getLyrics();
            if (lyrics != null) {
                isAlreadySyncLyrics = true;

                int lyricsType = mSyncLyricsManager.getLyricsType();
                mLyricsAdapter.setData(lyrics.mLyric.mSync, lyricsType);
                if (lyricsType == 0) {
                    if (mLyricsAdapter.getCount() == 0) setEmptyView(true);
                    mTxtID3TAG.setVisibility(View.GONE);
                } else {
                    mTxtID3TAG.setVisibility(View.VISIBLE);
                }
            } else {
                mTxtID3TAG.setVisibility(View.GONE);
                mLyricsAdapter.setData(null, 0);
                setEmptyView(false);
            }
            // Setting null and then the same adapter again makes the list rebuild its rows from
            // the new data.
            mListView.setAdapter(null);
            mListView.setAdapter(mLyricsAdapter);
        }
    }

    /**
     * Picks the empty-list message: light music, lyrics turned off, no network, mobile data not
     * allowed, or, when a request could run, an error if the manager's last result is not 0 and
     * "not found" otherwise.
     */
    private void setEmptyView(boolean isLightMusic) {
        // lightMusic!
        if (isLightMusic) {
            mEmptyView.setText(R.string.player_synclyrics_is_light_music);
        } else {
            GomAudioApplication course = GomAudioApplication.getInstance();
            if (course != null) {
                if (GomAudioPreferences.getSyncLyricsUsed(course)) {
                    if (!Utils.isNetworkAvailable(course)) {
                        mEmptyView.setText(R.string.player_synclyrics_mobile_network);
                    } else {
                        if (Utils.isWifiConnected(course) || GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(course)) {
                            int result = mSyncLyricsManager.mRequestResult;
                            if (result != 0) mEmptyView.setText(R.string.synclyrics_request_error);
                            else mEmptyView.setText(R.string.player_synclyrics_not_exists);
                        } else {
                            mEmptyView.setText(R.string.player_synclyrics_mobile_network_off);
                        }
                    }
                } else {
                    mEmptyView.setText(R.string.player_synclyrics_used_off);
                }
            }
        }
    }

    /**
     * Forces the next tick to treat the current line as new and lets automatic scrolling resume.
     */
    private void pauseCheckPlayPosition() {
        // reset
        mPreviousPosition = -1;
        mListInScroll 	  = false;
    }

    private void setCurrentSyncPosition(int currentSyncItemPosition) {
        if (mPreviousPosition == currentSyncItemPosition) {
            if (mListView.getCheckedItemPosition() < 0 && currentSyncItemPosition >= 0 ) {
                mListView.setItemChecked(currentSyncItemPosition, true);
            }
            return;
        }
        if (mLyricsAdapter.getCount() > 0) {
            if (currentSyncItemPosition < 0) currentSyncItemPosition = 0;
            mListView.setItemChecked(currentSyncItemPosition, true);
            // The line is checked even during a user scroll, but only scrolled into view when the
            // user is not scrolling.
            if (!mListInScroll) ensureVisible(currentSyncItemPosition);
        }
        mPreviousPosition = currentSyncItemPosition;
    }

    /**
     * Scrolls so the row sits in the middle of the list: a list 1000 high with 60-high rows gives
     * a top offset of 470. The first child's height stands in for every row, and with no children
     * no scroll happens.
     */
    private void ensureVisible(int position) {
        if (mPreventEnsureVisible && isVisiblePosition(position)) return;
        try {
            int viewHeight = mListView.getHeight();
            int defaultViewHeight = 0;
            if (mListView.getChildAt(0) != null) {
                defaultViewHeight = mListView.getChildAt(0).getHeight();
                int targetTopPos = (viewHeight / 2) - (defaultViewHeight / 2);
                mListView.setSelectionFromTop(position, targetTopPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after the first attempt, so the skip for an already visible line applies only
        // once after a user scroll.
        mPreventEnsureVisible = false;
    }

    /**
     * Both ends are inclusive, so partly visible edge rows count as visible.
     */
    private boolean isVisiblePosition(int position) {
        return position >= mListView.getFirstVisiblePosition() && position <= mListView.getLastVisiblePosition();
    }

    /** Inner Classes  */
    private class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            // While the user drags the thumb nothing is updated, but the runnable still re-posts
            // itself, so updates resume when the drag ends.
            if (mSeekBar.isDragMode()) {
                // No update progress
            } else {
                long elapsedTime = getPosition();

                mSeekBar.setProgress((int)(elapsedTime / 1000));
                mSeekBar.setSecondaryProgress(getSecondaryPosition());
                updateTime(elapsedTime);

                if (mLyricsAdapter != null && !mLyricsAdapter.isTagLyrics()) {
                    int currentSyncItemPosition = mLyricsAdapter.getItemPositionBySyncTime((int)elapsedTime);
                    setCurrentSyncPosition(currentSyncItemPosition);
                }
            }

            // The chain keeps itself alive; refreshProgressInfo's removeCallbacks is the only
            // thing that ends it.
            if (mWeakHandler != null) mWeakHandler.postDelayed(this, REFRESH_PROGRESS_DELAY);
        }
    }

    /**
     * Repeats while next or previous is held: it moves 5000 forward or back and re-posts every
     * 100. Going past the end skips to the next track and going to 0 or below goes to the previous
     * one; both end the loop.
     */
    private class SeekingRunnable implements Runnable {
        private boolean isNextSkip;
        private boolean isSeeking;

        @Override
        public void run() {
            int during = 5000;
            if (!isNextSkip) during = -during;
            long seekPosition = getPosition() + during;
            long duration = getDuration();
            // Set before the boundary checks, so even a skip counts as seeking and the release in
            // onTouch is consumed.
            isSeeking = true;
            if (seekPosition >= duration) {
                next();
                return;
            } else if (seekPosition <= 0) {
                prev();
                return;
            }
            seek(seekPosition);
            isSeeking = true;
            if (mWeakHandler != null) mWeakHandler.postDelayed(this, 100);
        }
    }

    /**
     * Runs 3000 after a user scroll goes idle and lets ProgressRunnable scroll the list to the
     * current line again.
     */
    private Runnable mSyncEnsureRunnable = new Runnable() {
        @Override
        public void run() {
            mListInScroll = false;
        }
    };

    public interface ISlidingLayoutController {
        View getDragView();
        void  closeSlide();
    }
}
