/*
 * Drives the mini player bar: it shows the current track as "title - artist", its album art, a
 * play/pause button, and a seek bar with remaining time, all read from the AudioServiceInterface
 * fetched in onCreate. Between onResume and onPause it is registered as a media state listener and
 * runs a handler loop that refreshes the seek bar about once a second while playing. Queue and
 * metadata callbacks show or hide the fragment through fragment transactions depending on whether
 * the current queue is empty. Tapping the bar opens the dragging player, and releasing the seek
 * bar seeks, except for the music broadcast queue.
 */
package com.solnezo.gomaudio.player2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.MiniPlayerSeekBar;
import com.squareup.picasso.Picasso;

public class FragmentSimplePlayControl extends Fragment implements View.OnClickListener, AudioServiceInterface.MediaStateListener, SeekBar.OnSeekBarChangeListener, Constants {

	private AudioServiceInterface mServiceInterface;
	private MiniPlayerSeekBar mSeekBar;
	private View mSeekBarDummy;
	private ImageView mAlbumartView;
	private ImageButton mBtnPlayPause;
	private TextView mDisplay;

	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler mProgressBarUpdateHandler = new Handler();

	private TextView mTxtDuration;
	/**
	 * Cached queue id, updated only in onMetaChanged and onPlayStateChanged. It stays 0 until one
	 * of those fires, yet it decides the broadcast handling in the time and seek code.
	 */
	private int mQueueId;
	/**
	 * True while the user drags the seek bar, so the timer loop does not overwrite the dragged
	 * position.
	 */
	private boolean isSeeking;
	boolean isShow;
	private View mAlbumartParent;

	private final Picasso mPicasso;

