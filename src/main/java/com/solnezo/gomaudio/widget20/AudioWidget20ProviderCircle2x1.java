/*
 * Supplies the round-styled music widget's layouts and fills their RemoteViews with track text,
 * play state, sync lyrics, quick-play text and frame settings, as hooks the AudioWidget20Provider
 * base calls. The layout is chosen from the reported maximum width and the widget's stored setting
 * item. Each update hook adapts to whichever views that layout holds by probing them through
 * AudioWidget20Utils. A lyrics listener is registered with AudioWidget20LyricsUpdateThread at
 * construction. When it fires during playback it rebuilds the views, shows the lyric lines and
 * pushes them, and onDeleted removes that registration.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.util.LogManager;

public class AudioWidget20ProviderCircle2x1 extends AudioWidget20Provider {
	private final static String TAG = AudioWidget20ProviderCircle2x1.class.getSimpleName();
	
	/**
	 * Listener the lyrics update thread calls back; kept in a field so onDeleted can check it
	 * before unregistering.
	 */
	public AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener mOnUpdateLyricsListener;
	public AudioWidget20ProviderCircle2x1() {
		super();
		if (mOnUpdateLyricsListener == null) {
			mOnUpdateLyricsListener = new AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener() {

				@Override
				public void onUpdateLyrics() {
					// Any exception inside the callback is caught and printed here, so it does not
					// propagate back to the code that fired the listener.
					try {
						AudioServiceInterface service = GomAudioApplication.getInstance().getServiceInterface();
						// Lyrics are pushed only while the service reports playback; with no
						// service or a paused player the callback does nothing.
						if(service != null && service.isPlaying()) {
							// Views come from createRemoteViews on every callback rather than
							// being kept between calls.
							RemoteViews[] remoteViews = createRemoteViews(GomAudioApplication.getInstance());
							if (remoteViews != null) {
								boolean isSyncLyricsUpdate = false;
								// Every view is scanned, and one view with lyric text fields is
								// enough to update the whole array.
								for (int i = 0; i < remoteViews.length; i++) {
									if (AudioWidget20Utils.hasSyncLyricsTextView(remoteViews[i])) {
										isSyncLyricsUpdate = true;
									}
								}
								if(isSyncLyricsUpdate && GomAudioApplication.getInstance()!=null) {
									// The returned lyrics are discarded; the call only has to run
									// before updateSyncLyrics writes the lines.
									SyncLyricsManager.getInstance().getLyrics();
									updateSyncLyrics(GomAudioApplication.getInstance(), remoteViews, true);
									updateWidget(GomAudioApplication.getInstance(), remoteViews);
								}
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				
			};
		}
		// The key is the runtime class name, so the 2x2 and 2x4 subclasses register under their
		// own names instead of sharing this one.
		AudioWidget20LyricsUpdateThread.register(this.getClass().getName(), mOnUpdateLyricsListener);
	}

	/**
	 * Unregisters with the same runtime class name the constructor used, after the base class has
	 * handled the removed ids.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		LogManager.e(TAG, "onDeleted:" + this.getClass().getName());
		super.onDeleted(context, appWidgetIds);
		if (mOnUpdateLyricsListener != null) {
			AudioWidget20LyricsUpdateThread.unregister(this.getClass().getName());
		}
	}

	/**
	 * Picks a layout by width band: above 294, above 180, above 120, else the 2x1 layout; minWidth
	 * is not read. Only the two widest bands read the setting item, and a missing item gives the
	 * band's largest layout. Example: maxWidth 300 with lyrics and quick play both on returns the
	 * 2x4 layout, while 250 with the same settings returns the 2x3 quick layout.
	 */
	@Override
	protected int getLayoutId(Context context, int minWidth, int maxWidth, int appWidgetId) {
		if (maxWidth > 294) {
			AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils.getAppWidgetSettingItem(context, appWidgetId);
			if (item != null) {
				if (item.isSyncLyrics && item.isQuickPlayList) {
					return R.layout.g20_widget_controller_2x4_circle;
				} else if (item.isSyncLyrics) {
					return R.layout.g20_widget_controller_2x3_circle_synclyrics;
				} else if (item.isQuickPlayList) {
					return R.layout.g20_widget_controller_2x3_circle_quick;
				} else {
					return R.layout.g20_widget_controller_2x2_circle;
				}
			} else {
				return R.layout.g20_widget_controller_2x4_circle;
			}
		} else if (maxWidth > 180) {
			AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils.getAppWidgetSettingItem(context, appWidgetId);
			if (item != null) {
				if (item.isSyncLyrics && item.isQuickPlayList) {
					return R.layout.g20_widget_controller_2x3_circle_quick;
				} else if (item.isSyncLyrics) {
					return R.layout.g20_widget_controller_2x3_circle_synclyrics;
				} else if (item.isQuickPlayList) {
					return R.layout.g20_widget_controller_2x3_circle_quick;
				} else {
					return R.layout.g20_widget_controller_2x2_circle;
				}
			} else {
				return R.layout.g20_widget_controller_2x3_circle_quick;
			}
		} else if (maxWidth > 120) {
			return R.layout.g20_widget_controller_2x2_circle;
		} else {
			return R.layout.g20_widget_controller_2x1_circle;
		}
	}

	/**
	 * Sets album art type 0 and records, per view, how many quick-play views hasQuickPlayView
	 * finds. Quick-play text is written only when at least one view has some. The metadata is then
	 * passed to updateAlbumArt with a null last argument.
	 */
	@Override
	protected void updateMetadata(Context context, RemoteViews[] remoteViews, AudioWidget20Metadata metadata) {
		// Album art
		metadata.mAlbumArtType = 0;

		// 퀵 플레이버튼 유무
		metadata.mQuickPlayCount = new int[remoteViews.length];
		boolean bQuickPlay = false;
		for (int i = 0; i < remoteViews.length; i++) {
			metadata.mQuickPlayCount[i] = AudioWidget20Utils.hasQuickPlayView(remoteViews[i]);
			if (metadata.mQuickPlayCount[i] > 0) {
				bQuickPlay = true;
			}
		}
		if (bQuickPlay) {
			AudioWidget20Utils.setQuickPlayText(context, remoteViews, metadata);
		}

		updateAlbumArt(context, remoteViews, metadata, null);
	}

	/**
	 * Empty or null title and artist are replaced on the metadata object itself, so later readers
	 * of it see the placeholders. Each view then gets "artist - title" and a play or pause icon.
	 * Example: an empty artist and the title Song give the no-artist string followed by " - Song".
	 */
	@Override
	protected void updatePlayState(Context context, RemoteViews[] remoteViews, AudioWidget20Metadata metadata) {
		if (TextUtils.isEmpty(metadata.mTitle)) {
			metadata.mTitle = context.getResources().getString(R.string.widget_no_title);
		}
		if (TextUtils.isEmpty(metadata.mArtist)) {
			metadata.mArtist = context.getResources().getString(R.string.widget_no_artist);
		}

		for (RemoteViews row : remoteViews) {
			row.setTextViewText(R.id.text_widget20_title, metadata.mArtist + " - " + metadata.mTitle);

			// The icon is picked from each view's own layout id, so the 2x1 layout gets the large2
			// drawables and every other layout the standard ones.
			final int layoutId = row.getLayoutId();
			row.setImageViewResource(R.id.btn_widget20_playPause, metadata.isPlaying ? getPauseResource(layoutId) : getPlayResource(layoutId));
		}

		AudioWidget20Utils.setLikeSongView(context, remoteViews);
	}

	/**
	 * Turning lyrics on shows all three lyric lines in every view, then fills them through
	 * setSyncLyricsText. Turning them off makes the lines INVISIBLE, which keeps their space in
	 * the layout, and clears their text so old lines are not shown when they become visible again.
	 */
	@Override
	protected void updateSyncLyrics(Context context, RemoteViews[] remoteViews, boolean bSyncLyrics) {
		for (int i = 0; i < remoteViews.length; i++) {
			if (bSyncLyrics) {
				remoteViews[i].setViewVisibility(R.id.txt_widget20_synclyrics1, View.VISIBLE);
				remoteViews[i].setViewVisibility(R.id.txt_widget20_synclyrics2, View.VISIBLE);
				remoteViews[i].setViewVisibility(R.id.txt_widget20_synclyrics3, View.VISIBLE);
			} else {
				remoteViews[i].setViewVisibility(R.id.txt_widget20_synclyrics1, View.INVISIBLE);
				remoteViews[i].setViewVisibility(R.id.txt_widget20_synclyrics2, View.INVISIBLE);
				remoteViews[i].setViewVisibility(R.id.txt_widget20_synclyrics3, View.INVISIBLE);

				remoteViews[i].setTextViewText(R.id.txt_widget20_synclyrics1, null);
				remoteViews[i].setTextViewText(R.id.txt_widget20_synclyrics2, null);
				remoteViews[i].setTextViewText(R.id.txt_widget20_synclyrics3, null);
			}
		}
		if (bSyncLyrics) {
			AudioWidget20Utils.setSyncLyricsText(context, remoteViews);
		}
	}

	/**
	 * Same as updateMetadata except that the album art type is set to -1 before updateAlbumArt
	 * runs.
	 */
	@Override
	protected void updateQuickPlay(Context context, RemoteViews[] remoteViews, AudioWidget20Metadata metadata) {
		// Album art
		metadata.mAlbumArtType = -1;

		// 퀵 플레이버튼 유무
		metadata.mQuickPlayCount = new int[remoteViews.length];
		boolean bQuickPlay = false;
		for (int i = 0; i < remoteViews.length; i++) {
			metadata.mQuickPlayCount[i] = AudioWidget20Utils.hasQuickPlayView(remoteViews[i]);
			if (metadata.mQuickPlayCount[i] > 0) {
				bQuickPlay = true;
			}
		}
		if (bQuickPlay) {
			AudioWidget20Utils.setQuickPlayText(context, remoteViews, metadata);
		}

		updateAlbumArt(context, remoteViews, metadata, null);
	}

	/**
	 * Applies each widget's frame colour and transparency. remoteViews[i] must belong to
	 * appWidgetIds[i], and remoteViews must be at least as long as appWidgetIds. The settings list
	 * is searched in order, and the first item with a matching id wins.
	 */
	@Override
	protected void updateAppWidgetSettings(Context context, RemoteViews[] remoteViews, int[] appWidgetIds) {
		AppWidgetSetting setting = AppWidgetSettingUtils.getAppWidgetSetting(context);
		int count = setting.size();
		for (int i = 0; i < appWidgetIds.length; i++) {
			boolean found = false;
			for (int j = 0; j < count; j++) {
				AppWidgetSetting.AppWidgetSettingItem item = setting.get(j);
				if (item != null && item.mAppWidgetId == appWidgetIds[i]) {
					// A colour type outside 0 to 4 leaves the frame image as the layout set it,
					// but the stored alpha below is still applied.
					switch (item.mColorType) {
					case 0:
						remoteViews[i].setImageViewResource(R.id.img_widget20_frame, R.drawable.g20_appwidget_background_rounded_color1);
						break;
					case 1:
						remoteViews[i].setImageViewResource(R.id.img_widget20_frame, R.drawable.g20_appwidget_background_rounded_color2);
						break;
					case 2:
						remoteViews[i].setImageViewResource(R.id.img_widget20_frame, R.drawable.g20_appwidget_background_rounded_color3);
						break;
					case 3:
						remoteViews[i].setImageViewResource(R.id.img_widget20_frame, R.drawable.g20_appwidget_background_rounded_color4);
						break;
					case 4:
						remoteViews[i].setImageViewResource(R.id.img_widget20_frame, R.drawable.g20_appwidget_background_rounded_color5);
						break;
					}
					// setImageAlpha is invoked by name through RemoteViews and takes 0 for
					// transparent up to 255 for opaque.
					remoteViews[i].setInt(R.id.img_widget20_frame, "setImageAlpha", item.mTransparent);
					found = true;
					break;
				}
			}
			// No setting stored for this widget: use the default frame
			if (!found) {
				remoteViews[i].setImageViewResource(R.id.img_widget20_frame, R.drawable.g20_appwidget_background_rounded_color1);
				remoteViews[i].setInt(R.id.img_widget20_frame, "setImageAlpha", 255);
			}
		}
	}
	
	/**
	 * Only the 2x1 layout id has its own pause drawable; every other layout id falls to the
	 * default.
	 */
	private int getPauseResource(int layoutId) {
		switch (layoutId) {
		case R.layout.g20_widget_controller_2x1_circle:
			return R.drawable.g20_btn_pause_widget_large2;
		default:
			return R.drawable.g20_btn_pause_widget_large;
		}
	}
	
	/**
	 * Same layout split as getPauseResource, for the play drawable.
	 */
	private int getPlayResource(int layoutId) {
		switch (layoutId) {
		case R.layout.g20_widget_controller_2x1_circle:
			return R.drawable.g20_btn_play_widget_large2;
		default:
			return R.drawable.g20_btn_play_widget_large;
		}
	}
}
