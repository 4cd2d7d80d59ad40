/*
 * Renders the now-playing titles and a three-line synced-lyrics panel as one vertical layout, with
 * three title lines, a 20dp spacer and a frame that stacks a loading spinner over the lyric lines.
 * A self-reposting runnable on mWeakHandler polls the audio service for queue type and playback
 * position every 500 ms, asks SyncLyricsManager for the lines around that position and styles
 * them, or shows a status message instead. A broadcast receiver, registered only while
 * setUseSyncLyrics(true) is in effect, switches the spinner on lyric request and response
 * broadcasts and refreshes titles on connectivity changes. The static isShowSyncLyrics flag is
 * shared by every instance and read by the runnable, the theme setters and the loading logic.
 * setSyncLyricsViewHeight must run once the view has FrameLayout params, since it computes the top
 * margins that show3SyncLyrics later applies.
 */
package com.solnezo.gomaudio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.player2.FragmentSyncLyrics2;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.synclyrics.Hangul2Roman;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.SyncLyrics3Line;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

import java.util.ArrayList;

public class SyncLyricsView extends LinearLayout {

	private static final String TAG = SyncLyricsView.class.getSimpleName();
	/**
	 * Delay in milliseconds passed to postDelayed between polls, so lyrics are looked up at most
	 * about twice a second.
	 */
	private static final int REFRESH_SYNC_LYRICS = 500;

	/**
	 * Static, so hiding the lyrics through one instance also changes what every other instance's
	 * runnable, setPlayerTheme and showHideLoadingView do.
	 */
	private static boolean isShowSyncLyrics = true;

	private StrokeTextView mTxtFirstTitleView;
	private StrokeTextView mTxtSecondTitleView;
	private StrokeTextView mTxtThirdTitleView;
	private View mDivideView;

	private FrameLayout mFrmSyncLyricsBodyView;
	private LinearLayout mLinSyncLyricsBodyView;
	private ThemeProgressBar mLoadingView;
	/**
	 * Three lyric rows; index 0 may wrap to three lines, while 1 and 2 are limited to one line
	 * each.
	 */
	private StrokeTextView[] mTxtSyncLyricsView;

	/**
	 * Stroke width in pixels from R.dimen.stroke, with the fraction dropped by the int cast.
	 */
	private int mStrokeSize;

	private final WeakHandler mWeakHandler = new WeakHandler();
	/**
	 * A single runnable instance; startSyncLyrics removes it before posting, so restarting does
	 * not add a second polling chain.
	 */
	private final SyncLyricsRefreshRunnable mSyncLyricsRefreshRunnable = new SyncLyricsRefreshRunnable();

	/**
	 * Both margins stay 0 until setSyncLyricsViewHeight runs; the hide margin equals the show
	 * margin plus the body height plus 20dp.
	 */
	private int mSyncLyricsViewTopMarginShow;
	private int mSyncLyricsViewTopMarginHide;
	private int mSyncLyricsViewHeight;

	/**
	 * Gates receiver registration and the lyric lookup in run(); it starts false, so nothing is
	 * fetched until setUseSyncLyrics(true).
	 */
	private boolean useSyncLyrics;
	private boolean isPlayerDefaultTheme;
	private boolean isLockScreenTheme;
	private boolean isBlackColor;
	/**
	 * Cleared by a request broadcast and set again by a response once the manager is no longer
	 * searching the file-key list.
	 */
	private boolean isAlreadySyncLyrics;

	private SyncLyricsManager mSyncLyricsManager;
	private int mQueueType;
	private Hangul2Roman mHangul2Roman;

	private FragmentSyncLyrics2 mFragmentSyncLyrics2;

	private AudioServiceInterface mServiceInterface;

	private IntentFilter mIntentFilter;

	/**
	 * Both constructors build the same child views through initialized().
	 */
	public SyncLyricsView(Context context) {
		super(context);
		initialized();
	}

	public SyncLyricsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialized();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterBroadcastReceiver();
		LogManager.e(TAG, "onDetachedFromWindow");
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		LogManager.i(TAG, "onVisibilityChanged:" + visibility);
		if(visibility == VISIBLE) {
			startSyncLyrics();
			show3SyncLyrics(isShowSyncLyrics);
		} else {
			stopSyncLyrics();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		LogManager.i(TAG, "onWindowVisibilityChanged:" + visibility);
		if(visibility == VISIBLE) {
			startSyncLyrics();
		} else {
			stopSyncLyrics();
		}
	}

