/*
 * Shows the current track's album art and forwards playback commands to the shared audio service
 * interface, as an abstract fragment that concrete player screens extend. onCreate obtains the
 * service and builds a gesture detector and a Picasso Target. onViewCreated binds the views and
 * applies the orientation- and theme-dependent layout and touch handling. While resumed, the
 * fragment listens for media events, and a metadata change starts updateAlbumArt. The Target
 * callbacks then set mMainBitmapColor from the loaded bitmap and call updateUI, which maps that
 * color to one of three states for the subclass's updateUI(int, int).
 */
package com.solnezo.gomaudio.player2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.displayer.BlurTransformation;
import com.solnezo.gomaudio.displayer.MainBitmapColor;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.synclyrics.GOMLyricsLoader;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ShapeDrawableFactory;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

/**
 * Subclasses must implement updateUI(int, int), which receives a state constant and a color, and
 * updateMetadata(), which runs after every metadata change.
 */
public abstract class BaseFragmentAlbumArt extends Fragment implements AudioServiceInterface.MediaStateListener {

    private static final String TAG = BaseFragmentAlbumArt.class.getSimpleName();

    /**
     * UPDATE_UI_DEFAULT goes with Color.TRANSPARENT when no color could be taken from the art;
     * UPDATE_UI_BLACK and UPDATE_UI_WHITE are chosen from whether the extracted color is dark.
     */
    public static final int UPDATE_UI_DEFAULT = 0;
    public static final int UPDATE_UI_BLACK = 1;
    public static final int UPDATE_UI_WHITE = 2;

    /**
     * changePlayerTheme reads this value to turn off touch gestures in landscape. It only takes
     * effect if it is set before onViewCreated, or before a later changePlayerTheme call.
     */
    public void setChildTAG(String TAG) {
        this.mTAG = TAG;
    }

    /**
     * Null until setChildTAG is called; changePlayerTheme guards it with TextUtils.isEmpty before
     * comparing.
     */
    private String mTAG;

    private AudioServiceInterface mServiceInterface;
    private GestureDetector mGestureDetector;
    /**
     * Null means "no usable color". The Target callbacks and updateAlbumArt write it; updateUI and
     * getFullAlbumArtDimView read it, so a stale value can survive until the next load finishes.
     */
    private MainBitmapColor mMainBitmapColor;
    /**
     * Set by changePlayerTheme and read by updateAlbumArt. When it is null, art is loaded without
     * blur.
     */
    private BlurTransformation mBlurTransformation;
    /**
     * A field initializer, so the application singleton must already exist when the fragment is
     * constructed.
     */
    private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

    private CircularImageView mAlbumArtView;
    private CircularImageView mAlbumArtBackgroundView;
    private ImageView mFullAlbumArtView;
    private ImageView mFullAlbumArtBackgroundView;
    private View mFullAlbumArtGradationView;
    private View mFullAlbumArtSolidView;
    private View mFullAlbumArtDimView;

