/*
 * Plays video through a MediaPlayer and shows it in a floating overlay window added through
 * WindowManager, which the user can drag, pinch to resize and tap to reveal playback controls. The
 * owning service drives playback through thin MediaPlayer delegates. start() also adds the
 * overlay, but only once the player reports playing, and release() tears down the player, the
 * overlay and the broadcast receiver. Window geometry lives in mParams, while mLastWidth,
 * mLastHeight and mProportion remember the free-floating size and aspect, so detaching from the
 * docked position restores it. After size changes, updateSurfaceSize fits the SurfaceView inside
 * the window to the video's aspect ratio.
 */
package com.solnezo.gomaudio.youtube.floating;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.service.GomAudioService;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.IOException;
import java.util.List;

public class YoutubePlayer implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {
	private static final String TAG = "YoutubePlayer";

	/**
	 * Used as the Context for system services and display metrics, and as the target of every
	 * playback command the overlay sends.
	 */
	private GomAudioService mGomAudioService;

	private MediaPlayer mMediaPlayer;

	private WindowManager mWindowManager;
	/**
	 * One LayoutParams object shared by every geometry change; code mutates it in place and then
	 * pushes it with updateView().
	 */
	private WindowManager.LayoutParams mParams;
	private View mRootView;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;

	private View mControllerView;
	private ImageButton mBtnClose;
	private ImageButton mBtnBack;
	private ImageButton mBtnPlayPause;
	private ImageButton mBtnPrev;
	private ImageButton mBtnForward;
	private TextView mTxtQuality;

	/**
	 * True while the overlay is docked over the album art area; zoomView() clears it, and it
	 * decides whether drag positions are saved and how the controller is shown.
	 */
	public boolean isFragmentPlayerAttached = false;
	/**
	 * Last free-floating position, restored by detachFragmentPlayer(); updated only on ACTION_UP
	 * while floating or in landscape.
	 */
	private int mBeforeX = 50;
	private int mBeforeY = 50;

	/**
	 * Display bounds captured on ACTION_DOWN, with the status bar subtracted from the height; they
	 * stay zero until the first touch.
	 */
	private int mDispMaxWidth;
	private int mDispMaxHeight;

	/**
	 * Touch point and window position at the start of a drag; each move is computed from these,
	 * not incrementally.
	 */
	private int mTouchX;
	private int mTouchY;
	private int mViewX;
	private int mViewY;
	/**
	 * Remembered floating size; a zero width tells getRootViewSize() that the size has not been
	 * derived yet. mProportion is height divided by width.
	 */
	private int mLastWidth;
	private int mLastHeight;
	private float mProportion = 1f;

	private ActivityManager mActivityManager;

	private final int NONE = 0;
	private final int DRAG = 1;
	private final int ZOOM = 2;
	/**
	 * Gesture state: DRAG from ACTION_DOWN, ZOOM once a second pointer goes down, NONE after a
	 * pointer or the last finger lifts.
	 */
	private int mode = NONE;
	/**
	 * Pinch distances in pixels between the first two pointers.
	 */
	private float oldDist = 1f;
	private float newDist = 1f;

	private IntentFilter mIntentFilter;

	private GestureDetector mGestureDetector;

	/**
	 * Milliseconds the controller stays visible before mToggleRunnable hides it.
	 */
	private static final int COMMAND_UI_DELAY = 3500;

	/**
	 * The view and player are built and the receiver registered at once, so the instance holds a
	 * registered receiver until release().
	 */
	public YoutubePlayer(GomAudioService gomAudioService) {
		this.mGomAudioService = gomAudioService;
		this.mActivityManager = (ActivityManager)gomAudioService.getSystemService(Context.ACTIVITY_SERVICE);

		LogManager.i(TAG, "create YoutubePlayer");
		initPopupWindow();
		registerBroadcastReceiver();
	}