	/**
	 * Does nothing unless useSyncLyrics is true, and any exception is swallowed. The filter is
	 * built once and reused.
	 */
	private void registerBroadcastReceiver() {
		try {
			if(useSyncLyrics) {
				if (mIntentFilter == null) {
					mIntentFilter = new IntentFilter();
					mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request");
					mIntentFilter.addAction("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response");
					mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				}
				// Unregistering first means that a repeated call leaves exactly one registration.
				unregisterBroadcastReceiver();
				LogManager.i(TAG, "registerBroadcastReceiver");
				// From API 33 a receiver of app broadcasts must say whether it is exported.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					getContext().registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					getContext().registerReceiver(mBroadcastReceiver, mIntentFilter);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * swallowing it makes this a no-op when called twice or before any registration.
	 */
	private void unregisterBroadcastReceiver() {
		try {
			if(useSyncLyrics) {
				LogManager.e(TAG, "unregisterBroadcastReceiver");
				getContext().unregisterReceiver(mBroadcastReceiver);
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Restarts polling with the first run 500 ms later, and clears the remembered position so that
	 * run redraws even if playback has not moved.
	 */
	private void startSyncLyrics() {
		if(mSyncLyricsRefreshRunnable != null) {
			synchronized (mSyncLyricsRefreshRunnable) {
				if (mWeakHandler != null) {
					mWeakHandler.removeCallbacks(mSyncLyricsRefreshRunnable);
					mWeakHandler.postDelayed(mSyncLyricsRefreshRunnable, REFRESH_SYNC_LYRICS);
					mSyncLyricsRefreshRunnable.resetPosition();
				}
			}
		}
	}

	/**
	 * Cancels the pending poll; the runnable then stops reposting itself until startSyncLyrics is
	 * called again.
	 */
	private void stopSyncLyrics() {
		if(mSyncLyricsRefreshRunnable != null) {
			synchronized (mSyncLyricsRefreshRunnable) {
				if (mWeakHandler != null) {
					mWeakHandler.removeCallbacks(mSyncLyricsRefreshRunnable);
				}
			}
		}
	}

	/**
	 * The addView order sets the vertical order: three titles, a 20dp spacer, then the lyric body
	 * frame.
	 */
	private void initialized() {

		mStrokeSize = (int) getResources().getDimension(R.dimen.stroke);

		setOrientation(VERTICAL);

		LayoutParams commonLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The spacer is 20dp, the same extra distance setSyncLyricsViewHeight adds to the hide
		// margin.
		LayoutParams dummyLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDimensionToPixel(getContext(), 20));
		LayoutParams syncLyricsLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		initTitleViews();
		initLyricsViews();

        mDivideView = new View(getContext());

		addView(mTxtFirstTitleView, commonLayoutParam);
		addView(mTxtSecondTitleView, commonLayoutParam);
		addView(mTxtThirdTitleView, commonLayoutParam);
		addView(mDivideView, dummyLayoutParam);
		addView(mFrmSyncLyricsBodyView, syncLyricsLayoutParam);

		useSyncLyrics = false;

		if(mSyncLyricsManager == null) {
			mSyncLyricsManager = SyncLyricsManager.getInstance();
		}

		mHangul2Roman = new Hangul2Roman();
	}

	/**
	 * The first title is 18dp, bold and up to three lines with an end ellipsis; the other two are
	 * 13dp. All are centred.
	 */
	private void initTitleViews() {

		mTxtFirstTitleView = new StrokeTextView(getContext());
		mTxtSecondTitleView = new StrokeTextView(getContext());
		mTxtThirdTitleView = new StrokeTextView(getContext());

		// Title
		mTxtFirstTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mTxtSecondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		mTxtThirdTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

		mTxtFirstTitleView.setGravity(Gravity.CENTER);
		mTxtSecondTitleView.setGravity(Gravity.CENTER);
		mTxtThirdTitleView.setGravity(Gravity.CENTER);


		mTxtFirstTitleView.setMaxLines(3);
		mTxtFirstTitleView.setEllipsize(TextUtils.TruncateAt.END);
		// These padding values are raw pixels, not dp.
		mTxtFirstTitleView.setPadding(0, 10, 0, 10);


		setTextBold(mTxtFirstTitleView, true);

	}

	/**
	 * The FrameLayout overlays the 32dp centred spinner, which starts gone, and the lyric column.
	 * Each row has height 0 and weight 1 against a weight sum of 3, giving three equal rows until
	 * run(), updateSyncLyricsError or updateBroadcastTitle reassign the weights.
	 */
	private void initLyricsViews() {

		mFrmSyncLyricsBodyView = new FrameLayout(getContext());
		mLinSyncLyricsBodyView = new LinearLayout(getContext());

		mLinSyncLyricsBodyView.setOrientation(LinearLayout.VERTICAL);
		mLinSyncLyricsBodyView.setGravity(Gravity.CENTER);
		mLinSyncLyricsBodyView.setWeightSum(3);
		mLinSyncLyricsBodyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mLoadingView = new ThemeProgressBar(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.getDimensionToPixel(getContext(), 32), DisplayUtil.getDimensionToPixel(getContext(), 32));
		layoutParams.gravity = Gravity.CENTER;
		mLoadingView.setLayoutParams(layoutParams);
		mLoadingView.setVisibility(View.GONE);

		mTxtSyncLyricsView = new StrokeTextView[3];
		for(int i = 0 ; i < 3 ; i++) {
			mTxtSyncLyricsView[i] = new StrokeTextView(getContext());
			mTxtSyncLyricsView[i].setGravity(Gravity.CENTER);
			if(i == 0) {
				mTxtSyncLyricsView[i].setMaxLines(3);
			} else {
				mTxtSyncLyricsView[i].setMaxLines(1);
			}

			int density = getResources().getDisplayMetrics().densityDpi;
			LogManager.i(TAG, "density:" + density);

			// At exactly 240 dpi rows use 12sp; otherwise tablet landscape uses 18sp; any other
			// screen keeps the default text size.
			if(density == 240) {
				mTxtSyncLyricsView[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else if(Utils.isTabletLandscapeMode(getContext())) {
				mTxtSyncLyricsView[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}

			mTxtSyncLyricsView[i].setEllipsize(TextUtils.TruncateAt.END);

			LinearLayout.LayoutParams txtLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
			mTxtSyncLyricsView[i].setLayoutParams(txtLayoutParam);

			mLinSyncLyricsBodyView.addView(mTxtSyncLyricsView[i]);
		}

		mFrmSyncLyricsBodyView.addView(mLoadingView);
		mFrmSyncLyricsBodyView.addView(mLinSyncLyricsBodyView);
	}

	/**
	 * A request broadcast shows the spinner. A response hides it only when the manager's file-key
	 * list search is not still pending. A connectivity change re-reads track, artist and album and
	 * passes them to setTitles, which refreshes the network label and may restart polling.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if(!TextUtils.isEmpty(action)) {
				if (action.equals("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request")) {
					LogManager.v(TAG, "SYNC_LYRICS_REQUEST");
					showHideLoadingView(true);
					isAlreadySyncLyrics = false;
				} else if (action.equals("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response")) {
					LogManager.v(TAG, "SYNC_LYRICS_RESPONSE");
					if(mSyncLyricsManager == null) {
						mSyncLyricsManager = SyncLyricsManager.getInstance();
					}

					if (!mSyncLyricsManager.isSearchSyncLyricsListFileKeyRequest) {
						showHideLoadingView(false);
						isAlreadySyncLyrics = true;
					}
				} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					LogManager.v(TAG, "CONNECTIVITY_ACTION");
					if(mServiceInterface != null) {
						String title = mServiceInterface.getTrackName();
						String artist = mServiceInterface.getArtistName();
						String album = mServiceInterface.getAlbumName();

						setTitles(title, artist, album);
					}
				}
			}
		}
	};

	/**
	 * Remembers the last drawn position, so a tick at an unchanged position leaves the rows
	 * untouched.
	 */
	private class SyncLyricsRefreshRunnable implements Runnable {

		private long mPosition = -1;
		/**
		 * -1 never equals a valid position, so the first tick after a reset always redraws.
		 */
		private long mBeforePosition = -1;

		public void resetPosition() {
			mBeforePosition = -1;
		}

		@Override
		public void run() {

			try {
				if(mServiceInterface == null) {
					mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
				}
				// If the service interface is still null, the resulting exception lands in the
				// outer catch and the poll is rescheduled.
				mQueueType = mServiceInterface.getQueueId();

				if (isShowSyncLyrics) {
					if (mQueueType == Constants.PLAYQUEUE_ID_LOCAL) {
						boolean usedSyncLyrics = GomAudioPreferences.getSyncLyricsUsed(getContext());
						if (usedSyncLyrics == true) {
							mPosition = mServiceInterface.position();

							// A redraw needs a moved, non-negative position and lyrics switched
							// on; resetPosition makes the first check pass.
							if (mPosition != mBeforePosition && mPosition >= 0 && useSyncLyrics) {

								// A null list means no lyrics for this track. A list of three is
								// drawn. A single-entry list shows the request error, and any
								// other size, such as 0 or 2, shows the light-music message.
								ArrayList<SyncLyrics3Line> arrayList = mSyncLyricsManager.getSyncLyrics3Line(mPosition);
								if (arrayList != null) {
									// The position is remembered only for non-null lists, so a
									// missing result is re-checked and its message rewritten on
									// every tick.
									mBeforePosition = mPosition;
									int size = arrayList.size();
									if (size == 3) {

										boolean isLyricsTranslateMode = GomAudioPreferences.getLyricsTranslateMode(GomAudioApplication.getInstance());

										// Every row is made visible again before its text is set,
										// undoing any rows hidden on an earlier tick.
										for (int i = 0; i < size; i++) {
											mTxtSyncLyricsView[i].setVisibility(View.VISIBLE);
											String strLyrics = arrayList.get(i).mLyrics;
											// Lyrics Translate
											if(isLyricsTranslateMode) {
												strLyrics = mHangul2Roman.convertRomanString(strLyrics);
											}
											mTxtSyncLyricsView[i].setText(strLyrics);
											setTextSyncLyricsBold(mTxtSyncLyricsView[i], arrayList.get(i).isBold);
										}

										// Row weights follow how many lines row 0 takes. For
										// example, with two lines row 0 gets weight 2, row 2 is
										// hidden and row 1 keeps 1, filling the weight sum of 3.
										// With three or more lines row 0 takes all 3 and the other
										// rows are hidden.
										if (mTxtSyncLyricsView[0].getLineCount() > 2) {
											mTxtSyncLyricsView[1].setVisibility(View.GONE);
											mTxtSyncLyricsView[2].setVisibility(View.GONE);

											LinearLayout.LayoutParams txtLayoutParam = (LinearLayout.LayoutParams) mTxtSyncLyricsView[0].getLayoutParams();
											txtLayoutParam.weight = 3.0f;
											mTxtSyncLyricsView[0].setLayoutParams(txtLayoutParam);
										} else if (mTxtSyncLyricsView[0].getLineCount() > 1) {
											mTxtSyncLyricsView[2].setVisibility(View.GONE);

											LinearLayout.LayoutParams txtLayoutParam = (LinearLayout.LayoutParams) mTxtSyncLyricsView[0].getLayoutParams();
											txtLayoutParam.weight = 2.0f;
											mTxtSyncLyricsView[0].setLayoutParams(txtLayoutParam);
										} else {
											LinearLayout.LayoutParams txtLayoutParam = (LinearLayout.LayoutParams) mTxtSyncLyricsView[0].getLayoutParams();
											txtLayoutParam.weight = 1.0f;
											mTxtSyncLyricsView[0].setLayoutParams(txtLayoutParam);
										}

										// A wrapped row 1 takes weight 2 and hides row 2.
										if (mTxtSyncLyricsView[1].getLineCount() > 1) {
											mTxtSyncLyricsView[2].setVisibility(View.GONE);
											LinearLayout.LayoutParams txtLayoutParam = (LinearLayout.LayoutParams) mTxtSyncLyricsView[1].getLayoutParams();
											txtLayoutParam.weight = 2.0f;
											mTxtSyncLyricsView[1].setLayoutParams(txtLayoutParam);
										} else {
											LinearLayout.LayoutParams txtLayoutParam = (LinearLayout.LayoutParams) mTxtSyncLyricsView[1].getLayoutParams();
											txtLayoutParam.weight = 1.0f;
											mTxtSyncLyricsView[1].setLayoutParams(txtLayoutParam);
										}




									} else {
										if (size == 1) {
											updateSyncLyricsError(R.string.synclyrics_request_error, 0);
										} else {
											updateSyncLyricsError(R.string.player_synclyrics_is_light_music, 0);
										}
									}

								} else {

									try {

										// The message follows network state: no network at all,
										// then not on Wi-Fi with mobile-network lyrics disabled in
										// preferences, and otherwise lyrics not found.
										int resError = 0;
										if(!Utils.isNetworkAvailable(getContext())) {
											resError = R.string.player_synclyrics_mobile_network;
										} else if(!Utils.isWifiConnected(getContext()) && !GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getContext())) {
											resError = R.string.player_synclyrics_mobile_network_off;
										} else {
											resError = R.string.player_synclyrics_not_exists;
										}

										// For lyrics type 1 a second "show" line is added beneath
										// the message, except on the lock screen.
										if(mSyncLyricsManager.getLyricsType() == 1) {
											updateSyncLyricsError(resError, isLockScreenTheme ? 0 : R.string.player_synclyrics_show);
										} else {
											updateSyncLyricsError(resError, 0);
										}

									}catch (Exception e){
										e.printStackTrace();
										updateSyncLyricsError(R.string.player_synclyrics_not_exists, 0);
									}
								}
							}
						} else {

							// Synced lyrics are turned off in preferences; lyrics type 1 again
							// adds the "show" line outside the lock screen.
							try {
								if (mSyncLyricsManager.getLyricsType() == 1) {
									updateSyncLyricsError(R.string.player_synclyrics_used_off, isLockScreenTheme ? 0 : R.string.player_synclyrics_show);
								} else {
									updateSyncLyricsError(R.string.player_synclyrics_used_off, 0);
								}
							}catch (Exception e){
								e.printStackTrace();
								updateSyncLyricsError(R.string.player_synclyrics_used_off, 0);
							}
						}
					} else if (mQueueType == Constants.PLAYQUEUE_ID_CLOUD) {
						updateSyncLyricsError(R.string.player_synclyrics_not_supported_streaming, 0);
						return;
					} else {
						updateBroadcastTitle();
						if (mQueueType == Constants.PLAYQUEUE_ID_MUSICCAST) {
							mWeakHandler.postDelayed(mSyncLyricsRefreshRunnable, 2000);
						}
						return;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			mWeakHandler.postDelayed(mSyncLyricsRefreshRunnable, REFRESH_SYNC_LYRICS);

		}
	}


	public void setFragmentSyncLyrics2(FragmentSyncLyrics2 fragmentSyncLyrics2) {
		mFragmentSyncLyrics2 = fragmentSyncLyrics2;
	}

	public boolean isAlreadySyncLyrics() {
		return this.isAlreadySyncLyrics;
	}

	/**
	 * Hides the titles and spacer on the lock screen. Passing false does not show them again;
	 * setPlayerTheme does that.
	 */
	public void setLockScreenTheme(boolean isLockScreenTheme) {
		this.isLockScreenTheme = isLockScreenTheme;
		if(this.isLockScreenTheme) {
			mTxtFirstTitleView.setVisibility(View.GONE);
			mTxtSecondTitleView.setVisibility(View.GONE);
			mTxtThirdTitleView.setVisibility(View.GONE);
			mDivideView.setVisibility(View.GONE);
		}
	}

	/**
	 * The default theme hides the titles and spacer, and any other theme shows them.
	 */
	public void setPlayerTheme(boolean isDefaultTheme) {
		this.isPlayerDefaultTheme = isDefaultTheme;
		if(isPlayerDefaultTheme) {
			mTxtFirstTitleView.setVisibility(View.GONE);
			mTxtSecondTitleView.setVisibility(View.GONE);
			mTxtThirdTitleView.setVisibility(View.GONE);
			mDivideView.setVisibility(View.GONE);
		} else {
			mTxtFirstTitleView.setVisibility(View.VISIBLE);
			mTxtSecondTitleView.setVisibility(View.VISIBLE);
			mTxtThirdTitleView.setVisibility(View.VISIBLE);
			mDivideView.setVisibility(View.VISIBLE);
		}

		LogManager.i(TAG, "setPlayerTheme:" + isDefaultTheme);

		// With lyrics hidden, the default theme keeps the body frame's space but makes the rows
		// invisible, while other themes remove the body entirely.
		if(!isShowSyncLyrics && !isLockScreenTheme) {
			if(isPlayerDefaultTheme) {
				mFrmSyncLyricsBodyView.setVisibility(VISIBLE);
				mLinSyncLyricsBodyView.setVisibility(INVISIBLE);
			} else {
				mFrmSyncLyricsBodyView.setVisibility(GONE);
				mLinSyncLyricsBodyView.setVisibility(GONE);
			}
		}
	}

	/**
	 * Reapplies colours for the new background. Each row's bold state is read back from its
	 * current typeface, because it is not stored anywhere else. The lock screen only restyles the
	 * lyric rows.
	 */
	public void changeBlackWhiteColor(boolean isBlackColor) {
		this.isBlackColor = isBlackColor;

		if(isLockScreenTheme) {
			for(int i = 0 ; i < 3 ; i++) {
				boolean isBold = mTxtSyncLyricsView[i].getTypeface() != null && mTxtSyncLyricsView[i].getTypeface().isBold();
				setTextSyncLyricsBold(mTxtSyncLyricsView[i], isBold);
			}
		} else {

			mTxtFirstTitleView.setStroke(true, mStrokeSize, getResources().getColor(this.isBlackColor ? R.color.nero_100_222222 : R.color.white_100_ffffff));
			mTxtSecondTitleView.setStroke(true, mStrokeSize, getResources().getColor(this.isBlackColor ? R.color.nero_100_222222 : R.color.white_100_ffffff));
			mTxtThirdTitleView.setStroke(true, mStrokeSize, getResources().getColor(this.isBlackColor ? R.color.nero_100_222222 : R.color.white_100_ffffff));

			mTxtFirstTitleView.setTextColor(getResources().getColor(this.isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
			mTxtSecondTitleView.setTextColor(getResources().getColor(this.isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
			mTxtThirdTitleView.setTextColor(getResources().getColor(this.isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));

			for(int i = 0 ; i < 3 ; i++) {
				boolean isBold = mTxtSyncLyricsView[i].getTypeface() != null && mTxtSyncLyricsView[i].getTypeface().isBold();
				setTextSyncLyricsBold(mTxtSyncLyricsView[i], isBold);
			}
		}
	}

	/**
	 * Ignored on the lock screen or while the spinner is visible, and in that case the shared flag
	 * is not changed either. The default theme keeps the frame and toggles rows between VISIBLE
	 * and INVISIBLE. Other themes collapse the body and spacer and shift the whole view with the
	 * margins from setSyncLyricsViewHeight, which requires the parent to give this view
	 * FrameLayout params.
	 */
	public void show3SyncLyrics(boolean isShow) {
		if(!isLockScreenTheme && (mLoadingView != null && mLoadingView.getVisibility() != View.VISIBLE)) {
			isShowSyncLyrics = isShow;

			LogManager.i(TAG, "show3SyncLyrics:" + isPlayerDefaultTheme);

			if(isPlayerDefaultTheme) {
				mFrmSyncLyricsBodyView.setVisibility(VISIBLE);
				mLinSyncLyricsBodyView.setVisibility(isShow ? VISIBLE : INVISIBLE);
			} else {
				mFrmSyncLyricsBodyView.setVisibility(isShow ? VISIBLE : GONE);
				mLinSyncLyricsBodyView.setVisibility(isShow ? VISIBLE : GONE);
				mDivideView.setVisibility(isShow ? VISIBLE : GONE);

				if(isShow) {
					FrameLayout.LayoutParams parentLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
					parentLayoutParams.topMargin = mSyncLyricsViewTopMarginShow;
					setLayoutParams(parentLayoutParams);
				} else {
					FrameLayout.LayoutParams parentLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
					parentLayoutParams.topMargin = mSyncLyricsViewTopMarginHide;
					setLayoutParams(parentLayoutParams);
				}
			}
		}
	}

	public boolean is3SyncLyrics() {
		return isShowSyncLyrics;
	}

	/**
	 * Local queues show title, artist and album and restart polling if the window is visible.
	 * Other queues show a title and a network label: mobile streaming, Wi-Fi streaming when Wi-Fi
	 * is connected, or empty when the data source path starts with "http".
	 */
	public void setTitles(String title, String artist, String album) {
		if (mServiceInterface == null) {
			mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
		}

		mQueueType = mServiceInterface.getQueueId();

		setTextTitleBold(mTxtFirstTitleView, true);
		setTextTitleBold(mTxtSecondTitleView, true);
		setTextTitleBold(mTxtThirdTitleView, true);
		if (mQueueType == Constants.PLAYQUEUE_ID_LOCAL) {
			mTxtFirstTitleView.setText(title);
			mTxtSecondTitleView.setText(artist);
			mTxtThirdTitleView.setText(album);

			LogManager.i(TAG, "getWindowVisibility:" + getWindowVisibility());
			if(getWindowVisibility() == View.VISIBLE) {
				startSyncLyrics();
			}

		} else {
			String netType = getContext().getString(R.string.common_text_3g_lte_streaming);
			if (Utils.isWifiConnected(getContext())) {
				netType = getContext().getString(R.string.common_text_wifi_streaming);
			}

			String path = mServiceInterface.getDataSourcePath();
			if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
				netType = "";
			}

			// Podcast and MUSICCAST replace the passed title with their menu label; cloud shows
			// the unsupported-streaming message instead of broadcast rows.
			if(mQueueType == Constants.PLAYQUEUE_ID_CLOUD) {
				updateSyncLyricsError(R.string.player_synclyrics_not_supported_streaming, 0);
			} else {
				if (mQueueType == Constants.PLAYQUEUE_ID_PODCAST) {
					title = getContext().getString(R.string.drawer_menu_item_gompod);
				} else if(mQueueType == Constants.PLAYQUEUE_ID_MUSICCAST) {
					title = getContext().getString(R.string.drawer_menu_item_music_broadcast);
				}
				updateBroadcastTitle();
			}

			mTxtFirstTitleView.setText(title);
			mTxtSecondTitleView.setText(netType);
			mTxtThirdTitleView.setText(null);
		}
	}

	/**
	 * Heights of 0 or less only update the stored value. Otherwise the current top margin becomes
	 * the show margin. For example, a 100 px margin, a 300 px body and 20dp equal to 60 px give a
	 * hide margin of 460 px. When lyrics are hidden outside the default and lock-screen themes,
	 * the view moves to the hide margin at once.
	 */
	public void setSyncLyricsViewHeight(int height) {
		LogManager.i(TAG, "setSyncLyricsViewHeight:" + mSyncLyricsViewHeight + " :" + height);
		mSyncLyricsViewHeight = height;
		if(mSyncLyricsViewHeight > 0) {
			FrameLayout.LayoutParams parentLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();

			mSyncLyricsViewTopMarginShow = parentLayoutParams.topMargin;
			mSyncLyricsViewTopMarginHide = parentLayoutParams.topMargin + mSyncLyricsViewHeight + DisplayUtil.getDimensionToPixel(getContext(), 20);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrmSyncLyricsBodyView.getLayoutParams();
			layoutParams.height = mSyncLyricsViewHeight;
			mFrmSyncLyricsBodyView.setLayoutParams(layoutParams);

			LogManager.i(TAG, "setSyncLyricsViewHeight:" + mSyncLyricsViewHeight + " mStrokeSize:" + mStrokeSize + " topMargin:" + parentLayoutParams.topMargin + " show:" + mSyncLyricsViewTopMarginShow + " hide:" + mSyncLyricsViewTopMarginHide);
			if(!isPlayerDefaultTheme && !isLockScreenTheme) {
				if (!isShowSyncLyrics) {
					parentLayoutParams.topMargin = mSyncLyricsViewTopMarginHide;
					setLayoutParams(parentLayoutParams);
				}
			}
		}
	}

	/**
	 * The flag is set before registering and cleared only after unregistering, because both
	 * helpers do nothing while it is false.
	 */
	public void setUseSyncLyrics(boolean use) {
		if(use) {
			useSyncLyrics = use;
			registerBroadcastReceiver();
		} else {
			unregisterBroadcastReceiver();
			useSyncLyrics = use;
		}
	}

	/**
	 * Switches between the default bold and default normal typefaces.
	 */
	private void setTextBold(TextView textView, boolean isBold) {
		if(isBold) {
			textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		} else {
			textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		}
	}

	/**
	 * Stroke and text colours are set only outside the default player theme, and contrast with the
	 * black or white background choice; the typeface is updated in every theme.
	 */
	private void setTextTitleBold(StrokeTextView textView, boolean isBold) {

		if(!isPlayerDefaultTheme) {
			textView.setStroke(true, mStrokeSize, getResources().getColor(isBlackColor ? R.color.nero_100_222222 : R.color.white_100_ffffff));
			if(isBold) {
				textView.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
			} else {
				textView.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
			}

		}

		setTextBold(textView, isBold);
	}

	/**
	 * Uses three palettes. The lock screen changes only text colour, with a highlight colour for
	 * bold. The default theme removes the stroke and uses a separate colour pair for bold and
	 * normal. Other themes add a contrasting stroke and an accent colour for the bold line.
	 */
	private void setTextSyncLyricsBold(StrokeTextView textView, boolean isBold) {
		if(isLockScreenTheme) {
			if (isBold) {
				textView.setTextColor(getResources().getColor(R.color.baby_blue_100_39fffe));
			} else {
				textView.setTextColor(getResources().getColor(R.color.white_100_ffffff));
			}
		} else if(isPlayerDefaultTheme) {
			// Default Theme
			textView.setStroke(false, 0, 0);
			if (isBold) {
				textView.setTextColor(getResources().getColor(!isBlackColor ? R.color.nero_100_222222 : R.color.white_100_ffffff));
			} else {
				textView.setTextColor(getResources().getColor(isBlackColor ? R.color.white_50_80ffffff : R.color.nero_50_80222222));
			}
		} else {
			textView.setStroke(true, mStrokeSize, getResources().getColor(isBlackColor ? R.color.nero_100_222222 : R.color.white_100_ffffff));
			if (isBold) {
				textView.setTextColor(getResources().getColor(isBlackColor ? R.color.dark_turquoise_100_0bd1d0 : R.color.persian_green_100_00AEAC));
			} else {
				textView.setTextColor(getResources().getColor(!isBlackColor ? R.color.nero_100_222222 : R.color.white_100_ffffff));
			}
		}
		setTextBold(textView, isBold);
	}

	/**
	 * Lists are shown in the fragment whenever loading is not shown, and when loading ends the
	 * fragment is asked to set its lyrics. With lyrics hidden, the spinner and rows are hidden and
	 * cleared. Otherwise, only for local queues, the spinner and rows swap visibility and the rows
	 * are blanked and made invisible until the next redraw fills them.
	 */
	private void showHideLoadingView(boolean isShow) {

			if(mFragmentSyncLyrics2 != null) {
				mFragmentSyncLyrics2.setListShownNoAnimation(!isShow);
			if(!isShow){
				mFragmentSyncLyrics2.setSyncLyrics();

			}
		}

		if(!isShowSyncLyrics) {
			mLoadingView.setVisibility(View.GONE);
			mLinSyncLyricsBodyView.setVisibility(View.GONE);

			for(int i = 0 ; i < 3 ; i++) {
				mTxtSyncLyricsView[i].setText("");
			}
		} else {

			if(mServiceInterface == null) {
				mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
			}

			if(mServiceInterface.getQueueId() == Constants.PLAYQUEUE_ID_LOCAL) {
				if (isShow) {
					mLoadingView.setVisibility(View.VISIBLE);
					mLinSyncLyricsBodyView.setVisibility(View.GONE);
				} else {
					mLoadingView.setVisibility(View.GONE);
					mLinSyncLyricsBodyView.setVisibility(View.VISIBLE);
				}

				for (int i = 0; i < 3; i++) {
					mTxtSyncLyricsView[i].setText("");
					mTxtSyncLyricsView[i].setVisibility(INVISIBLE);
				}
			}
		}
	}

	/**
	 * Joins up to two messages with a newline and skips any id of 0. For example, not-found plus
	 * show yields the two strings on separate lines. Row 0 shows the text at weight 3, and rows 1
	 * and 2 are cleared and hidden.
	 */
	private void updateSyncLyricsError(int resId1, int resId2) {
		StringBuilder stringBuffer = new StringBuilder();
		if(resId1 > 0) {
			stringBuffer.append(getContext().getString(resId1));
		}

		if(resId2 > 0) {
			stringBuffer.append("\n").append(getContext().getString(resId2));
		}

		for(int i = 0 ; i < 3 ; i++) {

			setTextSyncLyricsBold(mTxtSyncLyricsView[i], false);
			if(i == 0) {
				mTxtSyncLyricsView[0].setText(stringBuffer);
				mTxtSyncLyricsView[0].setVisibility(VISIBLE);

				LinearLayout.LayoutParams txtLayoutParam = (LinearLayout.LayoutParams) mTxtSyncLyricsView[0].getLayoutParams();
				txtLayoutParam.weight = 3.0f;
				mTxtSyncLyricsView[0].setLayoutParams(txtLayoutParam);
			} else {
				mTxtSyncLyricsView[i].setText(null);
				mTxtSyncLyricsView[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The second line comes from the album for podcasts, from the album or the broadcast menu
	 * label for MUSICCAST, and from the artist or the theme menu label for themed queues; for any
	 * other queue it is null. Row 0 is hidden and rows 1 and 2 split the weight sum as 1.5 each.
	 */
	private void updateBroadcastTitle() {
		String title = mServiceInterface.getTrackName();
		String author = null;
		if (mQueueType == Constants.PLAYQUEUE_ID_PODCAST) {
			author = mServiceInterface.getAlbumName();
		} else if (mQueueType == Constants.PLAYQUEUE_ID_MUSICCAST) {
			author = mServiceInterface.getAlbumName();
			if(TextUtils.isEmpty(author)) {
				author = getContext().getString(R.string.drawer_menu_item_music_broadcast);
			}
		} else if(mQueueType == Constants.PLAYQUEUE_ID_ONTHEME) {
			author = mServiceInterface.getArtistName();
			if(TextUtils.isEmpty(author)) {
				author = getContext().getString(R.string.drawer_menu_item_on_theme);
			}
		}

		mTxtSyncLyricsView[0].setVisibility(View.GONE);
		mTxtSyncLyricsView[1].setVisibility(View.VISIBLE);
		mTxtSyncLyricsView[2].setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams txtLayoutParam1 = (LinearLayout.LayoutParams) mTxtSyncLyricsView[1].getLayoutParams();
		txtLayoutParam1.weight = 1.5f;
		mTxtSyncLyricsView[1].setLayoutParams(txtLayoutParam1);

		LinearLayout.LayoutParams txtLayoutParam2 = (LinearLayout.LayoutParams) mTxtSyncLyricsView[2].getLayoutParams();
		txtLayoutParam2.weight = 1.5f;
		mTxtSyncLyricsView[2].setLayoutParams(txtLayoutParam2);

		// The lock screen shows only the author in row 1; other themes show a bold title above a
		// normal author line.
		if(isLockScreenTheme) {
			mTxtSyncLyricsView[1].setText(author);

			mTxtSyncLyricsView[2].setText("");
			setTextSyncLyricsBold(mTxtSyncLyricsView[1], false);
			setTextSyncLyricsBold(mTxtSyncLyricsView[2], false);
		} else {
			mTxtSyncLyricsView[1].setText(title);
			mTxtSyncLyricsView[2].setText(author);

			setTextSyncLyricsBold(mTxtSyncLyricsView[1], true);
			setTextSyncLyricsBold(mTxtSyncLyricsView[2], false);
		}

	}
}
