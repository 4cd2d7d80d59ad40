/*
 * Keeps the player's home-screen widgets in step with playback by rebuilding their views and
 * pushing them through AppWidgetManager. On each received broadcast where the concrete subclass
 * has placed instances, it builds one RemoteViews per instance and calls subclass hooks for
 * metadata, play state, lyrics, quick play and settings. The views array is index-aligned with the
 * id array that AppWidgetManager reports for this subclass, and updateWidget relies on that order.
 * Album art loads on a background task whose completion listener fills the images and pushes
 * again. The static lyrics and editor flags are shared by every provider class in the process, and
 * a lyrics update thread is started or stopped from the count of lyric widgets.
 */
package com.solnezo.gomaudio.widget20;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;
import com.solnezo.gomaudio.util.LogManager;

import java.util.List;

@SuppressLint("NewApi")
public abstract class AudioWidget20Provider extends AppWidgetProvider implements Constants {
	private static final String TAG = "AudioWidget20Provider";

	private static final int HANDLER_DELAY = 1000;

	public static final int CELL_SIZE_1 = 40;
	/**
	 * Evaluates to 120; CELL_SIZE_3 below evaluates to 180.
	 */
	public static final int CELL_SIZE_2 = (70 * 2) - 20;
	public static final int CELL_SIZE_3 = (70 * 3) - 30;
	public static final int CELL_SIZE_4 = 294;

	public static final int MAX_SYNC_LYRICS_LINE = 3;
	/**
	 * Indexed by quick-play slot in the completion listener, so the count from hasQuickPlayView
	 * must not exceed these two entries.
	 */
	public static final int[] QUICK_PLAY_ALBUMART_IDS = new int[] { R.id.img_widget20_albumart_quickplay1, R.id.img_widget20_albumart_quickplay2 };
	public static final int[] QUICK_PLAY_TITLE_IDS = new int[] { R.id.txt_widget20_quickplay_title1, R.id.txt_widget20_quickplay_title2 };
	/**
	 * Set true on a sync lyrics response and false on a request, then passed to updateSyncLyrics
	 * on later updates and lyric ticks.
	 */
	public static boolean isLyricsShowing = false;

	private final static int SYNC_LYRICS_UPDATE = 100;

	/**
	 * Holds only the task started by the latest updateAlbumArt call; each call replaces it.
	 */
	private AudioWidget20AlbumArtThread mAudioWidget20AlbumArtThread;

	/**
	 * Read from the editor_sync_lyrics broadcast, which is false when the extra is missing, and
	 * handed to configureButtonAction after every broadcast.
	 */
	private static boolean isEditorSyncLyrics = false;