	private void initPopupWindow() {
		mMediaPlayer = new MediaPlayer();

		mWindowManager = (WindowManager)mGomAudioService.getSystemService(Context.WINDOW_SERVICE);
		int[] size = getRootViewSize();
		// FLAG_NOT_FOCUSABLE keeps key input with whatever is behind the overlay; the size comes
		// from getRootViewSize().
		mParams = new WindowManager.LayoutParams(size[0], size[1], WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		mParams.x = mBeforeX;
		mParams.y = mBeforeY;
		// Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
		// the drag and clamp arithmetic relies on.
		mParams.gravity = Gravity.START | Gravity.TOP;

		LayoutInflater inflater = (LayoutInflater)mGomAudioService.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.g20_youtube_view, null);
		mRootView.setOnClickListener(this);
		mRootView.setOnTouchListener(this);

		// Returning true from onSingleTapUp makes onTouchEvent report a tap, so onTouch() toggles
		// the controller instead of treating it as a drag.
		mGestureDetector = new GestureDetector(mGomAudioService, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// show & hide controller by view.onTouchListener
				return true;
			}
		});

		mSurfaceView = (SurfaceView)mRootView.findViewById(R.id.surface_youtuve_view);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);

		mControllerView = (View)mRootView.findViewById(R.id.view_youtube_view_control_body);
		mBtnClose = (ImageButton)mRootView.findViewById(R.id.btn_youtube_view_close);
		mBtnBack = (ImageButton)mRootView.findViewById(R.id.btn_youtube_view_back);
		mBtnPlayPause = (ImageButton)mRootView.findViewById(R.id.btn_youtube_view_play_pause);
		mBtnPrev = (ImageButton)mRootView.findViewById(R.id.btn_youtube_view_prev);
		mBtnForward = (ImageButton)mRootView.findViewById(R.id.btn_youtube_view_forward);
		mTxtQuality = (TextView)mRootView.findViewById(R.id.txt_youtube_view_quality);

		mControllerView.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnPlayPause.setOnClickListener(this);
		mBtnPrev.setOnClickListener(this);
		mBtnForward.setOnClickListener(this);
		mTxtQuality.setOnClickListener(this);
	}

	/**
	 * Fits the video's aspect ratio inside width x height. For a 1280x720 video in a 540x400 box,
	 * the view ratio 1.35 is below 1.778, so the surface becomes 540x303; in an 800x300 box it
	 * becomes 533x300.
	 */
	private void updateSurfaceSize(int width, int height) {
		int videoWidth = mMediaPlayer.getVideoWidth();
		int videoHeight = mMediaPlayer.getVideoHeight();

		int measuredVideoWidth = 0, measuredVideoHeight = 0;

		// Also catches a player whose video size is still zero, for example before preparation;
		// the surface is then left unchanged.
		if (width * height == 0 || videoWidth * videoHeight == 0) {
			LogManager.e(TAG, "Invalid surface size");
			return;
		}

		double targetAspectRatio = (double)videoWidth / videoHeight;
		double viewAspectRatio = (double)width / height;

		if (viewAspectRatio < targetAspectRatio) {
			measuredVideoWidth = width;
			measuredVideoHeight = (int)((double)measuredVideoWidth / targetAspectRatio);
		} else {
			measuredVideoHeight = height;
			measuredVideoWidth = (int)((double)measuredVideoHeight * targetAspectRatio);
		}

		LogManager.i(TAG, "updateSurfaceSize videoWidth:" + videoWidth + " videoHeight:" + videoHeight);
		LogManager.i(TAG, "updateSurfaceSize viewWidth:" + width + " viewHeight:" + height);
		LogManager.i(TAG, "updateSurfaceSize measuredVideoWidth:" + measuredVideoWidth + " measuredVideoHeight:" + measuredVideoHeight + " diff:" + (width - measuredVideoWidth));

		// Closes a horizontal gap of at most 4 pixels, e.g. 537 becomes 540, so the surface spans
		// the full width; height is not adjusted, so the picture stretches by that amount.
		if (width > measuredVideoWidth) {
			int diffWidth = width - measuredVideoWidth;
			if (diffWidth <= 4) {
				measuredVideoWidth += diffWidth;
				LogManager.i(TAG, "updateSurfaceSize2 measuredVideoWidth:" + measuredVideoWidth + " measuredVideoHeight:" + measuredVideoHeight);
			}
		}


		// The cast requires the SurfaceView's layout params to be FrameLayout params; CENTER keeps
		// the letterboxed surface in the middle of the window.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mSurfaceView.getLayoutParams();
		params.gravity = Gravity.CENTER;
		params.width = measuredVideoWidth;
		params.height = measuredVideoHeight;

		try {
			mSurfaceView.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call derives a 16:9 box from half the display; later calls return the remembered
	 * size. For a 1080x1920 display, half is 540x960, which is swapped to 960x540 and then becomes
	 * 540x303, with mProportion about 0.561.
	 */
	private int[] getRootViewSize() {
		int screenWidth = DisplayUtil.getDisplayWidth(mGomAudioService);
		int height = DisplayUtil.getDisplayHeight(mGomAudioService);
		int width = (int)(screenWidth / 2f);
		height = (int)(height / 2f);

		// When the remembered width no longer fits, for example on a narrower display, it is
		// clamped to the screen width and the height is rederived from mProportion.
		if (mLastWidth != 0) {
			if (mLastWidth >= screenWidth) {
				mLastWidth = screenWidth;
				mLastHeight = (int)(mLastWidth * mProportion);
			}
		} else {
			// The swap makes width the longer side, so the branch below takes the shorter side as
			// the base of the 16:9 box.
			if (width <= height) {
				int tmp = width;
				width = height;
				height = tmp;
			}

			float ratio = 9f / 16f;
			if ((height / (float)width) < (width / (float)height)) {
				width = height;
				height = (int)(width * ratio);
			} else {
				height = width;
				width = (int)(height * (16f / 9f));
			}

			mLastWidth = width;
			mLastHeight = height;
			mProportion = height / (width * 1f);
			LogManager.i(TAG, "getRootViewSize width:" + width + " height:" + height);
		}

		return new int[] { mLastWidth, mLastHeight };
	}

	/**
	 * Docks or undocks the overlay; the flag is stored before the layout call because touch
	 * handling and toggleController() read it.
	 */
	public void setAttachFragmentPlayer(boolean isAttached) {
		LogManager.i(TAG, "setAttachFragmentPlayer:" + isAttached);
		this.isFragmentPlayerAttached = isAttached;
		if (isFragmentPlayerAttached) {
			attachFragmentPlayer();
		} else {
			detachFragmentPlayer();
		}
	}

	/**
	 * Restores the remembered floating size and position, then refits the video surface.
	 */
	private void detachFragmentPlayer() {
		int[] size = getRootViewSize();

		mParams.width = size[0];
		mParams.height = size[1];
		mParams.x = mBeforeX;
		mParams.y = mBeforeY;

		updateView();
		updateSurfaceSize(mParams.width, mParams.height);
	}

	/**
	 * In landscape this falls back to the floating layout. In portrait it spans the display width
	 * at the album art height and top margin, keeps x as it is, and hides the controller.
	 */
	private void attachFragmentPlayer() {
		boolean isLandscape = Utils.isLandscape(mGomAudioService);
		if (isLandscape) {
			detachFragmentPlayer();
			return;
		}

		int dispWidth = DisplayUtil.getDisplayWidth(mGomAudioService);
		int dispHeight = BaseActivity.getAlbumArtHeight(mGomAudioService);
		int topMargin = BaseActivity.getAlbumartTopMargin(mGomAudioService);

		mParams.width = dispWidth;
		mParams.height = dispHeight;
		mParams.y = topMargin;

		updateView();
		updateSurfaceSize(dispWidth, dispHeight);
		mControllerView.setVisibility(View.GONE);
		LogManager.i(TAG, "attachFragmentPlayer width:" + dispWidth + " height:" + dispHeight + " topMargin:" + topMargin);
	}

	/**
	 * The display is attached before the window is added. The window is added only while playing,
	 * and any exception, such as the one WindowManager raises when the view is already added, is
	 * swallowed, so a repeated start() does not fail.
	 */
	private void addView() {
		LogManager.d(TAG, "addView");
		try {
			mMediaPlayer.setDisplay(mSurfaceHolder);
		} catch (Exception e) {
		}

		try {
			if (isPlaying()) {
				mWindowManager.addView(mRootView, mParams);
				updateSurfaceSize(mParams.width, mParams.height);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The display is detached first; removing a view that is not attached only prints the stack
	 * trace.
	 */
	private void removeView() {
		LogManager.e(TAG, "removeView");
		try {
			mMediaPlayer.setDisplay(null);
		} catch (Exception e) {
		}

		try {
			mWindowManager.removeView(mRootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(11)
	private void updateView() {
		try {
			mRootView.setBackgroundColor(Color.BLACK);
			mWindowManager.updateViewLayout(mRootView, mParams);
		} catch (Exception e) {
		}
	}

	/**
	 * Refreshes the play/pause icon and the HQ/LQ label from service state, and removes the
	 * overlay once the queue it checks is empty.
	 */
	public void updateUI() {
		if (mBtnPlayPause != null) {
			mBtnPlayPause.setImageResource(isPlaying() ? R.drawable.g20_btn_pause_white : R.drawable.g20_btn_play_white);
		}

		if (mTxtQuality != null) {
			boolean isHQ = mGomAudioService.isYoutubeMainStream();
			Resources res = mGomAudioService.getResources();
			mTxtQuality.setTextColor(isHQ ? res.getColor(R.color.sunset_orange_100_f6493b) : res.getColor(R.color.white_50_80ffffff));
			mTxtQuality.setText(isHQ ? "HQ" : "LQ");
		}

		if (mGomAudioService.getQueueLength(Constants.PLAYQUEUE_ID_ONTHEME) == 0) {
			removeView();
		}
	}

	/**
	 * Each playstate-changed broadcast is handed to the service's worker thread.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("com.solnezo.gomaudio.service.broadcast.playstate_changed")) {
					mGomAudioService.doWorkThread(6, null);
				}
			}
		}
	};

	/**
	 * Unregistering first stops repeated calls from registering twice; the exception raised when
	 * nothing was registered yet is caught.
	 */
	private void registerBroadcastReceiver() {
		try {
			if (mIntentFilter == null) {
				mIntentFilter = new IntentFilter();
				mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.playstate_changed");
			}
			unregisterBroadcastReceiver();
			LogManager.i(TAG, "registerBroadcastReceiver");
			mGomAudioService.registerReceiver(mBroadcastReceiver, mIntentFilter);
		} catch (Exception e) {
		}
	}

	private void unregisterBroadcastReceiver() {
		try {
			LogManager.e(TAG, "unregisterBroadcastReceiver");
			mGomAudioService.unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
	}


	/**
	 * A tap toggles the controller and returns false; every other event drives drag or pinch and
	 * is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isHandled = false;
		if (mGestureDetector.onTouchEvent(event)) {
			toggleController();
		} else {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Bounds are refreshed at each gesture start, so rotation is reflected in the
					// later clamping.
					mDispMaxWidth = DisplayUtil.getDisplayWidth(mGomAudioService);
					mDispMaxHeight = DisplayUtil.getDisplayHeight(mGomAudioService) - Utils.getStatusBarHeight(mGomAudioService, true);

					mTouchX = (int)event.getRawX();
					mTouchY = (int)event.getRawY();
					mViewX = mParams.x;
					mViewY = mParams.y;

					mode = DRAG;
					break;
				// Ends the pinch and refits the surface to the size zoomView() left in mLastWidth
				// and mLastHeight.
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					updateSurfaceSize(mLastWidth, mLastHeight);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					mode = ZOOM;

					// Both distances start equal, so the first move measures from this baseline.
					newDist = spacing(event);
					oldDist = spacing(event);
					break;
				case MotionEvent.ACTION_UP:
					// Keeps the window inside the right and bottom edges on release. With a 1080
					// px display and a 540 px window, x 700 becomes 540.
					int remainWidth = mDispMaxWidth - mRootView.getWidth();
					int remainHeight = mDispMaxHeight - mParams.height;
					if (mParams.y > remainHeight) {
						mParams.y = remainHeight;
					}
					if (mParams.x > remainWidth) {
						mParams.x = remainWidth;
					}

					// While docked in portrait, the position is not saved, so undocking returns to
					// the last floating spot.
					if (!isFragmentPlayerAttached || Utils.isLandscape(mGomAudioService)) {
						mBeforeX = mParams.x;
						mBeforeY = mParams.y;
					}

					mode = NONE;
					updateView();
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						int movedX = (int)(event.getRawX() - mTouchX);
						int movedY = (int)(event.getRawY() - mTouchY);

						// Left and top are clamped during the move; right and bottom are clamped
						// only on release.
						mParams.x = mViewX + movedX;
						mParams.y = mViewY + movedY;
						if (mParams.y < 0) {
							mParams.y = 0;
						}
						if (mParams.x < 0) {
							mParams.x = 0;
						}
					} else if (mode == ZOOM) {
						newDist = spacing(event);
						// Steps fire only beyond 1 px, and oldDist moves only when a step fires,
						// so small changes accumulate. A 20 px spread with mProportion 0.561
						// passes 11, and zoomView() adds 33 px of width.
						if (newDist - oldDist > 1) {
							int gap = (int)(newDist - oldDist);
							zoomView((int)(gap * mProportion), gap, mDispMaxWidth);
							oldDist = newDist;
						} else if (oldDist - newDist > 1) {
							int gap = (int)(oldDist - newDist);
							zoomView((int)(gap * mProportion) * -1, gap * -1, mDispMaxWidth);
							oldDist = newDist;
						}
					}
					updateView();
					break;
			}
			isHandled = true;
		}
		return isHandled;
	}

	/**
	 * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}

	/**
	 * Width is clamped between the display width and half of it (a third in landscape), and height
	 * follows mProportion, capped at the display height. From 540 wide in portrait, a step of 11
	 * gives 573x321. Docking is cleared, so later drags save their position.
	 */
	private void zoomView(int gap, int diff, int maxWidth) {
		int minWidth = (int)(maxWidth / 2f);
		boolean isLandscape = Utils.isLandscape(mGomAudioService);
		if (isLandscape) {
			minWidth = (int)(maxWidth / 3f);
		}


		mLastWidth = (int)(mParams.width + gap * 3f);
		if (mLastWidth >= maxWidth) {
			mLastWidth = maxWidth;
		} else if (mLastWidth <= minWidth) {
			mLastWidth = minWidth;
		}
		mLastHeight = (int)((mLastWidth) * mProportion);
		if (mLastHeight >= mDispMaxHeight) {
			mLastHeight = mDispMaxHeight;
		}
		mParams.width = mLastWidth;
		mParams.height = mLastHeight;

		updateView();
		updateSurfaceSize(mLastWidth, mLastHeight);
		isFragmentPlayerAttached = false;
	}

	/**
	 * Hides the controller container and makes every button visible again, so toggleController()
	 * decides afresh which ones to hide on the next reveal.
	 */
	private Runnable mToggleRunnable = new Runnable() {
		@Override
		public void run() {
			mControllerView.setVisibility(View.GONE);
			mBtnBack.setVisibility(View.VISIBLE);
			mBtnClose.setVisibility(View.VISIBLE);
			mBtnPlayPause.setVisibility(View.VISIBLE);
			mBtnForward.setVisibility(View.VISIBLE);
			mBtnPrev.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Always shows the controller and restarts the hide timer, cancelling any pending hide. When
	 * docked with the app in front, only the bare container shows; otherwise the back button
	 * appears only while the app is not in the foreground.
	 */
	private void toggleController() {
		if (isFragmentPlayerAttached) {
			if (!isForeground()) {
				mControllerView.setVisibility(View.VISIBLE);
				mBtnBack.setVisibility(isForeground() ? View.GONE : View.VISIBLE);
				synchronized (this) {
					mControllerView.removeCallbacks(mToggleRunnable);
					mControllerView.postDelayed(mToggleRunnable, COMMAND_UI_DELAY);
				}
			} else {
				mControllerView.setVisibility(View.VISIBLE);
				mBtnBack.setVisibility(View.GONE);
				mBtnClose.setVisibility(View.GONE);
				mBtnPlayPause.setVisibility(View.GONE);
				mBtnForward.setVisibility(View.GONE);
				mBtnPrev.setVisibility(View.GONE);
				synchronized (this) {
					mControllerView.removeCallbacks(mToggleRunnable);
					mControllerView.postDelayed(mToggleRunnable, COMMAND_UI_DELAY);
				}
			}
		} else {
			mControllerView.setVisibility(View.VISIBLE);
			mBtnBack.setVisibility(isForeground() ? View.GONE : View.VISIBLE);
			synchronized (this) {
				mControllerView.removeCallbacks(mToggleRunnable);
				mControllerView.postDelayed(mToggleRunnable, COMMAND_UI_DELAY);
			}
		}
	}

	private void toggleQuality() {
		LogManager.i(TAG, "toggleQuality");
		mGomAudioService.toggleYoutubeQuality();
	}

	/**
	 * Scans running processes for one named after this package at foreground importance; a null
	 * list or any exception yields false.
	 */
	private boolean isForeground() {
		try {
			List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& !TextUtils.isEmpty(appProcess.processName)
						&& appProcess.processName.equals(mGomAudioService.getPackageName())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_youtube_view_root:
				toggleController();
				break;
			case R.id.btn_youtube_view_back:
				// Brings up the main activity by sending a PendingIntent built from the app's
				// main-activity intent.
				Intent intent = Utils.createMainActivityIntent(mGomAudioService, true, false);
				PendingIntent sender = PendingIntent.getActivity(mGomAudioService, 0, intent, 0);
				try {
					sender.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_youtube_view_close:
				// Sends the stop action to the service, limited to this package, then takes the
				// overlay down.
				mGomAudioService.startService(new Intent("com.solnezo.gomaudio.service.action.STOP").setPackage(mGomAudioService.getPackageName()));
				removeView();
				break;
			case R.id.btn_youtube_view_prev:
				// Transport buttons also call toggleController(), which keeps the controller
				// visible and restarts its hide timer.
				toggleController();
				mGomAudioService.prev(false);
				break;
			case R.id.btn_youtube_view_play_pause:
				toggleController();
				mGomAudioService.playPause();
				break;
			case R.id.btn_youtube_view_forward:
				toggleController();
				mGomAudioService.next();
				break;
			case R.id.txt_youtube_view_quality:
				toggleQuality();
				break;
			default:
				break;
		}
	}

	public void setWakeMode(Context context, int mode) {
		mMediaPlayer.setWakeMode(context, mode);
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	/**
	 * The order matters: addView() checks isPlaying(), so the player must be started first.
	 */
	public void start() {
		mMediaPlayer.start();
		addView();
	}

	public void pause() {
		mMediaPlayer.pause();
	}

	public void seekTo(int msec) {
		mMediaPlayer.seekTo(msec);
	}

	public void prepareAsync() {
		mMediaPlayer.prepareAsync();
	}

	public void setAudioStreamType(int streamType) {
		mMediaPlayer.setAudioStreamType(streamType);
	}

	public int getAudioSessionId() {
		return mMediaPlayer.getAudioSessionId();
	}

	public void setVolume(float leftVolume, float rightVolume) {
		mMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	public int getDuration() {
		return mMediaPlayer.getDuration();
	}

	public int getCurrentPosition() {
		return mMediaPlayer.getCurrentPosition();
	}

	/**
	 * An IOException is only logged, so the player stays in whatever state it was in before.
	 */
	public void setDataSource(String path) {
		LogManager.d(TAG, String.format("setDataSource %s", path));
		try {
			mMediaPlayer.setDataSource(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void reset() {
		LogManager.e(TAG, "reset");
		mMediaPlayer.reset();
	}

	public void stop() {
		LogManager.e(TAG, "stop");
		mMediaPlayer.stop();
	}

	/**
	 * Releases the player, removes the overlay and unregisters the receiver, so the instance
	 * cannot be reused afterwards.
	 */
	public void release() {
		LogManager.e(TAG, "release");
		mMediaPlayer.release();

		removeView();
		unregisterBroadcastReceiver();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mMediaPlayer.setOnPreparedListener(listener);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mMediaPlayer.setOnCompletionListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mMediaPlayer.setOnErrorListener(listener);
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		mMediaPlayer.setOnBufferingUpdateListener(listener);
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
		mMediaPlayer.setOnSeekCompleteListener(listener);
	}

	/**
	 * Attaching the display on every surface creation reconnects video output whenever the window
	 * is added again.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			LogManager.i(TAG, "surfaceCreated");
			mMediaPlayer.setDisplay(holder);
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogManager.i(TAG, "surfaceChanged width:" + width + " height:" + height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogManager.e(TAG, "surfaceDestroyed");
	}
}
