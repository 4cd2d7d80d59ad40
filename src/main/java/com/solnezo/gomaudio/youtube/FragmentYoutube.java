/*
 * Fragment that turns a YTVideo into a play-queue entry, and that checks the overlay permission
 * before that. playItem checks the network first. It then has YoutubeUtils extract the stream URLs
 * while a cancelable loading dialog is shown. When extraction finishes, it stores the best streams
 * on the video, adds the video to the play list and the queue, and then either starts playback or
 * shows a completion toast. mUtils is fetched in onCreate, so playItem must not be called before
 * onCreate has run.
 */
package com.solnezo.gomaudio.youtube;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YtFile;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.service.AudioServiceBindHelper;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.youtube.elements.YTVideo;

public class FragmentYoutube extends Fragment {
	
	private static final String TAG = "FragmentYoutube";
	
	private AudioServiceBindHelper mUtils;
	
	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		
		// The bind helper comes from the application object; the extraction callback in playItem
		// reads it, so this assignment has to happen before any playItem call.
		mUtils = ((GomAudioApplication)getActivity().getApplication()).getBindHelper();
		setHasOptionsMenu(true);
	}
	
	/**
	 * Returns true when overlay drawing is already allowed or not required, which is the case
	 * below API 23. Otherwise it shows a confirm dialog and returns false at once, without waiting
	 * for the user. The positive button opens the system overlay-settings screen for this package;
	 * the negative button or a cancel only shows an error toast, so the caller should stop and let
	 * the user try again.
	 */
	public boolean permissionCheck() {
		// API23이상 SYSTEM Overlay 권한 요청
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
			final FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm, R.string.common_text_menu_close);
			fragment.setContent(getActivity().getString(R.string.common_text_permission_system_window_alert_request2_description));
			fragment.setPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.dismissAllowingStateLoss();
					Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + GomAudioApplication.getInstance().getPackageName()));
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
				public void onCancel(DialogInterface dialog) {
					fragment.dismissAllowingStateLoss();
					Utils.toastMessage(getActivity(), R.string.common_text_permission_request_error);
				}
			});
			// The dialog is added as a tagged fragment with no container; commitAllowingStateLoss
			// lets this run even after the activity has saved its state.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(fragment, "permission");
			ft.commitAllowingStateLoss();
			return false;
		}
		return true;
	}
	
	/**
	 * Shorthand that starts playback as soon as the stream is ready.
	 */
	public void playItem(final YTVideo ytVideo) {
		playItem(ytVideo, true);
	}
	
	/**
	 * With isPlay false the video is only queued and a completion toast is shown instead of
	 * playback.
	 */
	public void playItem(final YTVideo ytVideo, final boolean isPlay) {
		if (!Utils.isNetworkAvailable(getActivity())) {
			Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
		} else {
			YoutubeUtils.getStreamUrls(getActivity(), ytVideo.getVideoId(), new YoutubeUtils.OnYTExtractorListener() {

				@Override
				public void onPrepare() {
					LoadingDialog.showLoadDialog(getFragmentManager(), true, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the loading dialog also aborts the pending stream
							// extraction.
							YoutubeUtils.getStreamUrlsCancel();	
							LogManager.e(TAG, "onCancel");
						}
					});
				}

				@Override
				public void onFinish(SparseArray<YtFile> vids, VideoMeta meta) {
					LogManager.i(TAG, "onFinish");
					// A null result means extraction failed and the user gets an error toast; the
					// loading dialog is dismissed at the end on both paths.
					if (vids != null) {
						ytVideo.setStreamURLs(YoutubeUtils.getBestStreams(vids));
						
						long playId = YoutubeUtils.addPlayList(getActivity(), ytVideo);
						// A playId of zero or less means the video was not stored, so nothing is
						// queued and only the dialog is closed.
						if (playId > 0) {
							// 4: YouTube play queue
							int playQueuePosition = mUtils.hasQueueItem(Constants.PLAYQUEUE_ID_ONTHEME, playId);
							int len = mUtils.getPlayQueueLength(Constants.PLAYQUEUE_ID_ONTHEME);
							LogManager.i(TAG, "playPos:"+playQueuePosition + " len:"+len);
							// If the item is not in the queue (negative position) or the queue is
							// empty, it is appended and its position becomes the last index; for
							// example, a queue of length 3 after appending gives position 2.
							if (playQueuePosition < 0 || len <= 0) {
								long[] songList = new long[1];
								songList[0] = playId;
								mUtils.addSongsToPlayQueue(Constants.PLAYQUEUE_ID_ONTHEME, songList);
								playQueuePosition = mUtils.getPlayQueueLength(Constants.PLAYQUEUE_ID_ONTHEME) - 1;
							}
							LogManager.i(TAG, "playQueuePosition:"+playQueuePosition);
							// When isPlay is true but the position is still negative, neither
							// branch runs and the call ends silently.
							if (playQueuePosition >= 0 && isPlay) {
								mUtils.playQueuePosition(Constants.PLAYQUEUE_ID_ONTHEME, playQueuePosition);
							} else if (!isPlay){
								Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
							}
						}
					} else {
						Utils.toastMessage(getActivity(), R.string.common_text_empty_temporary_error);
					}
					LoadingDialog.dismissLoadDialog();
				}
			});
		}		
	}
}