    /**
     * Every load except the portrait full-screen one is resized to a 450x450 square.
     */
    private static final int IMAGE_SIZE = 450;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is attached by onCreate, so getActivity() is non-null here.
        mServiceInterface = ((GomAudioApplication) getActivity().getApplication()).getServiceInterface();
        // One detector is shared by all the touch listeners installed in changePlayerTheme; those
        // listeners forward raw events here and always return true.
        mGestureDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A tap in landscape opens song info only for the local queue; for other
                        // queues it does nothing. In portrait it always opens the synced-lyrics
                        // view. Returning true consumes the tap.
                        if (Utils.isLandscape(getActivity())) {
                            // 0: local queue
                            if (getQueueId() == Constants.PLAYQUEUE_ID_LOCAL) {
                                // 곡 정보 보기
                                Utils.popupSongInfo(getActivity(), getAudioId());
                            }
                        } else {
                            ((BaseActivity) getActivity()).showSyncLyricsView();
                        }
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        try {
                            // A fling counts only when it is mostly horizontal and both the
                            // distance and the speed exceed 100. For example, dx=+250 with vx=800
                            // calls prev(false), dx=-250 calls next(), and dx=+250 with dy=300 is
                            // ignored.
                            float diffY = e2.getY() - e1.getY();
                            float diffX = e2.getX() - e1.getX();
                            if (Math.abs(diffX) > Math.abs(diffY)) {
                                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                                    if (diffX > 0) {
                                        BaseFragmentAlbumArt.this.prev(false);
                                    } else {
                                        BaseFragmentAlbumArt.this.next();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the events is printed and swallowed, so
                            // a bad gesture never ends the touch handling.
                            e.printStackTrace();
                        }
                        // Returns the superclass result, which for SimpleOnGestureListener is
                        // false, even when a track change was triggered.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
        // Kept in a field because Picasso holds Target objects only weakly; without this strong
        // reference the load callbacks could be lost.
        mPicassoTargetListener = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                LogManager.i(TAG, "onBitmapLoaded:" + bitmap);
                // Portrait: the sharp art goes into the full view and fades in from fully
                // transparent over 1500 ms with deceleration.
                if (!Utils.isLandscape(GomAudioApplication.getInstance())) {
                    if (mFullAlbumArtView != null) {
                        mFullAlbumArtView.setImageBitmap(bitmap);

                        //로딩 후 애니메이션 효과
                        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                        animation.setDuration(1500);
                        animation.setInterpolator(new DecelerateInterpolator());
                        mFullAlbumArtView.startAnimation(animation);
                    }
                    if (mFullAlbumArtBackgroundView != null && mFullAlbumArtView != null) {
                        mFullAlbumArtView.setVisibility(View.VISIBLE);
                        // The fade was started just above, so normally the listener path runs and
                        // the background copy waits until the fade ends. The else path copies at
                        // once.
                        Animation animation = mFullAlbumArtView.getAnimation();
                        if(animation!=null){
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    LogManager.i(TAG, "onAnimationEnd1 setBackground");
                                    // 3: broadcast queue
                                    if(getQueueId() != Constants.PLAYQUEUE_ID_MUSICCAST){
                                        mFullAlbumArtBackgroundView.setImageDrawable(mFullAlbumArtView.getDrawable());
                                        mFullAlbumArtBackgroundView.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }else{
                            LogManager.i(TAG, "onAnimationEnd2 setBackground");
                            if(getQueueId() != Constants.PLAYQUEUE_ID_MUSICCAST) {
                                mFullAlbumArtBackgroundView.setImageDrawable(mFullAlbumArtView.getDrawable());
                                mFullAlbumArtBackgroundView.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                } else {
                    // Landscape: the bitmap, already blurred if mBlurTransformation was set, goes
                    // only to the background view.
                    mFullAlbumArtBackgroundView.setImageBitmap(bitmap);
                }
                // The extracted color tints the gradation and solid overlays only in the custom
                // theme. The broadcast queue discards the color, so the updateUI below reports
                // UPDATE_UI_DEFAULT.
                mMainBitmapColor = MainBitmapColor.getMainColor(bitmap);
                if (!BaseActivity.useDefaultTheme() &&
                        mFullAlbumArtGradationView != null && mFullAlbumArtSolidView != null) {
                    if (getQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST) {
                        mMainBitmapColor = null;
                        mFullAlbumArtGradationView.setBackgroundColor(Color.TRANSPARENT);
                        mFullAlbumArtSolidView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        mFullAlbumArtGradationView.setBackground(
                                ShapeDrawableFactory.createGradientDrawable(mMainBitmapColor.mColor));
                        mFullAlbumArtSolidView.setBackgroundColor(mMainBitmapColor.mColor);
                    }
                }

                // Runs after the color is settled, so the subclass sees the color of the art that
                // just loaded.
                updateUI();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // The body is wrapped in try, so a failure here is only printed. It resets both
                // art views to transparent; only landscape theme 1 shows a no-image drawable
                // instead.
                try {
                    LogManager.e(TAG, "onBitmapFailed");
                    if (!Utils.isLandscape(GomAudioApplication.getInstance())) {
                        if (mFullAlbumArtBackgroundView != null && mFullAlbumArtView != null) {
                            LogManager.e(TAG, "onBitmapFailed setImageResource");
                            mFullAlbumArtView.setImageResource(R.drawable.transparent);
                            mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
                        }
                    } else {
                        if (GomAudioPreferences.getAppLandscapeTheme(getActivity()) == 1) {
                            mFullAlbumArtView.setImageResource(R.drawable.img_theme1_noimage);
                        }
                        mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
                    }
                    // Clearing the color makes updateUI report UPDATE_UI_DEFAULT with a
                    // transparent color.
                    mMainBitmapColor = null;
                    if (mFullAlbumArtGradationView != null && mFullAlbumArtSolidView != null) {
                        mFullAlbumArtGradationView.setBackgroundColor(Color.TRANSPARENT);
                        mFullAlbumArtSolidView.setBackgroundColor(Color.TRANSPARENT);
                        LogManager.e(TAG, "onBitmapFailed setBackgroundColor");
                    }
                    updateUI();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        LogManager.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // The views must be bound before changePlayerTheme, which reads every one of them.
        initCommonViews(view);
        changePlayerTheme();
    }

    /**
     * mAlbumArtView and mAlbumArtBackgroundView are dereferenced at once, so the layout must
     * contain them. The full-screen views may be missing, and later code null-checks them.
     */
    public void initCommonViews(View view) {
        mFullAlbumArtView = view.findViewById(R.id.img_fragment_player2_full_albumart);
        mFullAlbumArtDimView = view.findViewById(R.id.img_fragment_player2_full_albumart_dim);
        mFullAlbumArtBackgroundView = view.findViewById(R.id.img_fragment_player2_full_albumart_background);
        mFullAlbumArtGradationView = view.findViewById(R.id.img_fragment_player2_full_albumart_gradation);
        mFullAlbumArtSolidView = view.findViewById(R.id.img_fragment_player2_full_albumart_solid);
        mAlbumArtView = view.findViewById(R.id.img_albumart_layout_albumart);
        mAlbumArtBackgroundView = view.findViewById(R.id.img_albumart_layout_albumart_background);

        mAlbumArtView.setTransparentBackground(true);
        mAlbumArtBackgroundView.setTransparentBackground(true);
    }

    /**
     * Can be called again after the theme or orientation changes. It rebinds the touch listeners,
     * resizes the portrait layers, and decides whether art is blurred.
     */
    public void changePlayerTheme() {
        boolean isLandscape = Utils.isLandscape(getActivity());

        if (isLandscape) {
            // Only the exact tag "FragmentPlayer2AlbumArt" disables landscape gestures; any other
            // tag, or none, forwards touches on both art views to the detector.
            if (!TextUtils.isEmpty(mTAG) && mTAG.equals("FragmentPlayer2AlbumArt")) {
                if (mAlbumArtView != null) {
                    mAlbumArtView.setOnTouchListener(null);
                }
                if (mFullAlbumArtView != null) {
                    mFullAlbumArtView.setOnTouchListener(null);
                }
            } else {
                if (mAlbumArtView != null) {
                    mAlbumArtView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mGestureDetector.onTouchEvent(event);
                            return true;
                        }
                    });
                }
                if (mFullAlbumArtView != null) {
                    mFullAlbumArtView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mGestureDetector.onTouchEvent(event);
                            return true;
                        }
                    });
                }
            }
        } else {
            //change theme background
            setAlbumArtBackgroundTheme(getActivity(), BaseActivity.useDefaultTheme(),
                    mFullAlbumArtBackgroundView, mFullAlbumArtGradationView, mFullAlbumArtSolidView);

            if (mFullAlbumArtBackgroundView != null && mFullAlbumArtView != null
                    && mFullAlbumArtDimView != null) {
                // The same LayoutParams instance is given to the full view and the dim view, so
                // all three views share one object and a later change to it affects every one of
                // them.
                FrameLayout.LayoutParams fullLayoutParams =
                        (FrameLayout.LayoutParams) mFullAlbumArtBackgroundView.getLayoutParams();
                mFullAlbumArtView.setLayoutParams(fullLayoutParams);
                mFullAlbumArtDimView.setLayoutParams(fullLayoutParams);
            }

            if (mFullAlbumArtView != null) {
                // In portrait the small art view always takes gestures; the full view takes them
                // only in the custom theme.
                if(BaseActivity.useDefaultTheme()) {
                    mFullAlbumArtView.setOnTouchListener(null);
                }else{
                    mFullAlbumArtView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mGestureDetector.onTouchEvent(event);
                            return true;
                        }
                    });
                }
            }
            if (mAlbumArtView != null) {
                mAlbumArtView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mGestureDetector.onTouchEvent(event);
                        return true;
                    }
                });
            }
        }

        // Player 블러 처리
        if (!(isLandscape || BaseActivity.useDefaultTheme())) {
            mBlurTransformation = null;
        } else {
            mBlurTransformation = new BlurTransformation(getContext(), 25, 2);
        }
    }

    /**
     * Static so other screens can reuse it. It returns early when any of the three views is still
     * null during setup. The casts require each view's parent to be a FrameLayout.
     */
    public static void setAlbumArtBackgroundTheme(Context context,
                                                   boolean isDefaultTheme,
                                                   View fullAlbumArtBackgroundView,
                                                   View fullAlbumArtGradationView,
                                                   View fullAlbumArtSolidView) {
        //초기화 실행될 때 null 일 수도 있음.. return 처리
        if (fullAlbumArtBackgroundView == null
                || fullAlbumArtGradationView == null
                || fullAlbumArtSolidView == null) {
            return;
        }
        // Default theme: the background fills the parent's height and the gradation and solid
        // overlays are hidden.
        if (isDefaultTheme) {
            FrameLayout.LayoutParams backgroundFrameLayoutParams =
                    (FrameLayout.LayoutParams) fullAlbumArtBackgroundView.getLayoutParams();
            backgroundFrameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fullAlbumArtBackgroundView.setLayoutParams(backgroundFrameLayoutParams);

            //grandation, solid view 안보여야 함
            fullAlbumArtGradationView.setVisibility(View.GONE);
            fullAlbumArtSolidView.setVisibility(View.GONE);
        } else {
            // Custom theme, e.g. a display height of 1920: blurHeight = (int)(1920 *
            // 0.54471544715447f) = 1045, and gradationHeight = (int)(1920 * 0.109375f) * 2 = 210 *
            // 2 = 420. The truncation happens before doubling.
            float displayHeight = DisplayUtil.getDisplayHeight(context);

            // ------------------------------ 디자인에 맞는 높이 설정 : 블러영역 높이
            int blurHeight = (int) (displayHeight * 0.54471544715447f);
            // ------------------------------ 디자인의 그라데이션 영역 높이 설정
            int gradationHeight = (int) (displayHeight * 0.109375f) * 2;

            FrameLayout.LayoutParams frontParams = (FrameLayout.LayoutParams) fullAlbumArtBackgroundView.getLayoutParams();
            frontParams.height = blurHeight;
            fullAlbumArtBackgroundView.setLayoutParams(frontParams);

            FrameLayout.LayoutParams gradationParams = (FrameLayout.LayoutParams) fullAlbumArtGradationView.getLayoutParams();
            // The gradation covers the bottom 420 px of the background (topMargin 1045 - 420 = 625
            // in the example) and ends exactly where the solid view begins, at 1045.
            gradationParams.topMargin = frontParams.height - gradationHeight;
            gradationParams.height = gradationHeight;
            gradationParams.gravity = Gravity.TOP;
            fullAlbumArtGradationView.setLayoutParams(gradationParams);

            FrameLayout.LayoutParams gradationThickParams = (FrameLayout.LayoutParams) fullAlbumArtSolidView.getLayoutParams();
            gradationThickParams.topMargin = frontParams.height;
            gradationThickParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            gradationThickParams.gravity = Gravity.TOP;
            fullAlbumArtSolidView.setLayoutParams(gradationThickParams);

            fullAlbumArtGradationView.setVisibility(View.VISIBLE);
            fullAlbumArtSolidView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered only between onResume and onPause, so media events that
        // arrive while the fragment is paused never reach it.
        mServiceInterface.addMediaStateListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        mServiceInterface.removeMediaStateListener(this);
    }

    public void updateUI() {
        // A dark extracted color gives UPDATE_UI_BLACK and a light one gives UPDATE_UI_WHITE; in
        // both cases the color itself is passed on.
        if (mMainBitmapColor != null) {
            updateUI(mMainBitmapColor.isDark ? UPDATE_UI_BLACK : UPDATE_UI_WHITE, mMainBitmapColor.mColor);
        } else {
            updateUI(UPDATE_UI_DEFAULT, Color.TRANSPARENT);
        }
    }

    protected abstract void updateUI(int state, @ColorInt int color);

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onMetaChanged() {
        // updateAlbumArt only starts asynchronous loads, so the updateUI right after it still uses
        // the previous color. The Target callback calls updateUI again once the new art arrives.
        updateAlbumArt();
        updateUI();
        updateMetadata();
    }

    @Override
    public void onPlayStateChanged() {
        updateUI();
    }

    @Override
    public void onStreamBuffering() {

    }

    @Override
    public void onQueueChanged() {

    }

    @Override
    public void onQueueModified() {

    }

    @Override
    public void onRepeatModeChanged() {
        updateUI();
    }

    @Override
    public void onShuffleChanged() {
        updateUI();
    }

    protected abstract void updateMetadata();

    public CircularImageView getAlbumArtView() {
        return mAlbumArtView;
    }

    public CircularImageView getAlbumArtBackGroundView() {
        return mAlbumArtBackgroundView;
    }

    /**
     * Returns null whenever no color was extracted, so callers must check for null even though the
     * view exists.
     */
    public View getFullAlbumArtDimView() {

        if (mMainBitmapColor != null) {
            return mFullAlbumArtDimView;
        }
        return null;
    }

    public AudioServiceInterface getServiceInterface() {
        return mServiceInterface;
    }

    public String getSongTitle() {
        return mServiceInterface.getTrackName();
    }

    public String getSongAlbum() {
        return mServiceInterface.getAlbumName();
    }

    public String getSongArtist() {
        return mServiceInterface.getArtistName();
    }

    public long getAudioId() {
        return mServiceInterface.getAudioId();
    }

    public long getAlbumId() {
        return mServiceInterface.getAlbumId();
    }

    public long getDuration() {
        return mServiceInterface.duration();
    }

    public long getPosition() {
        return mServiceInterface.position();
    }

    public int getSecondaryPosition() {
        return mServiceInterface.secondaryPosition();
    }

    public String getDataSourcePath() {
        return mServiceInterface.getDataSourcePath();
    }

    public void play() {
        mServiceInterface.play();
    }

    public void pause() {
        mServiceInterface.pause();
    }

    public void next() {
        mServiceInterface.next();
    }

    public void prev() {
        mServiceInterface.prev();
    }

    public void prev(boolean goPreviousOnStart) {
        // For the broadcast queue the flag is ignored and false is always passed.
        if (getQueueId() != Constants.PLAYQUEUE_ID_MUSICCAST) {
            mServiceInterface.prev(goPreviousOnStart);
        } else {
            mServiceInterface.prev(false); // 방송은 무조건 이전곡으로 이동
        }
    }

    public void seek(long position) {
        // The position is narrowed to int because the service's seek takes an int.
        mServiceInterface.seek((int) position);
    }

    public void togglePlayPause() {
        mServiceInterface.playPause();
    }

    public void toggleRepeat() {
        mServiceInterface.toggleRepeatMode();
    }

    public void toggleLikeSong(boolean isAdd) {
        // Only tracks from the local queue that have a valid position (>= 0) can be liked; for any
        // other queue this method does nothing.
        boolean currentMediaInNowPlayingList =
                (getQueueId() == Constants.PLAYQUEUE_ID_LOCAL && mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL) >= 0);

        if (currentMediaInNowPlayingList) {
            ContentResolver cr = getActivity().getContentResolver();
            long audioId = getAudioId();
            if (isAdd) {
                LikeSongManager.addLikeSong(cr, audioId);
                // Only adding shows a toast; removing is silent.
                Utils.showCustomToast(BaseFragmentAlbumArt.this.getActivity(), getString(R.string.likesong_toast_added));
            } else {
                LikeSongManager.removeLikeSongAudioId(cr, audioId);
            }

            //좋아요 재생 버튼 동기화
            Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.playstate_changed");
            // The broadcast is limited to this app's package and fires after both add and remove,
            // so other play-state views can resync their like button.
            intent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(intent);
        }
    }

    public boolean isLikeSong() {
        // Uses the same local-queue guard as toggleLikeSong; every other queue reports false
        // without querying the store.
        boolean currentMediaInNowPlayingList =
                (getQueueId() == Constants.PLAYQUEUE_ID_LOCAL && mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL) >= 0);

        if (currentMediaInNowPlayingList) {
            long audioId = mServiceInterface.getAudioId();
            ContentResolver cr = getActivity().getContentResolver();
            return LikeSongManager.isLikeSong(cr, audioId);
        }
        return false;
    }

    public void toggleShuffle() {
        mServiceInterface.toggleShuffle();
    }

    public boolean isShuffle() {
        return mServiceInterface.isShuffle();
    }

    public int isRepeatMode() {
        return mServiceInterface.getRepeatMode();
    }

    public boolean isPlaying() {
        return mServiceInterface.isPlaying();
    }

    public int getQueueId() {
        return mServiceInterface.getQueueId();
    }

    public int getQueueLength() {
        return mServiceInterface.getQueueLength(getQueueId());
    }

    public void setVolume(int volume) {
        mServiceInterface.setVolume(volume);
    }

    public void setSectionRepeatMode(boolean endRepeat) {
        // true starts section repeat (passing true on); false stops it.
        if (endRepeat) {
            mServiceInterface.startSectionRepeat(endRepeat);
        } else {
            mServiceInterface.stopSectionRepeat();
        }
    }

    public void reloadSyncLyrics() {
        // The cached offline lyrics file is deleted first, so the setSyncLyrics call with true
        // reloads instead of reusing it.
        GOMLyricsLoader.removeOfflineSyncLyricsFile(getDataSourcePath());
        mServiceInterface.setSyncLyrics(getDataSourcePath(), true);
    }

    private Target mPicassoTargetListener;

    /**
     * Resolves an art URL from the queue type, then either clears every art view at once or starts
     * Picasso loads. Only loads that go through mPicassoTargetListener update mMainBitmapColor and
     * call updateUI later.
     */
    public void updateAlbumArt() {

        // The URL helpers and theme checks need an activity, so nothing happens while detached.
        if (getActivity() == null) {
            return;
        }

        String albumArtUrl = null;
        long albumid = getAlbumId();
        int queueId = getQueueId();

        if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) { // FM Broadcast Metadata
            albumArtUrl = MusicCastUtils.getPlayListThumbnailUrl(getActivity(), albumid);
        } else if (queueId == Constants.PLAYQUEUE_ID_ONTHEME) { // On-theme
            albumArtUrl = OnThemeUtils.getPlayListThumbnailUrl(getActivity(), albumid);
        } else if (queueId == Constants.PLAYQUEUE_ID_PODCAST) { // Podcast
            albumArtUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(getActivity().getContentResolver(), albumid, mAlbumArtView.getWidth());
            if (albumArtUrl.startsWith(Utils.getPodcastDownloadRoot())) {
                albumArtUrl = "file://" + albumArtUrl;
            }
        } else if(queueId == Constants.PLAYQUEUE_ID_CLOUD){
            // 외부저장소 재생 시에는 앨범아트 URL 없음
        } else {
            albumArtUrl = Utils.getAlbumartUri(albumid).toString();
        }

        // albumArtUrl이 없는 경우.
        if (TextUtils.isEmpty(albumArtUrl)) {
            if (mFullAlbumArtView != null && mFullAlbumArtBackgroundView != null) {
                mFullAlbumArtView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mFullAlbumArtView.setImageResource(R.drawable.transparent);
                mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
                if (BaseActivity.useDefaultTheme() && !Utils.isLandscape(getActivity())) {
                    //nothing todo...
                } else {
                    if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
                        mFullAlbumArtView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mFullAlbumArtView.setImageResource(R.drawable.img_broadcast_noimage3);
                    } else if (queueId == Constants.PLAYQUEUE_ID_PODCAST) {
                        mFullAlbumArtView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mFullAlbumArtView.setImageResource(R.drawable.img_gompod_noimage3);
                    }
                }
            }
            if (mFullAlbumArtGradationView != null && mFullAlbumArtSolidView != null) {
                mFullAlbumArtGradationView.setBackgroundColor(Color.TRANSPARENT);
                mFullAlbumArtSolidView.setBackgroundColor(Color.TRANSPARENT);
            }
            mAlbumArtView.setImageResource(R.drawable.transparent);
            // The color is reset and updateUI runs here directly, because no Target callback will
            // fire for this track.
            mMainBitmapColor = null;
            updateUI();

            return;
        }
        // The small circular view is always loaded directly as a 450x450 image, falling back to
        // transparent on error. It does not go through the Target, so it never affects the
        // extracted color.
        mPicasso.load(albumArtUrl)
                .error(R.drawable.transparent)
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .noFade().noPlaceholder()
                .into(mAlbumArtView);
        LogManager.i(TAG, "into(mAlbumArtView)");

        if (Utils.isLandscape(getActivity())) {
            if (mFullAlbumArtView != null && mFullAlbumArtBackgroundView != null) {
                // Only landscape theme 1 puts the sharp art into the full view; the background
                // load below goes through the Target and may be blurred.
                if (GomAudioPreferences.getAppLandscapeTheme(getActivity()) == 1) {
                    LogManager.i(TAG, "into(mFullAlbumArtView)");
                    mPicasso.load(albumArtUrl)
                            .error(R.drawable.transparent)
                            .resize(IMAGE_SIZE, IMAGE_SIZE)
                            .noFade().noPlaceholder()
                            .into(mFullAlbumArtView);
                }
                // For the broadcast queue the landscape background stays transparent and the color
                // is cleared, with no extra updateUI call here.
                if(queueId == Constants.PLAYQUEUE_ID_MUSICCAST){
                    mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
                    mMainBitmapColor = null;
                }else{
                    LogManager.i(TAG, "into(mFullAlbumArtBackgroundView)");
                    RequestCreator requestCreator = mPicasso.load(albumArtUrl)
                            .error(R.drawable.transparent)
                            .resize(IMAGE_SIZE, IMAGE_SIZE)
                            .noFade().noPlaceholder();
                    if(mBlurTransformation != null){
                        requestCreator.transform(mBlurTransformation);
                    }
                    requestCreator.into(mPicassoTargetListener);
                }
            }
        } else { // 전체 화면 플레이어
            if (mFullAlbumArtView != null) {
                mFullAlbumArtView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // In portrait the broadcast queue never loads its URL; it shows a transparent
                // image in the default theme and a centered no-image drawable otherwise, with the
                // overlays made transparent.
                if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
                    if (mFullAlbumArtBackgroundView != null) {
                        if (BaseActivity.useDefaultTheme()) {
                            mFullAlbumArtView.setImageResource(R.drawable.transparent);
                        } else {
                            mFullAlbumArtView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            mFullAlbumArtView.setImageResource(R.drawable.img_broadcast_noimage3);
                        }
                        mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
                    }
                    mMainBitmapColor = null;
                    if (mFullAlbumArtGradationView != null && mFullAlbumArtSolidView != null) {
                        mFullAlbumArtGradationView.setBackgroundColor(Color.TRANSPARENT);
                        mFullAlbumArtSolidView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    // With the default theme and a non-zero stored theme color type, no art is
                    // loaded and the color is cleared, again without calling updateUI.
                    if(BaseActivity.useDefaultTheme() &&
                            GomAudioPreferences.getAppThemeColorType(getActivity()) != 0) {
                        mMainBitmapColor = null;
                        mFullAlbumArtView.setImageResource(R.drawable.transparent);
                        mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
                    }else{
                        // The portrait full-screen load is not resized, unlike the others. It
                        // still goes through the Target, which fades it in and extracts the color.
                        RequestCreator requestCreator = mPicasso.load(albumArtUrl);

                        requestCreator.noFade().noPlaceholder();
                        if(mBlurTransformation != null){
                            requestCreator.transform(mBlurTransformation);
                        }
                        requestCreator.into(mPicassoTargetListener);
                    }
                }
            }
        }
    }
}
