/*
 * Handles three app-defined widget actions: advancing the quick playlist, toggling like on the
 * current track, and cycling the sync-lyrics font size. Each action stores its new state through
 * GomAudioPreferences or LikeSongManager and then broadcasts a follow-up action limited to this
 * package so the widgets redraw.
 */
package com.solnezo.gomaudio.widget20;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.LogManager;

public class WidgetUpdateReceiver extends BroadcastReceiver {

	private static final String TAG = "WidgetUpdateReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogManager.i(TAG, "onReceive:" + action);
		// Empty or unrecognized actions are ignored without a broadcast.
		if (!TextUtils.isEmpty(action)) {
			if ("com.solnezo.gomaudio.service.action.QUICKPLAY_NEXT".equals(action)) {
				serviceActionQuickPlayNext(context);
			} else if ("com.solnezo.gomaudio.service.action.LIKE_SONG".equals(action)) {
				serviceActionLikeSong(context);
			} else if ("com.solnezo.gomaudio.service.action.FONTSIZE_CHANGE".equals(action)) {
				serviceActionFontSizeChange(context);
			}
		}
	}

	/**
	 * Advances the stored index and wraps to 0 past the end; with 3 lists, index 2 becomes 3 and
	 * then 0. An empty list also stores 0. The update broadcast goes out only when there is more
	 * than one list to switch between.
	 */
	private void serviceActionQuickPlayNext(Context context) {
		int index = GomAudioPreferences.getQuickPlayListIndexWidget(context);
		index = index + 1;
		QuickPlay quickPlayList = QuickPlayUtils.getQuickPlayList(context);
		if (index >= quickPlayList.size()) {
			index = 0;
		}
		GomAudioPreferences.setQuickPlayListIndexWidget(context, index);
		if (quickPlayList.size() > 1) {
			sendBroadcast(context, "com.solnezo.gomaudio.service.broadcast.update_quickplay");
		}
	}

	private void serviceActionLikeSong(Context context) {

		AudioServiceInterface serviceInterface = GomAudioApplication.getInstance().getServiceInterface();
		// Like is toggled only for the local play queue and only when its position is
		// non-negative; the like state is read first and then reversed.
		if (serviceInterface != null && serviceInterface.getQueueId() == Constants.PLAYQUEUE_ID_LOCAL) {
			int currentPosition = serviceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL);
			long audioId = -1;
			if (currentPosition >= 0) {
				audioId = serviceInterface.getAudioId();
				if (LikeSongManager.isLikeSong(context.getContentResolver(), audioId)) {
					LikeSongManager.removeLikeSongAudioId(context.getContentResolver(), audioId);
				} else {
					LikeSongManager.addLikeSong(context.getContentResolver(), audioId);
				}
			}
		}
		// Sent even when nothing was toggled, so widgets still refresh their like state.
		sendBroadcast(context, "com.solnezo.gomaudio.service.broadcast.playstate_changed");

	}

	private void serviceActionFontSizeChange(Context context) {
		int fontSize = GomAudioPreferences.getAppwidgetSyncLyricsFontSize(context);
		// cycles through font sizes 0..2
		if (fontSize + 1 > 2) {
			fontSize = 0;
		} else {
			fontSize += 1;
		}
		GomAudioPreferences.setAppwidgetSyncLyricsFontSize(context, fontSize);
		sendBroadcast(context, "com.solnezo.gomaudio.service.broadcast.update_appwidget_fontsize");
	}

	private void sendBroadcast(Context context, String action) {
		LogManager.i(TAG, "sendBroadcast:" + action);
		// setPackage restricts delivery to receivers in this app's own package.
		context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
	}

}