	public FragmentSimplePlayControl(){
		// Needs the application singleton to exist before the fragment is constructed.
		mPicasso = GomAudioApplication.getInstance().getPicasso();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getActivity() must be non-null here. The service interface is cached for the fragment's
		// whole life.
		GomAudioApplication gomAudioApp  = (GomAudioApplication) getActivity().getApplication();
		mServiceInterface = gomAudioApp.getServiceInterface();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout params on the inflated root are not applied.
		View view = inflater.inflate(R.layout.fragment_simple_playcontrol, null);
		// A tap on the root falls to the default branch of onClick and opens the player.
		view.setOnClickListener(this);

		mAlbumartParent = view.findViewById(R.id.layout_fragment_simple_playcontrol_albumart);
		mAlbumartView = view.findViewById(R.id.img_albumart_layout_albumart);
		mSeekBar = view.findViewById(R.id.seek_fragment_simple_player);
		mSeekBarDummy = view.findViewById(R.id.seek_fragment_simple_player_dummy);

		mDisplay = view.findViewById(R.id.txt_fragment_simple_player_title_artist);
		mTxtDuration = view.findViewById(R.id.txt_fragment_simple_player_duration);
		// Selecting the text view lets a marquee ellipsize from the layout scroll.
		mDisplay.setSelected(true);

		mBtnPlayPause = view.findViewById(R.id.btn_fragment_simple_player_play_pause);
		mBtnPlayPause.setOnClickListener(this);
		
		mSeekBar.setOnSeekBarChangeListener(this);
		mSeekBar.setEnabledSeeking(true);

		// first visibility setting
		boolean showBottomPlayer = (mServiceInterface.getQueueLength(mServiceInterface.getQueueId()) != 0) ? true : false;
		// Needs an attached fragment manager because showHide commits a transaction.
		showHide(showBottomPlayer);

		initAlbumArt();

		// Touches on the dummy view are forwarded to the seek bar, so dragging there moves the
		// seek bar and fires the same listener callbacks.
		mSeekBarDummy.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mSeekBar.onTouchEvent(event);
			}
		});

		return view;
	}

	/**
	 * In landscape the art is 1.5 times the action bar size (a 56 px bar gives 84 px); otherwise
	 * BaseActivity supplies the width. The parent's params must be LinearLayout params for the
	 * cast.
	 */
	private void initAlbumArt() {
		if( mAlbumartParent != null ) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mAlbumartParent.getLayoutParams();
			if (Utils.isLandscape(getActivity())) {
				params.width = (int) (BaseActivity.getActionBarSize(getActivity()) * 1.5f);
			} else {
				params.width = BaseActivity.getMiniPlayerAlbumArtWidth(getActivity());
			}

			mAlbumartParent.setLayoutParams(params);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// A failure while resizing after a configuration change is printed and otherwise ignored.
		try {
			initAlbumArt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause, so callbacks and the timer loop run only while the fragment is
		// resumed.
		mServiceInterface.addMediaStateListener(this);
		checkProgress();
	}

	@Override
	public void onPause() {
		super.onPause();
		mServiceInterface.removeMediaStateListener(this);
		pauseCheckProgress();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_fragment_simple_player_play_pause:
			togglePlayPause();
			break;

		default:
			goPlayer();
			break;
		}
	}

	private void togglePlayPause() {
		// Does nothing on an empty queue.
		if (mServiceInterface.getQueueLength(mServiceInterface.getQueueId()) > 0) {
			mServiceInterface.playPause();
			updatePlaybackState();
			checkProgress();
		}
	}

	/** Opens the dragging player when the queue is not empty. */
	private void goPlayer() {
		if (mServiceInterface.getQueueLength(mServiceInterface.getQueueId()) > 0) {
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity)getActivity()).showHideDraggingView(true);
			}
		}
	}

	/**
	 * Reschedules itself every 1000 ms until pauseCheckProgress removes it.
	 */
	private Runnable mUpdateTimeRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isSeeking) {
				updateRemainingTime();
			}
			mProgressBarUpdateHandler.postDelayed(this, 1000);
		}
	};

	private void pauseCheckProgress() {
		mProgressBarUpdateHandler.removeCallbacks(mUpdateTimeRunnable);
	}

	/**
	 * Removing first guarantees that at most one loop is pending, even if this is called
	 * repeatedly. The first tick comes after 300 ms, and only while playing.
	 */
	private void checkProgress() {
		pauseCheckProgress();
		if (mServiceInterface.isPlaying()) {
			mProgressBarUpdateHandler.postDelayed(mUpdateTimeRunnable, 300);
		}
	}

	/**
	 * Seek bar units are seconds. With duration 180000 and position 60000, max is 180, progress is
	 * 60, and the text shows 120000 ms remaining. For the broadcast queue, max is 0 and elapsed
	 * time is shown instead.
	 */
	private void updateRemainingTime() {
		long currentPosition = mServiceInterface.position();
		long duration = mServiceInterface.duration();
		// queue 3: music broadcast
		if (mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
			mSeekBar.setMax(0);
			mTxtDuration.setText(Utils.milliSecondsToText(currentPosition, false));
		} else {
			if (duration >= currentPosition) {
				mSeekBar.setMax((int) duration / 1000);
				mSeekBar.setProgress((int) (currentPosition / 1000));
				mTxtDuration.setText(Utils.milliSecondsToText(duration - currentPosition, true));
			} else {
				mSeekBar.setProgress(0);
				mTxtDuration.setText("0");
			}
		}
	}

	/**
	 * Refreshes the button, text, time and art together. It runs only from checkPlayQueue when the
	 * queue is not empty.
	 */
	private void updateUI() {
		updatePlaybackState();
		updateDisplayInfo();
		updateRemainingTime();
		updateAlbumart();
	}

	private void updateDisplayInfo() {
		String trackName;
		// A null track name passes through here and becomes "Unknown" below. A non-null name has
		// "&apos;" replaced with an apostrophe.
		if (mServiceInterface.getTrackName() == null) {
			trackName = mServiceInterface.getTrackName();
		} else {
			trackName = mServiceInterface.getTrackName().replace("&apos;", "'");
		}

		String artistName = mServiceInterface.getArtistName();

		if (TextUtils.isEmpty(trackName)) {
			trackName = "Unknown";
		}

		// The broadcast queue gets a localized label instead of "Unknown".
		if (TextUtils.isEmpty(artistName)) {
			if (mServiceInterface.getQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST) {
				artistName =  getString(R.string.drawer_menu_item_music_broadcast);
			} else {
				artistName = "Unknown";
			}
		}

		LogManager.i("FragmentSimplePlayControl", "updateDisplayInfo:"+trackName+ " - "+artistName);

		mDisplay.setText(trackName+ " - "+artistName);
	}

	private void updateAlbumart() {
		long albumId = mServiceInterface.getAlbumId();
		String url;
		int queueId = mServiceInterface.getQueueId();
		if (queueId == Constants.PLAYQUEUE_ID_PODCAST) {
			// podcast
			url = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(getActivity().getContentResolver(), albumId, mAlbumartView.getWidth());
			if (url.startsWith(Utils.getPodcastDownloadRoot())) {
				url = "file://" + url;
			}
		} else if (queueId == Constants.PLAYQUEUE_ID_CLOUD) {
			url = null;
		} else if (queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
			// music broadcast
			url = MusicCastUtils.getPlayListThumbnailUrl(getActivity(), albumId);
		} else if (queueId == Constants.PLAYQUEUE_ID_ONTHEME) {
			// OnTheme
			url = OnThemeUtils.getPlayListThumbnailUrl(getActivity(), albumId);
		} else {
			url = Utils.getAlbumartUri(albumId).toString();
		}

		// A null or empty URL shows the default image directly. Picasso loads use that same image
		// as placeholder and error, resized to 150 x 150.
		if (TextUtils.isEmpty(url)) {
			mAlbumartView.setImageResource(R.drawable.img_no_mini2);
		} else {
		mPicasso.load(url)
				.resize(150, 150)
				.error(R.drawable.img_no_mini2)
				.placeholder(R.drawable.img_no_mini2)
				.noFade()
				.into(mAlbumartView);
		}

	}

	private void updatePlaybackState() {
		int drawableId;
		if (mServiceInterface.isPlaying()) {
			drawableId = R.drawable.g20_btn_miniplayer_pause;
		} else {
			drawableId = R.drawable.g20_btn_miniplayer_play;
		}
		mBtnPlayPause.setImageResource(drawableId);

	}

	/**
	 * Hides the button only when buffering starts from neither playing nor paused; stopLoading
	 * restores it on the next metadata or play-state callback.
	 */
	private void startLoading() {
		if (!mServiceInterface.isPlaying() && !mServiceInterface.isPaused()) {
			mBtnPlayPause.setVisibility(View.GONE);
		}
	}

	private void stopLoading() {
		mBtnPlayPause.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMetaChanged() {
		// Refreshes the cached queue id before checkPlayQueue refreshes the UI.
		mQueueId = mServiceInterface.getQueueId();
		stopLoading();
		checkPlayQueue();
	}

	@Override
	public void onStreamBuffering() {
		startLoading();
	}

	@Override
	public void onQueueModified() {

	}

	@Override
	public void onPlayStateChanged() {
		mQueueId=mServiceInterface.getQueueId();

		stopLoading();
		updatePlaybackState();
		updateRemainingTime();
		checkProgress();

		updateDisplayInfo();
	}

	@Override
	public void onRepeatModeChanged() {

	}

	@Override
	public void onShuffleChanged() {

	}



	@Override
	public void onQueueChanged() {
		checkPlayQueue();
	}

	/**
	 * For an empty queue the bar is hidden and the method returns early, skipping the UI refresh
	 * and the timer restart.
	 */
	private void checkPlayQueue() {
		int queueId = mServiceInterface.getQueueId();
		if (mServiceInterface.getQueueLength(queueId) == 0) {
			showHide(false);
			return;
		}

		if (mServiceInterface.getQueueLength(queueId) == 0) {
			showHide(false);
		} else {
			// While BaseActivity.mIsActionMode is true, the bar keeps its current visibility.
			if (BaseActivity.mIsActionMode == false) {
				showHide(true);
			}
		}

		updateUI();
		checkProgress();
	}

	/**
	 * commit() is asynchronous and needs the fragment to be attached to a fragment manager.
	 */
	private void showHide(boolean show) {
		if (show) {
			getFragmentManager().beginTransaction().show(this).commit();
		} else {
			getFragmentManager().beginTransaction().hide(this).commit();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Broadcast progress is not shown as remaining time.
		if (mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
			return;
		}

		if (fromUser) {
			long duration = mServiceInterface.duration();
			// Shows the time left at the dragged spot; with duration 180000 and progress 45, it
			// shows 135000 ms.
			mTxtDuration.setText(Utils.milliSecondsToText(duration - (progress * 1000), true));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isSeeking = false;
		if (mQueueId != Constants.PLAYQUEUE_ID_MUSICCAST) {
			// Converts the seek bar's seconds back to milliseconds.
			mServiceInterface.seek(seekBar.getProgress() * 1000);
		}
	}

}