	/**
	 * Default album art callback: a state of -1 leaves the main art as it is, but quick-play art
	 * is still applied.
	 */
	private final AudioWidget20AlbumArtThread.OnCompletionListener mCompletionListener = new AudioWidget20AlbumArtThread.OnCompletionListener() {
		@Override
		public void onCompletion(Context context, RemoteViews[] views, final Bitmap bitmap, List<Bitmap> mPalyQuickAlbumart, int state) {
			for (RemoteViews rview : views) {
				if (state != -1) {
					if (bitmap != null && !bitmap.isRecycled()) {
						/*
						 * Metadata: setImageViewBitmap
						 */
						rview.setImageViewBitmap(R.id.img_widget20_albumart, bitmap);
						// The dim overlay is shown only for the listed layouts; any other layout
						// keeps the overlay visibility it already has.
						if (rview.getLayoutId() == R.layout.g20_widget_controller_2x1_circle) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						} else if (rview.getLayoutId() == R.layout.g20_widget_controller_2x1_square) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						} else if (rview.getLayoutId() == R.layout.g20_widget_controller_2x2_square) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						} else if (rview.getLayoutId() == R.layout.g20_widget_controller_2x4_square) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						} else if (rview.getLayoutId() == R.layout.g20_widget_controller_4x2_square_synclyrics) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						} else if (rview.getLayoutId() == R.layout.g20_widget_controller_4x2_square_synclyrics_notused) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						} else if (rview.getLayoutId() == R.layout.g20_widget_controller_4x3_square) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						} else if (rview.getLayoutId() == R.layout.g20_widget_controller_4x3_square_quick_only) {
							rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.VISIBLE);
						}
					} else {
						// A null or recycled bitmap falls back to a transparent drawable, and the
						// dim overlay is hidden so no dark box remains.
						rview.setImageViewResource(R.id.img_widget20_albumart, R.drawable.transparent_bitmap);
						rview.setViewVisibility(R.id.img_widget20_albumart_dim, View.GONE);
					}
				}

				/*
				 * QuickPlay: setImageViewBitmap
				 */
				final int quickPlayCount = AudioWidget20Utils.hasQuickPlayView(rview);
				for (int i = 0; i < quickPlayCount; i++) {
					// The bitmap list must hold at least quickPlayCount entries, or get throws.
					final Bitmap quickAlbumart = mPalyQuickAlbumart.get(i);
					if (quickAlbumart != null && !quickAlbumart.isRecycled()) {
						rview.setImageViewBitmap(QUICK_PLAY_ALBUMART_IDS[i], quickAlbumart);
					} else {
						rview.setImageViewResource(QUICK_PLAY_ALBUMART_IDS[i], R.drawable.transparent_bitmap);
					}
				}

				// Sits inside the loop, so the whole array is pushed once for each view processed.
				updateWidget(context, views);
			}
		}
	};

	@Override
	public void onEnabled(Context context) {
		LogManager.d(TAG, "onEnabled");
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		LogManager.e(TAG, "onDisabled");

		// Stops the lyrics thread only when no lyric-capable widget remains installed.
		removeSyncLyricsUpdateMessage(context);

		// Drops the settings for the ids still reported for this class, then clears every stored
		// setting once the utility counts zero installed widgets.
		AppWidgetSettingUtils.removeAppWidgetSetting(context, getAppWidgetIds(context));
		if (AudioWidget20Utils.getInstalledWidgetCount(context) == 0) {
			AppWidgetSettingUtils.removeAppWidgetSettingAll(context);
		}
		super.onDisabled(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		LogManager.e(TAG, "onDeleted");
		// Lyric updates stop only if the deletion left no lyric widget.
		removeSyncLyricsUpdateMessage(context);

		AppWidgetSettingUtils.removeAppWidgetSetting(context, appWidgetIds);
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		LogManager.d(TAG, "onUpdate");

		// Null when this class has no placed instances; the lyrics thread is still started or
		// stopped afterwards.
		RemoteViews[] views = createRemoteViews(context);
		if (views != null) {
			AudioWidget20Metadata metadata = AudioWidget20Utils.parseMetadata(context);
			updateMetadata(context, views, metadata);
			updatePlayState(context, views, metadata);
			updateSyncLyrics(context, views, isLyricsShowing);
			updateWidget(context, views);
		}
		sendSyncLyricsUpdateMessage(context);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		LogManager.d(TAG, "onAppWidgetOptionsChanged");
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches the standard widget actions to onUpdate, onDeleted and the
		// rest first, so for an update action the views are built and pushed twice.
		super.onReceive(context, intent);

		String action = intent.getAction();

		RemoteViews[] views = createRemoteViews(context);
		// Without instances the method returns here, so even the editor flag broadcast is ignored.
		if (views == null) {
			return;
		}

		AudioWidget20Metadata metadata = AudioWidget20Utils.parseMetadata(context);

		// Size changes are handled like a full update so the font size matches the new layout.
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(action)) {
			LogManager.d(TAG, "onReceive ACTION_APPWIDGET_UPDATE || ACTION_APPWIDGET_OPTIONS_CHANGED " + getClass().getSimpleName());
			updateMetadata(context, views, metadata);
			updatePlayState(context, views, metadata);
			AudioWidget20Utils.setSyncLyricsFontSize(context, views);
			sendSyncLyricsUpdateMessage(context);
		} else if ("com.solnezo.gomaudio.service.broadcast.playstate_changed".equals(action)) {
			LogManager.d(TAG, "onReceive PLAYSTATE_CHANGED:" + AudioWidget20Utils.getInstalledWidgetInSyncLyricsCount(context) + " " + getClass().getSimpleName());
			updatePlayState(context, views, metadata);
		} else if ("com.solnezo.gomaudio.service.broadcast.meta_changed".equals(action)) {
			LogManager.d(TAG, "onReceive META_CHANGED " + getClass().getSimpleName());
			updateMetadata(context, views, metadata);
			updatePlayState(context, views, metadata);
			AudioWidget20Utils.setSyncLyricsFontSize(context, views);
			sendSyncLyricsUpdateMessage(context);
		} else if ("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request".equals(action)) {
			LogManager.d(TAG, "onReceive SYNC_LYRICS_REQUEST " + getClass().getSimpleName());
			// A request hides lyrics until the matching response sets the flag again.
			isLyricsShowing = false;
			updateSyncLyrics(context, views, false);
		} else if ("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response".equals(action)) {
			LogManager.d(TAG, "onReceive SYNC_LYRICS_RESPONSE " + getClass().getSimpleName());
			isLyricsShowing = true;
			updateMetadata(context, views, metadata);
			updatePlayState(context, views, metadata);
			updateSyncLyrics(context, views, isLyricsShowing);
		} else if ("com.solnezo.gomaudio.service.broadcast.sync_lyrics_update".equals(action)) {
			updateSyncLyrics(context, views, isLyricsShowing);
		} else if ("com.solnezo.gomaudio.service.broadcast.update_quickplay".equals(action)) {
			LogManager.d(TAG, "onReceive UPDATE_QUICKPLAY " + getClass().getSimpleName());
			// Quick play is given empty metadata instead of the parsed one.
			updateQuickPlay(context, views, new AudioWidget20Metadata());
		} else if ("com.solnezo.gomaudio.service.broadcast.update_appwidget_fontsize".equals(action)) {
			LogManager.d(TAG, "onReceive UPDATE_APPWIDGET_FONTSIZE " + getClass().getSimpleName());
			AudioWidget20Utils.setSyncLyricsFontSize(context, views);
		} else if ("com.solnezo.gomaudio.service.broadcast.update_appwidget_settings".equals(action)) {
			LogManager.d(TAG, "onReceive UPDATE_APPWIDGET_SETTINGS " + getClass().getSimpleName());
			updateMetadata(context, views, metadata);
			updatePlayState(context, views, metadata);
			AudioWidget20Utils.setSyncLyricsFontSize(context, views);
			sendSyncLyricsUpdateMessage(context);
		} else if ("com.solnezo.gomaudio.service.broadcast.editor_sync_lyrics".equals(action)) {
			if (intent.getBooleanExtra("editor_sync_lyrics", false)) {
				isEditorSyncLyrics = true;
			} else {
				isEditorSyncLyrics = false;
			}
		} else {
			// Unknown actions still fall through to the settings, buttons and push below.
			LogManager.e(TAG, "onReceive " + action);
		}

		int[] appWidgetIds = getAppWidgetIds(context);

		// Every handled action ends with settings, button intents and a push, so a branch only
		// needs to set the parts it changes.
		updateAppWidgetSettings(context, views, appWidgetIds);
		AudioWidget20Utils.configureButtonAction(context, views, isEditorSyncLyrics, appWidgetIds);

		updateWidget(context, views);
	}

	/**
	 * Builds one view per placed instance, in the order AppWidgetManager returns the ids, with the
	 * layout chosen by the subclass from that instance's minimum width and height; with three
	 * instances, views[1] belongs to appWidgetIds[1]. Returns null when there are none.
	 */
	protected final RemoteViews[] createRemoteViews(Context context) {
		AppWidgetManager awm = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, getClass()));

		if (appWidgetIds.length > 0) {
			RemoteViews[] views = new RemoteViews[appWidgetIds.length];
			for (int i = 0; i < appWidgetIds.length; i++) {
				Bundle options = awm.getAppWidgetOptions(appWidgetIds[i]);
				int minwidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
				int minheight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

				views[i] = new RemoteViews(context.getPackageName(), getLayoutId(context, minwidth, minheight, appWidgetIds[i]));
			}
			return views;
		}
		return null;
	}

	protected final void updateWidget(Context context, RemoteViews[] views) {
		AppWidgetManager awm = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, getClass()));
		// Pairs views and ids by index and stops at the shorter array, relying on the id order
		// matching the one seen when the views were built.
		if (appWidgetIds != null && appWidgetIds.length > 0 && views != null && views.length > 0) {
			for (int i = 0; i < views.length && i < appWidgetIds.length; i++) {
				awm.updateAppWidget(appWidgetIds[i], views[i]);
			}
		}
	}

	/**
	 * A null listener selects the default mCompletionListener; tasks run on the shared thread
	 * pool, so several loads can overlap.
	 */
	protected final void updateAlbumArt(final Context context, final RemoteViews[] views, final AudioWidget20Metadata metadata, AudioWidget20AlbumArtThread.OnCompletionListener completionListener) {
		mAudioWidget20AlbumArtThread = new AudioWidget20AlbumArtThread(context, views, metadata);
		if (completionListener == null) {
			mAudioWidget20AlbumArtThread.setOnCompletionListener(mCompletionListener);
		} else {
			mAudioWidget20AlbumArtThread.setOnCompletionListener(completionListener);
		}
		mAudioWidget20AlbumArtThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Must return a layout resource for the given size; the completion listener compares these ids
	 * to decide on the dim overlay.
	 */
	protected abstract int getLayoutId(Context context, int minwidth, int minheight, int appWidgetId);

	@SuppressWarnings("deprecation")
	private int[] getAppWidgetIds(Context context) {
		AppWidgetManager awm = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, getClass()));
		return appWidgetIds;
	}
	
	/**
	 * Called before updatePlayState in every path that calls both.
	 */
	protected abstract void updateMetadata(Context context, RemoteViews[] views, AudioWidget20Metadata metadata);

	protected abstract void updatePlayState(Context context, RemoteViews[] views, AudioWidget20Metadata metadata);

	/**
	 * The flag decides whether lyric lines or the normal content are shown.
	 */
	protected abstract void updateSyncLyrics(Context context, RemoteViews[] views, boolean isLyricsShowing);

	protected abstract void updateQuickPlay(Context context, RemoteViews[] views, AudioWidget20Metadata metadata);

	/**
	 * Receives the current ids of this class, in the same order as the views.
	 */
	protected abstract void updateAppWidgetSettings(Context context, RemoteViews[] views, int[] appWidgetIds);

	@SuppressLint("NewApi")
	private void sendSyncLyricsUpdateMessage(Context context) {
		int count = AudioWidget20Utils.getInstalledWidgetInSyncLyricsCount(context);
		if (count > 0) {
			AudioWidget20LyricsUpdateThread.start();
		} else {
			AudioWidget20LyricsUpdateThread.stop();
		}
	}

	/**
	 * Unlike the method above, it can only stop the thread, never start it.
	 */
	private void removeSyncLyricsUpdateMessage(Context context) {
		int nCount = AudioWidget20Utils.getInstalledWidgetInSyncLyricsCount(context);
		if (nCount == 0) {
			AudioWidget20LyricsUpdateThread.stop();
		}
	}
}
