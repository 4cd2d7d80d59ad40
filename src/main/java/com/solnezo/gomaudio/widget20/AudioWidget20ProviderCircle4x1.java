/*
 * Supplies the wide round-styled music widget's layouts and fills their RemoteViews with track
 * text, play, repeat and shuffle icons, sync lyrics, quick-play text and frame settings. These are
 * hooks the AudioWidget20Provider base calls. The layout is chosen from the reported maximum width
 * and the widget's setting item, and each hook probes the views it gets through
 * AudioWidget20Utils. A lyrics listener registered under the runtime class name at construction
 * rebuilds the views and pushes lyric lines while playback runs; onDeleted drops that
 * registration.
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

public class AudioWidget20ProviderCircle4x1 extends AudioWidget20Provider {
	private final static String TAG = AudioWidget20ProviderCircle4x1.class.getSimpleName();
	/**
	 * Listener the lyrics update thread calls back; onDeleted checks it before unregistering.
	 */
	public AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener mOnUpdateLyricsListener;
	public AudioWidget20ProviderCircle4x1() {
		super();
		if (mOnUpdateLyricsListener == null) {
			mOnUpdateLyricsListener = new AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener() {

				@Override
				public void onUpdateLyrics() {
					// Any exception inside the callback is caught and printed here, so it does not
					// propagate back to the code that fired the listener.
					try {
						AudioServiceInterface service = GomAudioApplication.getInstance().getServiceInterface();
						// Nothing is pushed unless a service exists and reports playback.
						if(service != null && service.isPlaying()) {
							// Views are rebuilt through createRemoteViews on every callback.
							RemoteViews[] remoteViews = createRemoteViews(GomAudioApplication.getInstance());
							if (remoteViews != null) {
								boolean isSyncLyricsUpdate = false;
								// A single view with lyric text fields is enough to update every
								// view in the array.
								for (int i = 0; i < remoteViews.length; i++) {
									if (AudioWidget20Utils.hasSyncLyricsTextView(remoteViews[i])) {
										isSyncLyricsUpdate = true;
									}
								}
								if(isSyncLyricsUpdate && GomAudioApplication.getInstance()!=null) {
									// The returned lyrics are discarded; the call runs before the
									// lines are written below.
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
		// Keyed by the runtime class name; onDeleted must unregister with the same key.
		AudioWidget20LyricsUpdateThread.register(this.getClass().getName(), mOnUpdateLyricsListener);
	}
	
	/**
	 * Unregisters after the base class has handled the removed ids, using the key the constructor
	 * registered.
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
	 * Widths above 180 and above 120 read the setting item; 120 or less returns the 4x1 layout
	 * without reading it. minWidth is not read. Example: maxWidth 200 with lyrics and quick play
	 * both on gives the 4x3 layout, and 150 with the same settings gives the 4x2 lyrics layout.
	 */
	@Override
	protected int getLayoutId(Context context, int minWidth, int maxWidth, int appWidgetId) {
		if (maxWidth > 180) {
			AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils.getAppWidgetSettingItem(context, appWidgetId);
			if (item != null) {
				if (item.isSyncLyrics && item.isQuickPlayList) {
					return R.layout.g20_widget_controller_4x3_circle;
				} else if (item.isSyncLyrics) {
					return R.layout.g20_widget_controller_4x2_circle_synclyrics;
				} else if (item.isQuickPlayList) {
					return R.layout.g20_widget_controller_4x2_circle_quick;
				} else {
					return R.layout.g20_widget_controller_4x1_circle;
				}
			} else {
				return R.layout.g20_widget_controller_4x3_circle;
			}
		} else if (maxWidth > 120) {
			AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils.getAppWidgetSettingItem(context, appWidgetId);
			if (item != null) {
				if (item.isSyncLyrics && item.isQuickPlayList) {
					return R.layout.g20_widget_controller_4x2_circle_synclyrics;
				} else if (item.isSyncLyrics) {
					return R.layout.g20_widget_controller_4x2_circle_synclyrics;
				} else if (item.isQuickPlayList) {
					return R.layout.g20_widget_controller_4x2_circle_quick;
				} else {
					return R.layout.g20_widget_controller_4x1_circle;
				}
			} else {
				return R.layout.g20_widget_controller_4x2_circle_synclyrics;
			}
		} else {
			return R.layout.g20_widget_controller_4x1_circle;
		}
	}

	/**
	 * Sets album art type 0 and stores each view's quick-play view count from hasQuickPlayView.
	 * Quick-play text is written only if some view has at least one. The metadata is then handed
	 * to updateAlbumArt with a null last argument.
	 */
	@Override
	protected void updateMetadata(Context context, RemoteViews[] remoteViews, AudioWidget20Metadata metadata) {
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
	 * Empty or null title and artist are replaced on the shared metadata with resource
	 * placeholders before the "artist - title" text is built for every view.
	 */
	@Override
	protected void updatePlayState(Context context, RemoteViews[] remoteViews, AudioWidget20Metadata metadata) {
		if (TextUtils.isEmpty(metadata.mTitle)) {
			metadata.mTitle = context.getResources().getString(R.string.widget_no_title);
		}
		if (TextUtils.isEmpty(metadata.mArtist)) {
			metadata.mArtist = context.getResources().getString(R.string.widget_no_artist);
		}
		
		for (RemoteViews remote : remoteViews) {
			remote.setTextViewText(R.id.text_widget20_title, metadata.mArtist + " - " + metadata.mTitle);
	
			// Play and pause drawables are looked up by layout id, though every layout currently
			// maps to the same large drawables.
			final int layoutId = remote.getLayoutId();
			remote.setImageViewResource(R.id.btn_widget20_playPause,
					metadata.isPlaying ? getPauseResource(layoutId) : getPlayResource(layoutId));
			
			// The repeat icon is set by calling setImageResource by name. A repeat mode that
			// matches none of the three constants leaves the icon as the layout had it.
			if (metadata.mRepeatMode == Constants.REPEAT_NONE) {
				remote.setInt(R.id.btn_widget20_repeat, "setImageResource", R.drawable.g20_btn_repeat_off_widget);
			} else if (metadata.mRepeatMode == Constants.REPEAT_ONE) {
				remote.setInt(R.id.btn_widget20_repeat, "setImageResource", R.drawable.g20_btn_repeat_one_widget);
			} else if (metadata.mRepeatMode == Constants.REPEAT_ALL) {
				remote.setInt(R.id.btn_widget20_repeat, "setImageResource", R.drawable.g20_btn_repeat_all_widget);
			}
			
			// Shuffle has only two states, so exactly one of the on and off drawables is always
			// set.
			if (metadata.isShuffle) {
				remote.setInt(R.id.btn_widget20_shuffle, "setImageResource", R.drawable.g20_btn_shuffle_widget_on);
			} else {
				remote.setInt(R.id.btn_widget20_shuffle, "setImageResource", R.drawable.g20_btn_shuffle_widget_off);
			}
		}
		
		AudioWidget20Utils.setLikeSongView(context, remoteViews);
	}

	/**
	 * When on, all three lyric lines are made visible and then filled by setSyncLyricsText. When
	 * off, they become INVISIBLE, keeping their space, and their text is cleared so old lines do
	 * not return when they are shown again.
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
	 * Same as updateMetadata except that the album art type is -1.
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
	 * Sets each widget's frame colour and alpha, pairing remoteViews[i] with appWidgetIds[i];
	 * remoteViews must be at least as long as appWidgetIds. The first settings item with a
	 * matching id is used.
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
					// A colour type outside 0 to 4 sets no frame drawable, but the stored alpha is
					// still applied.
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
					// setImageAlpha takes 0 for transparent up to 255 for opaque.
					remoteViews[i].setInt(R.id.img_widget20_frame, "setImageAlpha", item.mTransparent);
					found = true;
					break;
				}
			}
			// No setting stored for this widget: use the default frame
			if (!found) {
				// Logged at error level whenever a widget id has no stored setting and gets the
				// first colour at full opacity.
				LogManager.e(TAG, "updateAppWidgetSettings setDefault appWidgetIds:" + appWidgetIds[i]);
				remoteViews[i].setImageViewResource(R.id.img_widget20_frame, R.drawable.g20_appwidget_background_rounded_color1);
				remoteViews[i].setInt(R.id.img_widget20_frame, "setImageAlpha", 255);
			}
		}
	}
	
	/**
	 * The switch has only a default branch, so layoutId has no effect and the large pause drawable
	 * is returned for every layout.
	 */
	private int getPauseResource(int layoutId) {
		switch (layoutId) {
		default:
			return R.drawable.g20_btn_pause_widget_large;
		}
	}
	
	/**
	 * Like getPauseResource, this returns the large play drawable for every layout id.
	 */
	private int getPlayResource(int layoutId) {
		switch (layoutId) {
		default:
			return R.drawable.g20_btn_play_widget_large;
		}
	}
}
