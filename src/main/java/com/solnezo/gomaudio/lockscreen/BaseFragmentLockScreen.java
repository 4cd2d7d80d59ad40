/*
 * Runs a lock-screen fragment that shows the current track from the audio service interface: title
 * and artist, playback buttons, a seek bar, synced lyrics, a clock and date, and album art drawn
 * into views owned by the hosting LockScreen2Activity. While the fragment is resumed, media-state
 * callbacks from the service drive updateAlbumArt and updateUI. Those methods redraw text, button
 * images, heart state and progress, then start or stop a once-per-second progress runnable on the
 * shared Handler. Holding prev or next repeats a 5-second seek, and a time-tick broadcast
 * refreshes the clock. initializedView must run before any callback, because updateUI and the
 * runnables use the views it looks up.
 */
package com.solnezo.gomaudio.lockscreen;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.SyncLyricsView;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseFragmentLockScreen extends Fragment implements View.OnClickListener, AudioServiceInterface.MediaStateListener, View.OnLongClickListener, View.OnTouchListener {
	private final static String TAG = "BaseFragmentLockScreen";
	
	/**
	 * Width and height, in pixels, that the small album-art request is resized to before it goes
	 * into mAlbumArtView.
	 */
	private final static int IMAGE_SIZE = 450;

	/**
	 * Taken from the application in onCreate; every playback query and command in this class goes
	 * through it.
	 */
	private AudioServiceInterface mServiceInterface;
		
	private ImageButton mBtnPlayList, mBtnHeart;
	private LinearLayout mLinKeepScreen;
	private CheckBox mChkKeepScreen;
	private TextView mTxtTime, mTxtDate;
	/**
	 * The four full-screen art views are fetched from LockScreen2Activity in initializedView
	 * rather than from this fragment's layout, so the activity shares them.
	 */
	private ImageView mFullAlbumArtBackgroundDimView, mFullAlbumArtView, mFullAlbumArtBackgroundView, mAlbumArtBackgroundView, mAlbumArtView;
	private View mFullAlbumArtDimView;
	/**
	 * Picasso keeps only a weak reference to a Target, so holding it in this field keeps it alive
	 * until the full-screen bitmap arrives.
	 */
	private Target mPicassoTargetListener;

	private View mViewFullLayout;
	private View mViewSmallLayout;
	
	private ImageButton mBtnPrev;
	private ImageButton mBtnNext;
	private ImageButton mBtnPlayPause;
	private ImageButton mBtnMiniPrev;
	private ImageButton mBtnMiniNext;
	private ImageButton mBtnMiniPlayPause;
	
	private SyncLyricsView mSyncLyricsView;

	private TextView mTxtTitle;
	private TextView mTxtArtist;
	private TextView mTxtMiniTitleAndArtist;
	private ThemePlayer2SeekBar mSeekBar;
	private TextView mTxtMusicTime;
	private TextView mTxtMusicDuration;

	private Handler mHandler;
	private Runnable mProgressRunnable;
	/**
	 * A single instance is reused for every hold, so onTouch can cancel whatever is pending with
	 * removeCallbacks before scheduling it again.
	 */
	private SeekingRunnable mSeekingRunnable = new SeekingRunnable();

	// Skips 5 seconds forward or backward while a next/prev button is held down
	private class SeekingRunnable implements Runnable {
		/**
		 * isNextSkip chooses the direction, and isSeeking records that at least one tick has run
		 * so that ACTION_UP can swallow the click.
		 */
		private boolean isNextSkip;
		private boolean isSeeking;
		@Override
		public void run() {
			// Example: at 60000 ms going forward, newpos is 65000. If the duration is 62000, the
			// track changes instead; going back from 3000 gives -2000, which calls prev().
			int value = isNextSkip ? 5000 : -5000;
			long mpos = getPosition();
			long newpos = (mpos + value);
			long duration = getDuration();
			
			isSeeking = true;
			// Reaching either end changes track and returns without reposting, which ends the
			// repeat even if the button is still held.
			if (newpos >= duration) {
				next();
				return;
			} else if (newpos <= 0) {
				prev();
				return;
			}
			seek(newpos);
			isSeeking = true;
			// Reposts every 100 ms, so after the first 500 ms delay set in onTouch a hold moves 5
			// seconds per tick.
			if(mHandler != null) {
				mHandler.postDelayed(SeekingRunnable.this, 100);
			}
		}
	}

	/**
	 * Runs as a field initializer at construction, so the application instance must already exist.
	 */
	private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
	
	/**
	 * Left null in portrait with a non-default theme, in which case the full-screen art is loaded
	 * without blur.
	 */
	private BlurTransformation mBlurTransformation;
	
	/**
	 * Both formats use the default locale: a 24-hour clock and a long month, day and weekday date,
	 * built in onCreate.
	 */
	private SimpleDateFormat mTimeFormat;
	private SimpleDateFormat mDateFormat;

    /**
     * Dominant colour of the last full-screen bitmap that loaded, reset to null when a load fails.
     */
    private MainBitmapColor mMainBitmapColor;
    
    private int mColorWhite, mColorDIM, mColorNero;
    
    private BroadcastReceiver mBroadcastReceiver;
    private IntentFilter mIntentFilter;
    
    /**
     * Set by the activity through onUnLockSlide; while true, a long press does not toggle the
     * lyrics.
     */
    private boolean isSlide;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast requires the activity's application to be GomAudioApplication; the activity is
		// attached during onCreate.
		mServiceInterface = ((GomAudioApplication)getActivity().getApplication()).getServiceInterface();
		
		mPicassoTargetListener = new Target() {
			
			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
			
			// Puts the bitmap in the full-screen view with a 1.5 s decelerating fade-in, copies
			// the drawable into the background view only when the fade ends, shows the dim
			// overlay, dims the circular art, then refreshes the UI.
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				LogManager.i(TAG, "onBitmapLoaded");
				if(mFullAlbumArtView != null) {
					mFullAlbumArtView.setImageBitmap(bitmap);
					
					AlphaAnimation animation = new AlphaAnimation(0, 1);
					animation.setDuration(1500);
					animation.setInterpolator(new DecelerateInterpolator());
					mFullAlbumArtView.startAnimation(animation);
				}
				
				if(mFullAlbumArtBackgroundView != null && mFullAlbumArtView != null) {
					mFullAlbumArtView.setVisibility(View.VISIBLE);
					// getAnimation normally returns the fade just started, so the background copy
					// waits for it; the else branch copies at once when no animation is attached.
					Animation anim = mFullAlbumArtView.getAnimation();
					if(anim != null) {
						anim.setAnimationListener(new Animation.AnimationListener() {
						    @Override
						    public void onAnimationStart(Animation animation) {}
						    @Override
						    public void onAnimationRepeat(Animation animation) {}
						    @Override
						    public void onAnimationEnd(Animation animation) {
						    	LogManager.i(TAG, "onAnimationEnd1 setBackground");
						        mFullAlbumArtBackgroundView.setImageDrawable(mFullAlbumArtView.getDrawable());
						        mFullAlbumArtBackgroundView.setVisibility(View.VISIBLE);
						    }
						});
					} else {
						LogManager.i(TAG, "onAnimationEnd2 setBackground");
				        mFullAlbumArtBackgroundView.setImageDrawable(mFullAlbumArtView.getDrawable());
				        mFullAlbumArtBackgroundView.setVisibility(View.VISIBLE);
					}
				}
				
				if(mFullAlbumArtDimView != null) {
					mFullAlbumArtDimView.setVisibility(View.VISIBLE);
				}
				
				if(mAlbumArtView != null && mAlbumArtView instanceof CircularImageView) {
					((CircularImageView)mAlbumArtView).setBackgroundDim(true, mColorDIM);
				}
				mMainBitmapColor = MainBitmapColor.getMainColor(bitmap);

				updateUI();
			}
			
			// Clears both full-screen views to transparent, hides the dim overlay and removes the
			// circular dim; any exception is printed, so the colour reset and updateUI still run.
			@Override
			public void onBitmapFailed(Exception e, Drawable errorDrawable) {
				LogManager.e(TAG, "onLoadingFailed");
				try{
					if(mFullAlbumArtBackgroundView != null && mFullAlbumArtView != null) {
						mFullAlbumArtView.setImageResource(R.drawable.transparent);
						mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
					}
					if(mFullAlbumArtDimView != null) {
						mFullAlbumArtDimView.setVisibility(View.GONE);
					}
					
					if(mAlbumArtView != null && mAlbumArtView instanceof CircularImageView) {
						((CircularImageView)mAlbumArtView).setBackgroundDim(false, mColorDIM);
					}
				} catch(Exception e1) {
					e1.printStackTrace();
				}
				mMainBitmapColor = null;
				updateUI();
			}
		};
		
		mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		mDateFormat = new SimpleDateFormat("MMMM d, EEEE", Locale.getDefault());
		
		// The literal colours are used only when no activity is attached and resources can't be
		// read.
		if(getActivity() != null) {
			mColorDIM = getResources().getColor(R.color.black_5_1a000000);
			mColorWhite = getResources().getColor(R.color.white_100_ffffff);
			mColorNero = getResources().getColor(R.color.nero_100_222222);
		} else {
			mColorDIM = 0x13000000;
		    mColorWhite = 0xFFFFFF;
		    mColorNero = 0x222222;
		}

		// The no-argument Handler binds to the looper of the thread calling onCreate, so both
		// runnables touch views on that thread.
		mHandler = new Handler();
		// Converts milliseconds to whole seconds for the seek bar, e.g. 125400 ms becomes progress
		// 125. While the user drags, it skips the update so the thumb is not overwritten. It
		// reposts every second until refreshProgressInfo or onDestroyView removes it.
		mProgressRunnable = new Runnable() {
			@Override
			public void run() {
				if (!mSeekBar.isDragMode()) {
					long pos = getPosition();
					mSeekBar.setProgress((int) (pos / 1000));
					mSeekBar.setSecondaryProgress(getSecondaryPosition());
					updateTime(pos);
				}
				if(mHandler != null) {
					mHandler.postDelayed(this, 1000);
				}
			}
		};
	}	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initializedView(view);
	}
	
	public void initializedView(View view) {
		boolean isLandScape = Utils.isLandscape(getActivity());
		// The blur is built with arguments 25 and 2 only for landscape or the default theme.
		if(isLandScape || BaseActivity.useDefaultTheme()) {
			mBlurTransformation = new BlurTransformation(getContext(), 25, 2);
		}else{
			mBlurTransformation = null;
		}
		
		mBtnPlayList = view.findViewById(R.id.btn_g20_fragment_lockscreen_playlist);
		mBtnHeart = view.findViewById(R.id.btn_g20_fragment_lockscreen_heart);
		mLinKeepScreen = view.findViewById(R.id.lin_g20_fragment_lockscreen_keepscreen);
		mChkKeepScreen = view.findViewById(R.id.chk_g20_fragment_lockscreen_keepscreen);
		
		mBtnPlayList.setOnClickListener(this);
		mBtnHeart.setOnClickListener(this);
		mLinKeepScreen.setOnClickListener(this);
		// Must follow the checkbox lookup because setKeepScreen writes to mChkKeepScreen; it also
		// applies the window flag and stores the value again.
		setKeepScreen(GomAudioPreferences.getKeepScreenByLockScreen(getActivity()));
		
		mTxtTime = view.findViewById(R.id.txt_g20_fragment_lockscreen_time);
		mTxtDate = view.findViewById(R.id.txt_g20_fragment_lockscreen_date);
		// These casts mean this fragment can only be hosted by LockScreen2Activity.
		mFullAlbumArtDimView = ((LockScreen2Activity)getActivity()).getFullAlbumArtDimView();
		mFullAlbumArtView = ((LockScreen2Activity)getActivity()).getFullAlbumArtView();
		mFullAlbumArtBackgroundView = ((LockScreen2Activity)getActivity()).getFullAlbumArtBackgroundView();
		mFullAlbumArtBackgroundDimView = ((LockScreen2Activity)getActivity()).getFullAlbumArtBackgroundDimView();
		mAlbumArtView = view.findViewById(R.id.img_albumart_layout_albumart);
		mAlbumArtBackgroundView = view.findViewById(R.id.img_albumart_layout_albumart_background);

		if(mAlbumArtView != null && mAlbumArtView instanceof CircularImageView) {
			((CircularImageView)mAlbumArtView).setTransparentBackground(true);
		}
		if(mAlbumArtBackgroundView != null) {
			if(mAlbumArtBackgroundView instanceof CircularImageView) {
				((CircularImageView)mAlbumArtBackgroundView).setTransparentBackground(true);
			}
			mAlbumArtBackgroundView.setVisibility(View.VISIBLE);
		}
		mViewFullLayout = view.findViewById(R.id.lin_g20_fragment_lockscreen_full_view);
		mViewSmallLayout = view.findViewById(R.id.lin_g20_fragment_lockscreen_small_view);

		mBtnPrev = view.findViewById(R.id.btn_g20_fragment_lockscreen_prev);
		mBtnNext = view.findViewById(R.id.btn_g20_fragment_lockscreen_next);
		mBtnPlayPause = view.findViewById(R.id.btn_g20_fragment_lockscreen_play_pause);
		// Only mBtnPrev is null-checked, so a layout with a prev button is treated as also having
		// next and play/pause. Touch listeners sit beside click listeners so a hold seeks while a
		// tap changes track.
		if (mBtnPrev != null) {
			mBtnPrev.setOnClickListener(this);
			mBtnNext.setOnClickListener(this);
			mBtnPrev.setOnTouchListener(this);
			mBtnNext.setOnTouchListener(this);
			mBtnPlayPause.setOnClickListener(this);
		}
		

		mBtnMiniPrev = view.findViewById(R.id.btn_g20_fragment_lockscreen_prev_mini);
		mBtnMiniNext = view.findViewById(R.id.btn_g20_fragment_lockscreen_next_mini);
		mBtnMiniPlayPause = view.findViewById(R.id.btn_g20_fragment_lockscreen_play_pause_mini);
		
		if (mBtnMiniPrev != null) {
			mBtnMiniPrev.setOnClickListener(this);
			mBtnMiniNext.setOnClickListener(this);
			mBtnMiniPrev.setOnTouchListener(this);
			mBtnMiniNext.setOnTouchListener(this);
			mBtnMiniPlayPause.setOnClickListener(this);
		}
		
		mTxtTitle = view.findViewById(R.id.txt_g20_fragment_lockscreen_title);
		mTxtArtist = view.findViewById(R.id.txt_g20_fragment_lockscreen_artist);
		mTxtMiniTitleAndArtist = view.findViewById(R.id.txt_g20_fragment_lockscreen_title_artist_mini);
		
		mSyncLyricsView = view.findViewById(R.id.view_g20_fragment_lockscreen_synclyrics);
		if(mSyncLyricsView != null) {
			mSyncLyricsView.setUseSyncLyrics(true);
			mSyncLyricsView.setLockScreenTheme(true);
			// Landscape hides the lyrics area with height 0; portrait uses a fixed fraction of the
			// display height, e.g. 1000 px gives 89 px.
			if(Utils.isLandscape(getActivity())) {
				mSyncLyricsView.setSyncLyricsViewHeight(0);
			} else {
				int height = DisplayUtil.getDisplayHeight(getActivity());
				mSyncLyricsView.setSyncLyricsViewHeight((int)((float)height * 0.08943089430894309f));
			}
			
			// Returning false leaves every touch to the view's normal handling.
			mSyncLyricsView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
		
		// Text sizes in dp depend on orientation and, in landscape, on whether the device is a
		// tablet.
		if (isLandScape) {
			if(Utils.isTablet(getActivity())){
				// Landscape Tablet
				mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 77);
				mTxtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mTxtArtist.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			else {
				// Landscape Phone
				mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
				mTxtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				mTxtArtist.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
		} else {
			// Vertical Phone
			mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 66);
			mTxtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mTxtArtist.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		
		mSeekBar = view.findViewById(R.id.seek_g20_fragment_lockscreen);
		mTxtMusicTime = view.findViewById(R.id.txt_g20_fragment_lockscreen_music_time);
		mTxtMusicDuration = view.findViewById(R.id.txt_g20_fragment_lockscreen_music_duration);
		
		// Seek bar values are seconds. While dragging, the time text shows progress * 1000 ms; on
		// release it seeks there, e.g. progress 90 seeks to 90000 ms.
		mSeekBar.setOnSeekBarChangeListener2(new ThemePlayer2SeekBar.OnSeekBarChangeListener2() {

			@Override
			public void onProgressChanged(int progress, boolean fromUser) {
				if (fromUser) {
					updateTime(progress * 1000);
				}
			}

			@Override
			public void onRepeatTimeChanged(boolean isAb, int progress) {
			}

			@Override
			public void onStartTrackingTouch() {
			}

			@Override
			public void onStopTrackingTouch() {
				long mpos = mSeekBar.getProgress();
				long newpos = (mpos * 1000);
				seek(newpos);
			}
		});
		
		// Touches on the time/duration strip are forwarded to the seek bar, so the strip drags the
		// bar as if it were part of it.
		FrameLayout frm = view.findViewById(R.id.frm_g20_fragment_lockscreen_music_time_duration);
		if(frm != null) {
			frm.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return mSeekBar.onTouchEvent(event);
				}
			});
		}
		// Shows the clock at once; after that, the system's once-a-minute ACTION_TIME_TICK
		// broadcast keeps it current.
		updateTime();
		registerTimeTick();
	}

	/**
	 * Shows the full layout and hides the small one; the background dim is hidden unless the
	 * lock-screen index is 1. mFullAlbumArtBackgroundDimView is used without a null check, so
	 * initializedView must have run.
	 */
	public void onPanelCollapsed() {
		LogManager.e(TAG, "onPanelCollapsed");
		if(mViewFullLayout != null && mViewSmallLayout != null) {
			mViewFullLayout.setVisibility(View.VISIBLE);
			mViewSmallLayout.setVisibility(View.GONE);
		}

		int index = GomAudioPreferences.getLockScreenIndex(getActivity());
		if(index != 1) {
			mFullAlbumArtBackgroundDimView.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors onPanelCollapsed: shows the small layout and shows the background dim unless the
	 * index is 1.
	 */
	public void onPanelExpanded() {
		LogManager.d(TAG, "onPanelExpanded");
		if(mViewFullLayout != null && mViewSmallLayout != null) {
			mViewFullLayout.setVisibility(View.GONE);
			mViewSmallLayout.setVisibility(View.VISIBLE);
		}

		int index = GomAudioPreferences.getLockScreenIndex(getActivity());
		if(index != 1) {
			mFullAlbumArtBackgroundDimView.setVisibility(View.VISIBLE);
		}
	}

	public void onUnLockSlide(boolean isSlide){
		this.isSlide = isSlide;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogManager.i(TAG, "onResume");

		// The listener is registered only between onResume and onPause, so no UI callbacks arrive
		// while the fragment is not resumed.
		mServiceInterface.addMediaStateListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogManager.i(TAG, "onPause");

		mServiceInterface.removeMediaStateListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogManager.e(TAG, "onDestroyView");

		if(mHandler != null) {
			// Drops both the progress and the seeking runnables, so neither touches views after
			// they are destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
		unregisterTimeTick();
	}

	/**
	 * The receiver and filter are created once and reused on later registrations; failures when
	 * registering or unregistering are ignored.
	 */
	private void registerTimeTick() {
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					updateTime();
				}
			};
			mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		}
		try {
			getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);
		} catch (Exception e) {
		}
	}

	private void unregisterTimeTick() {
		if (mBroadcastReceiver != null) {
			try {
				getActivity().unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates the checkbox, the window's keep-screen-on flag and the stored preference, in that
	 * order.
	 */
	private void setKeepScreen(boolean keep) {
		mChkKeepScreen.setChecked(keep);
		if (keep) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			LogManager.i(TAG, "setKeepScreen ON");
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			LogManager.e(TAG, "setKeepScreen OFF");
		}
		GomAudioPreferences.setKeepScreenByLockScreen(getActivity(), keep);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_g20_fragment_lockscreen_playlist:
			((LockScreen2Activity)getActivity()).togglePlayNowList();
			break;
		case R.id.btn_g20_fragment_lockscreen_heart:
			// The new state is the inverse of the current selection. The heart is updated before
			// toggleLikeSong, which persists the change only for the local queue.
			boolean isLike = !v.isSelected();

			v.setSelected(isLike);
			toggleLikeSong(isLike);
			break;
		case R.id.lin_g20_fragment_lockscreen_keepscreen:
			setKeepScreen(!mChkKeepScreen.isChecked());
			break;
		case R.id.btn_g20_fragment_lockscreen_prev:
		case R.id.btn_g20_fragment_lockscreen_prev_mini:
			prev();
			break;
		case R.id.btn_g20_fragment_lockscreen_next:
		case R.id.btn_g20_fragment_lockscreen_next_mini:
			next();
			break;
		case R.id.btn_g20_fragment_lockscreen_play_pause:
		case R.id.btn_g20_fragment_lockscreen_play_pause_mini:
			togglePlayPause();
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.txt_g20_fragment_lockscreen_title:
			case R.id.txt_g20_fragment_lockscreen_artist:
			case R.id.view_g20_fragment_lockscreen_synclyrics:
				if(mSyncLyricsView != null && !isSlide) {
					if(mSyncLyricsView.getVisibility() == View.VISIBLE) {
						mSyncLyricsView.setVisibility(View.GONE);
					} else {
						mSyncLyricsView.setVisibility(View.VISIBLE);
					}
					Utils.vibrate(getActivity(), 50);
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (view.getId()) {
			case R.id.btn_g20_fragment_lockscreen_next:
			case R.id.btn_g20_fragment_lockscreen_next_mini:
			case R.id.btn_g20_fragment_lockscreen_prev:
			case R.id.btn_g20_fragment_lockscreen_prev_mini: {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mSeekingRunnable.isSeeking = false;
						mSeekingRunnable.isNextSkip = (view.getId() == R.id.btn_g20_fragment_lockscreen_next || view.getId() == R.id.btn_g20_fragment_lockscreen_next_mini);
						if(mHandler != null) {
							mHandler.removeCallbacks(mSeekingRunnable);
							mHandler.postDelayed(mSeekingRunnable, 500);
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if(mHandler != null) {
							mHandler.removeCallbacks(mSeekingRunnable);
						}
						if (mSeekingRunnable.isSeeking) {
							view.setPressed(false);
							return true;
						}
						break;
				}
			}
		}
		return false;
	}
	
	@Override
	public void onMetaChanged() {
		updateAlbumArt();
		updateUI();
		updateTime(0);
	}
	
	@Override
	public void onQueueChanged() {
	}
	
	@Override
	public void onQueueModified() {
	}
	
	@Override
	public void onPlayStateChanged() {
		updateUI();
	}
	
	@Override
	public void onRepeatModeChanged() {
		updateUI();
	}
	
	@Override
	public void onShuffleChanged() {
		updateUI();
	}

	@Override
	public void onStreamBuffering() {
	}

	/**
	 * The getters and commands below forward straight to the service interface; positions and
	 * durations are treated as milliseconds elsewhere in this class.
	 */
	public String getSongTitle() {
		return mServiceInterface.getTrackName();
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

	public int getQueueId() {
		return mServiceInterface.getQueueId();
	}
	
	public boolean isPlaying() {
		return mServiceInterface.isPlaying();
	}

	public void togglePlayPause() {
		mServiceInterface.playPause();
	}

	public void next() {
		mServiceInterface.next();
	}

	public void prev() {
		mServiceInterface.prev();
	}

	/**
	 * Returns false without querying LikeSongManager unless the local queue is playing and its
	 * queue position is at least 0.
	 */
	public boolean isLikeSong() {
		boolean result = false;

		// only tracks of queue 0 can be liked
		if (getQueueId() == Constants.PLAYQUEUE_ID_LOCAL && mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL) >= 0) {
			long audioId = getAudioId();
			ContentResolver contentResolver = getActivity().getContentResolver();
			result = LikeSongManager.isLikeSong(contentResolver, audioId);
		}

		return result;
	}

	/**
	 * Uses the same guard as isLikeSong. Adding shows a toast and removing is silent; either way a
	 * playstate_changed broadcast limited to this app's package is sent.
	 */
	public void toggleLikeSong(boolean like) {
		if (getQueueId() == Constants.PLAYQUEUE_ID_LOCAL && mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL) >= 0) {
			ContentResolver contentResolver = getActivity().getContentResolver();
			long audioId = getAudioId();
			if(like) {
				LikeSongManager.addLikeSong(contentResolver, audioId);
				Utils.showCustomToast(getActivity(), getString(R.string.likesong_toast_added));
			} else {
				LikeSongManager.removeLikeSongAudioId(contentResolver, audioId);
			}
			
			Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.playstate_changed").setPackage(getActivity().getPackageName());
			getActivity().sendBroadcast(intent);
		}
	}
	
	public int getSecondaryPosition() {
		return mServiceInterface.secondaryPosition();
	}

	public void seek(long position) {
		mServiceInterface.seek((int)position);
	}

	public boolean isDragMode() {
		if (mSeekBar != null) {
			return mSeekBar.isDragMode();
		}
		return false;
	}
	
	/**
	 * Max and progress are whole seconds, e.g. a duration of 245900 ms gives max 245. The duration
	 * text uses the full millisecond value, and the secondary position is passed unchanged.
	 */
	private void setProgressInfo() {
		long duration = getDuration();
		long pos = getPosition();
		mSeekBar.setMax((int) (duration / 1000));
		mSeekBar.setProgress((int) (pos / 1000));
		mSeekBar.setSecondaryProgress(getSecondaryPosition());
		mTxtMusicDuration.setText(Utils.milliSecondsToText(duration, false));
		updateTime(pos);
	}

	/**
	 * Removing before posting keeps at most one copy of the progress runnable queued; when
	 * playback is paused it is only removed, so the bar stops moving.
	 */
	private void refreshProgressInfo() {
		if (mHandler != null) {
			synchronized (mProgressRunnable) {
				if (isPlaying()) {
					mHandler.removeCallbacks(mProgressRunnable);
					mHandler.post(mProgressRunnable);
				} else {
					mHandler.removeCallbacks(mProgressRunnable);
				}
			}
		}
	}

	private void updateTime(long position) {
		mTxtMusicTime.setText(Utils.milliSecondsToText(position, false));
	}

	/**
	 * Formats the current wall-clock time into both labels; the null checks matter because the
	 * time-tick broadcast can call this at any point.
	 */
	private void updateTime() {
		LogManager.i(TAG, "updateTime");
		long time = System.currentTimeMillis();
		if(mTxtTime != null) {
			mTxtTime.setText(mTimeFormat.format(time));
		}
		if(mTxtDate != null) {
			mTxtDate.setText(mDateFormat.format(time));
		}
	}
	
	/**
	 * Returns early when detached. The full play/pause button uses mini drawables unless the
	 * lock-screen index is 1, while the mini button always does. The heart appears only for the
	 * local queue. It finishes by resyncing the seek bar and the progress runnable.
	 */
	private void updateUI() {
		LogManager.i(TAG, "updateUI");

		if(getActivity() == null) {
			return;
		}

		int queueId = getQueueId();
		
		String title = getSongTitle();
		String artist = getSongArtist();
		StringBuilder miniTitleArtist = new StringBuilder();
		miniTitleArtist.append(getSongTitle()).append(" - ").append(getSongArtist());
		
		if(mTxtTitle != null && mTxtArtist != null) {
			mTxtTitle.setText(title);
			mTxtTitle.setTextColor(mColorWhite);
			mTxtArtist.setText(artist);
			mTxtArtist.setTextColor(mColorWhite);
		}
		
		if(mTxtMiniTitleAndArtist != null) {
			mTxtMiniTitleAndArtist.setText(miniTitleArtist);
			mTxtMiniTitleAndArtist.setTextColor(mColorWhite);
		}
		
		if(mBtnPlayPause != null) {
			int playpauseId;
			if(GomAudioPreferences.getLockScreenIndex(getActivity())!=1){
				if (isPlaying()) {
					playpauseId = R.drawable.g20_btn_pause_lockscreen_mini;
				} else {
					playpauseId = R.drawable.g20_btn_play_lockscreen_mini;
				}
			}else{
				if (isPlaying()) {
					playpauseId = R.drawable.g20_btn_pause_lockscreen;
				} else {
					playpauseId = R.drawable.g20_btn_play_lockscreen;
				}
			}
			
			mBtnPlayPause.setImageResource(playpauseId);
			mBtnNext.setImageResource(R.drawable.g20_btn_next_lockscreen);
			mBtnPrev.setImageResource(R.drawable.g20_btn_prev_lockscreen);
		}
		
		if(mBtnMiniPlayPause != null) {
			int playpauseId;
			if (isPlaying()) {
				playpauseId = R.drawable.g20_btn_pause_lockscreen_mini;
			} else {
				playpauseId = R.drawable.g20_btn_play_lockscreen_mini;
			}
			
			mBtnMiniPlayPause.setImageResource(playpauseId);
			mBtnMiniNext.setImageResource(R.drawable.g20_btn_next_lockscreen);
			mBtnMiniPrev.setImageResource(R.drawable.g20_btn_prev_lockscreen);
		}
		
		if(mSyncLyricsView != null){
			mSyncLyricsView.changeBlackWhiteColor(true);

			// no lyrics for queues 1 and 4
			if (queueId == Constants.PLAYQUEUE_ID_PODCAST || queueId == Constants.PLAYQUEUE_ID_ONTHEME) {
				mSyncLyricsView.setVisibility(View.INVISIBLE);
			} else {
				mSyncLyricsView.setVisibility(View.VISIBLE);
			}
		}

		if (mBtnHeart != null) {
			if(queueId == Constants.PLAYQUEUE_ID_LOCAL) {
				mBtnHeart.setSelected(isLikeSong());
				mBtnHeart.setVisibility(View.VISIBLE);
			} else {
				mBtnHeart.setVisibility(View.GONE);
			}
		}

		setProgressInfo();
		refreshProgressInfo();
	}
	
	/**
	 * Lock-screen index 3 shows the system wallpaper and returns before any art loading. Otherwise
	 * the URL depends on the queue, the small art loads resized to 450x450, and the full-screen
	 * art loads through the Target, optionally blurred.
	 */
	public void updateAlbumArt() {
		if (getActivity() == null) return;
		if(GomAudioPreferences.getLockScreenIndex(getActivity()) == 3){
			WallpaperManager wpm = WallpaperManager.getInstance(getActivity());
			mFullAlbumArtView.setImageDrawable(wpm.getDrawable());
			return;
		}
		String url = null;
		long albumid = getAlbumId();

		int queueId = getQueueId();
		if (queueId == Constants.PLAYQUEUE_ID_PODCAST) {
			// podcast
			ImageView view = (mAlbumArtView == null) ? mFullAlbumArtView : mAlbumArtView;
			int width = view.getWidth();
			
			url = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(getActivity().getContentResolver(), albumid, width);
			if (url.startsWith(Utils.getPodcastDownloadRoot())) {
				url = "file://" + url;
			}
		} else if (queueId == Constants.PLAYQUEUE_ID_CLOUD) {
			url = null;
		} else if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
			url = MusicCastUtils.getPlayListThumbnailUrl(getActivity(), albumid);

		} else if(queueId == Constants.PLAYQUEUE_ID_ONTHEME) {
			url = OnThemeUtils.getPlayListThumbnailUrl(getActivity(), albumid);

		} else {
			url = Utils.getAlbumartUri(albumid).toString();
		}

		boolean isLandScape = Utils.isLandscape(getActivity());

		// TextUtils.isEmpty treats both null and "" as empty, which covers the cloud queue's null
		// URL.
		if(TextUtils.isEmpty(url)) {
			if(mFullAlbumArtView != null && mFullAlbumArtBackgroundView != null) {
				mFullAlbumArtView.setImageResource(R.drawable.transparent);
				mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
			}
			if(mAlbumArtView != null){
				mAlbumArtView.setImageResource((isLandScape)?R.drawable.img_no_large1:R.drawable.transparent);
			}
			// A solid theme colour replaces the art only with the default theme, lock-screen index
			// 1 and a non-zero theme colour type.
			if(BaseActivity.useDefaultTheme() && GomAudioPreferences.getLockScreenIndex(getActivity()) == 1 && GomAudioPreferences.getAppThemeColorType(getActivity()) != 0){
				int color = GomAudioPreferences.getAppThemeColor(getActivity());
				mFullAlbumArtView.setBackgroundColor(color);
				mFullAlbumArtBackgroundView.setBackgroundColor(color);
				mFullAlbumArtView.setImageResource(R.drawable.transparent);
				mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
			}
		} else {
			if (mAlbumArtView != null) {
				RequestCreator requestCreator = mPicasso.load(url)
						.error((isLandScape)?R.drawable.img_no_large1:R.drawable.transparent)
						.resize(IMAGE_SIZE, IMAGE_SIZE)
						.noFade()
						.noPlaceholder();
				requestCreator.into(mAlbumArtView);
			}
			if(mFullAlbumArtView != null) {
				// For the music-cast queue the full-screen art is never loaded: it is cleared and
				// filled with the theme colour under the same conditions as above, minus the
				// default-theme check.
				if(queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
					mFullAlbumArtView.setImageResource(R.drawable.transparent);
					mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);

					if(GomAudioPreferences.getLockScreenIndex(getActivity()) == 1 && GomAudioPreferences.getAppThemeColorType(getActivity()) != 0){
						int color = GomAudioPreferences.getAppThemeColor(getActivity());
						mFullAlbumArtView.setBackgroundColor(color);
						mFullAlbumArtBackgroundView.setBackgroundColor(color);
					}
				} else {
					if(GomAudioPreferences.getLockScreenIndex(getActivity()) == 1 && BaseActivity.useDefaultTheme() && GomAudioPreferences.getAppThemeColorType(getActivity()) != 0) {
						int color = GomAudioPreferences.getAppThemeColor(getActivity());
						mFullAlbumArtView.setBackgroundColor(color);
						mFullAlbumArtBackgroundView.setBackgroundColor(color);
						
						mFullAlbumArtView.setImageResource(R.drawable.transparent);
						mFullAlbumArtBackgroundView.setImageResource(R.drawable.transparent);
					} else {
						// Loading into the Target rather than the view lets onBitmapLoaded run the
						// fade, the background copy and the colour extraction.
						RequestCreator requestCreator = mPicasso.load(url).noFade().noPlaceholder();
                        if(mBlurTransformation != null) {
                            requestCreator.transform(mBlurTransformation);
                        }
                        requestCreator.into(mPicassoTargetListener);
					}
				}
			}
		}
	}
}
