/*
 * A square home-screen widget provider that overrides the rendering hooks of AudioWidget20Provider
 * to fill each RemoteViews with the track line, player buttons, synced lyrics, quick-play text and
 * a colored, alpha-blended frame. The layout is chosen from the widget height and that widget's
 * saved sync-lyrics and quick-playlist flags. The constructor registers a lyrics listener with
 * AudioWidget20LyricsUpdateThread under the runtime class name, and onDeleted removes it under the
 * same key. That listener rebuilds the views while the service is playing and pushes fresh lyric
 * lines through updateSyncLyrics and updateWidget.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.util.LogManager;

public class AudioWidget20ProviderSquare4x2 extends AudioWidget20Provider {

	private static final String TAG = AudioWidget20ProviderSquare4x2.class.getSimpleName();
	/**
	 * Created and registered by the constructor; onDeleted only unregisters when this is non-null.
	 */
	public AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener mOnUpdateLyricsListener;

	public AudioWidget20ProviderSquare4x2() {
		if (mOnUpdateLyricsListener == null) {
			mOnUpdateLyricsListener = new AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener() {

				@Override
				public void onUpdateLyrics() {
					try {
						AudioServiceInterface serviceInteface = GomAudioApplication.getInstance()
								.getServiceInterface();
						// Lyrics are refreshed only while a service interface exists and reports
						// playback; otherwise the tick does nothing.
						if (serviceInteface != null && serviceInteface.isPlaying()) {
							RemoteViews[] views = createRemoteViews(GomAudioApplication.getInstance());
							if (views != null) {
								boolean isSyncLyricsTextView = false;
								// The loop does not stop early; any single view with a sync-lyrics
								// text view sets the flag for the whole array.
								for (int i = 0; i < views.length; i++) {
									if (AudioWidget20Utils.hasSyncLyricsTextView(views[i])) {
										isSyncLyricsTextView = true;
									}
								}
								if (isSyncLyricsTextView) {
									if (GomAudioApplication.getInstance() != null) {
										// The returned value is discarded; it runs before the
										// lyric lines are written into the views.
										SyncLyricsManager.getInstance().getLyrics();
										// Passing true makes the three lyric lines visible and
										// fills them before the views are pushed to the widget.
										updateSyncLyrics(GomAudioApplication.getInstance(), views, true);
										updateWidget(GomAudioApplication.getInstance(), views);
									}
								}

							}
						}
					} catch (Exception e) {
						// Any exception from the service or view building is caught here, so it
						// does not leave the listener.
						e.printStackTrace();
					}

				}

			};
		}

		// The key is getClass().getName(), so a Square4x3 instance registers under its own name,
		// separate from Square4x2.
		AudioWidget20LyricsUpdateThread.register(getClass().getName(), mOnUpdateLyricsListener);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		LogManager.e(TAG, "onDeleted:" + getClass().getName());
		super.onDeleted(context, appWidgetIds);
		if (mOnUpdateLyricsListener != null) {
			AudioWidget20LyricsUpdateThread.unregister(getClass().getName());
		}

	}

	/**
	 * The layout id is ignored, so every layout gets the same white play and pause icons.
	 */
	private int getPlayResource(int layoutId) {
		return R.drawable.g20_btn_play_white;
	}

	private int getPauseResource(int layoutId) {
		return R.drawable.g20_btn_pause_white;
	}

	@Override
	protected int getLayoutId(Context context, int width, int height, int appWidgetId) {
		// Heights above 180 may use the taller 4x3 layouts; at 180 or below, quick play is never
		// offered. For example, at height 200 with lyrics on and quick play off the result is
		// 4x2_square_synclyrics, while at height 150 with both on it is also
		// 4x2_square_synclyrics.
		if (height > 180) {
			AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils
					.getAppWidgetSettingItem(context, appWidgetId);
			if (item != null) {
				if (item.isSyncLyrics && item.isQuickPlayList) {
					return R.layout.g20_widget_controller_4x3_square;
				} else if (item.isSyncLyrics) {
					return R.layout.g20_widget_controller_4x2_square_synclyrics;
				} else if (item.isQuickPlayList) {
					return R.layout.g20_widget_controller_4x3_square_quick_only;
				} else {
					return R.layout.g20_widget_controller_4x2_square_synclyrics_notused;
				}
			} else {
				// A widget with no saved setting gets the full 4x3 layout when tall, and the
				// lyrics layout when short.
				return R.layout.g20_widget_controller_4x3_square;
			}
		} else {
			AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils
					.getAppWidgetSettingItem(context, appWidgetId);
			if (item != null) {
				if (item.isSyncLyrics && item.isQuickPlayList) {
					return R.layout.g20_widget_controller_4x2_square_synclyrics;
				} else if (item.isSyncLyrics) {
					return R.layout.g20_widget_controller_4x2_square_synclyrics;
				} else {
					return R.layout.g20_widget_controller_4x2_square_synclyrics_notused;
				}
			} else {
				return R.layout.g20_widget_controller_4x2_square_synclyrics;
			}
		}
	}

	@Override
	protected void updateMetadata(Context context, RemoteViews[] views, AudioWidget20Metadata metadata) {
		metadata.mAlbumArtType = 1;
		// The array is sized to views, so entry i holds the quick-play count of views[i];
		// quick-play text is written only if at least one count is positive.
		metadata.mQuickPlayCount = new int[views.length];
		boolean isQuick = false;
		for (int i = 0; i < views.length; i++) {
			metadata.mQuickPlayCount[i] = AudioWidget20Utils.hasQuickPlayView(views[i]);
			if (metadata.mQuickPlayCount[i] > 0) {
				isQuick = true;
			}
		}
		if (isQuick) {
			AudioWidget20Utils.setQuickPlayText(context, views, metadata);
		}
		// Album-art type 1 is set before this call; updateQuickPlay uses -1 instead and is
		// otherwise identical.
		updateAlbumArt(context, views, metadata, null);
	}

	@Override
	protected void updatePlayState(Context context, RemoteViews[] views, AudioWidget20Metadata metadata) {

		// The placeholder strings are written back into metadata, so later readers of the same
		// metadata see them too.
		if (TextUtils.isEmpty(metadata.mTitle)) {
			metadata.mTitle = context.getResources().getString(R.string.widget_no_title);
		}

		if (TextUtils.isEmpty(metadata.mArtist)) {
			metadata.mArtist = context.getResources().getString(R.string.widget_no_artist);
		}

		for (RemoteViews remoteViews : views) {
			// This shows as "artist - title", with a placeholder substituted for either part when
			// it is empty.
			remoteViews.setTextViewText(R.id.text_widget20_title, metadata.mArtist + " - " + metadata.mTitle);
			int layoutId = remoteViews.getLayoutId();
			remoteViews
					.setImageViewResource(R.id.btn_widget20_playPause, (metadata.isPlaying) ? getPauseResource(layoutId)
							: getPlayResource(layoutId));

			// A repeat mode other than the three constants leaves the repeat icon unchanged.
			if (metadata.mRepeatMode == Constants.REPEAT_NONE) {
				remoteViews.setInt(R.id.btn_widget20_repeat, "setImageResource",
						R.drawable.g20_btn_repeat_off_white);
			} else if (metadata.mRepeatMode == Constants.REPEAT_ONE) {
				remoteViews.setInt(R.id.btn_widget20_repeat, "setImageResource",
						R.drawable.g20_btn_repeat_one_white);
			} else if (metadata.mRepeatMode == Constants.REPEAT_ALL) {
				remoteViews.setInt(R.id.btn_widget20_repeat, "setImageResource",
						R.drawable.g20_btn_repeat_all_white);
			}
			if (metadata.isShuffle) {
				remoteViews.setInt(R.id.btn_widget20_shuffle, "setImageResource",
						R.drawable.g20_btn_shuffle_white_on);
			} else {
				remoteViews.setInt(R.id.btn_widget20_shuffle, "setImageResource",
						R.drawable.g20_btn_shuffle_white_off);
			}
		}
		AudioWidget20Utils.setLikeSongView(context, views);
	}

	@Override
	protected void updateSyncLyrics(Context context, RemoteViews[] views, boolean isSyncLyricsText) {
		LogManager.e(TAG, "updateSyncLyrics show:" + isSyncLyricsText);
		for (int i = 0; i < views.length; i++) {
			// With false, all three lines are hidden and their text set to null, so no earlier
			// lyric stays in the views; with true they are shown and then filled by
			// setSyncLyricsText.
			if (isSyncLyricsText) {
				views[i].setViewVisibility(R.id.txt_widget20_synclyrics1, View.VISIBLE);
				views[i].setViewVisibility(R.id.txt_widget20_synclyrics2, View.VISIBLE);
				views[i].setViewVisibility(R.id.txt_widget20_synclyrics3, View.VISIBLE);
			} else {

				views[i].setViewVisibility(R.id.txt_widget20_synclyrics1, View.INVISIBLE);
				views[i].setViewVisibility(R.id.txt_widget20_synclyrics2, View.INVISIBLE);
				views[i].setViewVisibility(R.id.txt_widget20_synclyrics3, View.INVISIBLE);

				views[i].setTextViewText(R.id.txt_widget20_synclyrics1, null);
				views[i].setTextViewText(R.id.txt_widget20_synclyrics2, null);
				views[i].setTextViewText(R.id.txt_widget20_synclyrics3, null);
			}
		}

		if (isSyncLyricsText) {
			AudioWidget20Utils.setSyncLyricsText(context, views);
		}

	}

	@Override
	protected void updateQuickPlay(Context context, RemoteViews[] views, AudioWidget20Metadata metadata) {
		metadata.mAlbumArtType = -1;
		metadata.mQuickPlayCount = new int[views.length];
		boolean isQuick = false;
		for (int i = 0; i < views.length; i++) {
			metadata.mQuickPlayCount[i] = AudioWidget20Utils.hasQuickPlayView(views[i]);
			if (metadata.mQuickPlayCount[i] > 0) {
				isQuick = true;
			}
		}
		if (isQuick) {
			AudioWidget20Utils.setQuickPlayText(context, views, metadata);
		}
		updateAlbumArt(context, views, metadata, null);
	}

	@Override
	protected void updateAppWidgetSettings(Context context, RemoteViews[] views, int[] appWidgetIds) {
		// views[j] is paired with appWidgetIds[j], so views must have at least as many entries as
		// there are ids.
		AppWidgetSetting mAppWidgetSettings = AppWidgetSettingUtils.getAppWidgetSetting(context);
		int count = mAppWidgetSettings.size();
		for (int j = 0; j < appWidgetIds.length; j++) {
			boolean isSetDefault = true;
			for (int i = 0; i < count; i++) {
				AppWidgetSetting.AppWidgetSettingItem item = mAppWidgetSettings.get(i);
				if (item != null && item.mAppWidgetId == appWidgetIds[j]) {
					isSetDefault = false;

					// Color types 0 to 4 map to frame drawables color1 to color5; any other value
					// keeps the current frame image, but the alpha below is still applied.
					switch (item.mColorType) {
					case 0:
						views[j].setImageViewResource(R.id.img_widget20_frame,
								R.drawable.g20_appwidget_background_square_color1);
						break;
					case 1:
						views[j].setImageViewResource(R.id.img_widget20_frame,
								R.drawable.g20_appwidget_background_square_color2);
						break;
					case 2:
						views[j].setImageViewResource(R.id.img_widget20_frame,
								R.drawable.g20_appwidget_background_square_color3);
						break;
					case 3:
						views[j].setImageViewResource(R.id.img_widget20_frame,
								R.drawable.g20_appwidget_background_square_color4);
						break;
					case 4:
						views[j].setImageViewResource(R.id.img_widget20_frame,
								R.drawable.g20_appwidget_background_square_color5);
						break;
					}
					// mTransparent is passed to ImageView.setImageAlpha, which takes 0
					// (transparent) to 255 (opaque).
					views[j].setInt(R.id.img_widget20_frame, "setImageAlpha", item.mTransparent);
					// only the first matching setting is applied
					break;
				}
			}
			// An id with no saved setting gets the first color at full opacity 255.
			if (isSetDefault) {
				LogManager.e(TAG, "updateAppWidgetSettings setDefault appWidgetIds:" + appWidgetIds[j]);
				views[j].setImageViewResource(R.id.img_widget20_frame,
						R.drawable.g20_appwidget_background_square_color1);
				views[j].setInt(R.id.img_widget20_frame, "setImageAlpha", 255);
			}
		}
	}

}
