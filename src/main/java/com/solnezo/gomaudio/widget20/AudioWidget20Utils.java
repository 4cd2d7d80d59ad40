/*
 * Builds and refreshes the RemoteViews of the playback widgets whose providers are listed in
 * APPWIDGETS. parseMetadata takes a snapshot of the current track from the application's
 * AudioServiceInterface. configureButtonAction attaches the PendingIntents behind every button, or
 * cancels them. setLikeSongView, setQuickPlayText, setSyncLyricsText and setSyncLyricsFontSize
 * each update the same caller-supplied views array in place. When the service interface is null,
 * each method falls back to its own default: empty metadata, a hidden heart, untouched lyrics, or
 * the local queue. The two counting methods ask AppWidgetManager which instances are currently
 * placed.
 */
package com.solnezo.gomaudio.widget20;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.GomAudioService;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.settings.widget.ActivityWidgetSetting;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;
import com.solnezo.gomaudio.synclyrics.Hangul2Roman;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.SyncLyrics3Line;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;

/**
 * Holds no instance state. Each method is static and works on the views array and ids that its
 * caller passes in.
 */
public class AudioWidget20Utils {
	private static final String TAG = "AudioWidget20Utils";

	/**
	 * The counting methods enumerate placed instances only through this list, so a widget provider
	 * missing from it is never counted.
	 */
	public static final Class<?>[] APPWIDGETS = { 
		AudioWidget20ProviderCircle2x1.class,
		AudioWidget20ProviderCircle2x2.class,
		AudioWidget20ProviderCircle2x4.class,
		AudioWidget20ProviderCircle4x1.class,
		AudioWidget20ProviderCircle4x3.class,
		AudioWidget20ProviderSquare2x1.class,
		AudioWidget20ProviderSquare2x2.class,
		AudioWidget20ProviderSquare2x4.class,
		AudioWidget20ProviderSquare4x2.class,
		AudioWidget20ProviderSquare4x3.class,
	};
	
	/**
	 * Always returns a new object, even when the application or service is unavailable; in that
	 * case every field keeps AudioWidget20Metadata's default. The cast assumes the application
	 * class is GomAudioApplication and would throw ClassCastException otherwise.
	 */
	public static AudioWidget20Metadata parseMetadata(Context context) {
		AudioWidget20Metadata metadata = new AudioWidget20Metadata();
		GomAudioApplication application = (GomAudioApplication) context.getApplicationContext();
		if (application != null) {
	        AudioServiceInterface audioService = application.getServiceInterface();
			if (audioService != null) {
		        // A null title stays null. Otherwise the &apos; entity is turned into an
		        // apostrophe, so "Don&apos;t" becomes "Don't".
		        if (audioService.getTrackName() == null)
					metadata.mTitle = audioService.getTrackName();
				else 
					metadata.mTitle = audioService.getTrackName().replace("&apos;", "\'");
				metadata.mArtist = audioService.getArtistName();
				metadata.mAlbumId = audioService.getAlbumId();
				metadata.mQueueId = audioService.getQueueId();
				metadata.mRepeatMode = audioService.getRepeatMode();
		        metadata.isPlaying = audioService.isPlaying();
		        metadata.isShuffle = audioService.isShuffle();
			}
		}
		
		// On the music broadcast queue, a track with a title but no artist shows the localized
		// broadcast menu label in the artist slot. For example, title "News" with an empty artist
		// gets that label as its artist. An empty title leaves the artist as it is.
		if (metadata.mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST 
			&& !TextUtils.isEmpty(metadata.mTitle) 
			&& TextUtils.isEmpty(metadata.mArtist)) {
			metadata.mArtist = context.getString(R.string.drawer_menu_item_music_broadcast);
		}
		return metadata;
	}
	
	/**
	 * With remove false, creates one PendingIntent per action and attaches them to every view.
	 * With remove true, it rebuilds matching PendingIntents and cancels them so the buttons stop
	 * working. Matching uses the request code together with the Intent's action and component, not
	 * its extras, so the codes 1001 to 1013 must stay the same in both branches.
	 */
	public static final void configureButtonAction(Context context, final RemoteViews[] fullViews, boolean remove, int[] appWidgetIds) {
		if (remove == false) {

			//Create PendingIntent
			PendingIntent pendingIntentPrev = getServiceCompat(context, 1001, makeDefaultIntent(context, "com.solnezo.gomaudio.service.action.PREV"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentNext = getServiceCompat(context, 1002, makeDefaultIntent(context, "com.solnezo.gomaudio.service.action.NEXT"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentPlayPause = getServiceCompat(context, 1003, makeDefaultIntent(context, "com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// Tapping the album art opens the main activity instead of sending a service command.
			PendingIntent pendingIntentPlayerActivity = PendingIntent.getActivity(context, 1005, Utils.createMainActivityIntent(context, true, false), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentRepeat = getServiceCompat(context, 1007, makeDefaultIntent(context, "com.solnezo.gomaudio.service.action.TOGGLE_REPEAT"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentShuffle = getServiceCompat(context, 1008, makeDefaultIntent(context, "com.solnezo.gomaudio.service.action.TOGGLE_SHUFFLE"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentLikeSong = PendingIntent.getBroadcast(context, 1009, new Intent().setPackage(context.getPackageName()).setAction("com.solnezo.gomaudio.service.action.LIKE_SONG"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentQuickPlayNext = PendingIntent.getBroadcast(context, 1010, new Intent().setPackage(context.getPackageName()).setAction("com.solnezo.gomaudio.service.action.QUICKPLAY_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentQuickPlay1 = getServiceCompat(context, 1011, makeDefaultIntent(context, "com.solnezo.gomaudio.service.action.QUICKPLAY1"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentQuickPlay2 = getServiceCompat(context, 1012, makeDefaultIntent(context, "com.solnezo.gomaudio.service.action.QUICKPLAY2"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntentFontSize = PendingIntent.getBroadcast(context, 1013, new Intent().setPackage(context.getPackageName()).setAction("com.solnezo.gomaudio.service.action.FONTSIZE_CHANGE"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// One Intent is reused for all widgets. Its EXTRA_APPWIDGET_ID is overwritten before
			// each PendingIntent is created, and the widget id serves as the request code. Because
			// extras are ignored when matching, a shared request code would make
			// FLAG_UPDATE_CURRENT rewrite the id on every widget's settings button.
			Intent activityWidgetSettingIntent = new Intent(context, ActivityWidgetSetting.class);
			
			//Set PendingIntent
			for (int n=0; n<fullViews.length; n++) {
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_prev, pendingIntentPrev);
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_next, pendingIntentNext);
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_playPause, pendingIntentPlayPause);
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_repeat, pendingIntentRepeat);
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_shuffle, pendingIntentShuffle);
				fullViews[n].setOnClickPendingIntent(R.id.img_widget20_albumart, pendingIntentPlayerActivity);
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_heart, pendingIntentLikeSong);
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_quickplay_next, pendingIntentQuickPlayNext);
				fullViews[n].setOnClickPendingIntent(R.id.img_widget20_albumart_quickplay1, pendingIntentQuickPlay1);
				fullViews[n].setOnClickPendingIntent(R.id.img_widget20_albumart_quickplay2, pendingIntentQuickPlay2);
				fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_font_size, pendingIntentFontSize);

				// Views and ids are paired by index. A null ids array, or a view past its end,
				// gets no handler on the settings button.
				if (appWidgetIds != null && appWidgetIds.length > n) {
					activityWidgetSettingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[n]);
					PendingIntent pendingIntentWidgetSetting = PendingIntent.getActivity(context, appWidgetIds[n], activityWidgetSettingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					fullViews[n].setOnClickPendingIntent(R.id.btn_widget20_setting, pendingIntentWidgetSetting);
				}
			}
		} else {
			// The intents are rebuilt with the same components and actions as in the bind branch.
			// Intent flags take no part in matching, so the stopped-packages flag that
			// makeDefaultIntent adds does not need to be repeated here.
			final Intent intentPlayerActivity = new Intent(context, ActivityMain.class);
			final Intent intentPrev = new Intent(context, GomAudioService.class).setAction("com.solnezo.gomaudio.service.action.PREV");
			final Intent intentNext = new Intent(context, GomAudioService.class).setAction("com.solnezo.gomaudio.service.action.NEXT");
			final Intent intentPlaypause = new Intent(context, GomAudioService.class).setAction("com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK");
			final Intent intentRepeat = new Intent(context, GomAudioService.class).setAction("com.solnezo.gomaudio.service.action.TOGGLE_REPEAT");
			final Intent intentShuffle = new Intent(context, GomAudioService.class).setAction("com.solnezo.gomaudio.service.action.TOGGLE_SHUFFLE");
			final Intent intentLikeSong = new Intent().setPackage(context.getPackageName()).setAction("com.solnezo.gomaudio.service.action.LIKE_SONG");
			final Intent intentQuickPlayNext = new Intent().setPackage(context.getPackageName()).setAction("com.solnezo.gomaudio.service.action.QUICKPLAY_NEXT");
			final Intent intentQuickPlay1 = new Intent(context, GomAudioService.class).setAction("com.solnezo.gomaudio.service.action.QUICKPLAY1");
			final Intent intentQuickPlay2 = new Intent(context, GomAudioService.class).setAction("com.solnezo.gomaudio.service.action.QUICKPLAY2");
			final Intent intentFontSize = new Intent().setPackage(context.getPackageName()).setAction("com.solnezo.gomaudio.service.action.FONTSIZE_CHANGE");
			final Intent intentWidgetSetting = new Intent(context, ActivityWidgetSetting.class);
			PendingIntent pendingIntent;
			
			// getServiceCompat chooses between a foreground-service and a plain service
			// PendingIntent by the same SDK test used when binding, so each lookup finds the same
			// kind of PendingIntent it is about to cancel.
			pendingIntent = getServiceCompat(context, 1001, intentPrev, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = getServiceCompat(context, 1002, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = getServiceCompat(context, 1003, intentPlaypause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = PendingIntent.getActivity(context, 1005, intentPlayerActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = getServiceCompat(context, 1007, intentRepeat, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = getServiceCompat(context, 1008, intentShuffle, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = PendingIntent.getBroadcast(context, 1009, intentLikeSong, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = PendingIntent.getBroadcast(context, 1010, intentQuickPlayNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = getServiceCompat(context, 1011, intentQuickPlay1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = getServiceCompat(context, 1012, intentQuickPlay2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();
			pendingIntent = PendingIntent.getBroadcast(context, 1013, intentFontSize, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pendingIntent.cancel();

			// Unlike the bind branch, this loop reads appWidgetIds without a null check, so
			// callers that pass remove true must supply the array. Each widget's settings
			// PendingIntent is keyed by its own id, so each one is cancelled on its own.
			for (int i=0; i<appWidgetIds.length; i++) {
				pendingIntent = PendingIntent.getActivity(context, appWidgetIds[i], intentWidgetSetting, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				pendingIntent.cancel();
			}
		}
	}
	
	/**
	 * From Android O on, starting a service from the background is restricted. A
	 * foreground-service PendingIntent lets a widget tap start the service, which then has to
	 * promote itself to the foreground.
	 */
	private static PendingIntent getServiceCompat(Context context, int requestCode, Intent intent, int flags) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return PendingIntent.getForegroundService(context, requestCode, intent, flags);
		} else {
			return PendingIntent.getService(context, requestCode, intent, flags);
		}
	}

	/**
	 * FLAG_INCLUDE_STOPPED_PACKAGES lets the service intent reach the app while it is in the
	 * stopped state.
	 */
	private static Intent makeDefaultIntent(Context context, String action) {
		Intent intent = new Intent(context, GomAudioService.class);
		intent.setAction(action);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		return intent;
	}

	/**
	 * Reads the like state once and applies it to every view. In the -1 case the heart becomes
	 * INVISIBLE instead of GONE, so it still keeps its space in the layout.
	 */
	public static void setLikeSongView(Context context, RemoteViews[] fullViews) {
		int isLikeSong = isLikeSong(context);
		for (int i=0; i<fullViews.length; i++) {
			if (isLikeSong == -1) {		//혼합이거나 Audio 아닌 경우, 보이지 않음
				fullViews[i].setViewVisibility(R.id.btn_widget20_heart, View.INVISIBLE);
			} else {
				fullViews[i].setViewVisibility(R.id.btn_widget20_heart, View.VISIBLE);
				if (isLikeSong == 1) {		//즐겨찾기에 추가된 상태
					fullViews[i].setImageViewResource(R.id.btn_widget20_heart, R.drawable.g20_btn_heart_full_widget);
				} else {					//즐겨찾기에 추가되지 않은 상태
					fullViews[i].setImageViewResource(R.id.btn_widget20_heart, R.drawable.g20_btn_heart_empty_widget);
				}
			}
		}
	}

	/**
	 * Returns a three-way state: 1 means liked, 0 means not liked, -1 means hidden. Only the local
	 * queue yields 0 or 1. A local queue with a negative position returns 0 without querying
	 * LikeSongManager. A null application or service, or any other queue, returns -1.
	 */
	private static int isLikeSong(Context context) {
		GomAudioApplication application = (GomAudioApplication) context.getApplicationContext();
		if (application != null) {
			AudioServiceInterface audioService = application.getServiceInterface();
			if (audioService != null && audioService.getQueueId() == Constants.PLAYQUEUE_ID_LOCAL) {
				if (audioService.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL) >= 0) {
					long songId = audioService.getAudioId();
					if (LikeSongManager.isLikeSong(context.getContentResolver(), songId)) {
						return 1;
					}
				}
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * Adds up placed instances across all providers in APPWIDGETS. Ids for which getAppWidgetInfo
	 * returns null are skipped, so ids still listed without provider info do not count.
	 */
	public static int getInstalledWidgetCount(Context context) {
		int count = 0;
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		for (Class<?> clss : APPWIDGETS) {
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, clss));
			for (int appWidgetId : appWidgetIds) {
				AppWidgetProviderInfo appWidgetProviderInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
				if (appWidgetProviderInfo != null) {
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Counts a widget only when its declared initialLayout, the one from the provider info rather
	 * than the layout shown now, is one of the five listed lyric layouts. Its stored per-widget
	 * setting must also exist and have isSyncLyrics on. A widget with no setting item is not
	 * counted.
	 */
	public static int getInstalledWidgetInSyncLyricsCount(Context context) {
		int count = 0;

		AppWidgetSetting appWidgetSetting = AppWidgetSettingUtils.getAppWidgetSetting(context);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		for (Class<?> clss : APPWIDGETS) {
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, clss));
			for (int appWidgetId : appWidgetIds) {
				AppWidgetProviderInfo appWidgetProviderInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
				if (appWidgetProviderInfo != null) {
					//가사 표시 되는 위젯인지 Check
					if (appWidgetProviderInfo.initialLayout == R.layout.g20_widget_controller_2x4_circle
						|| appWidgetProviderInfo.initialLayout == R.layout.g20_widget_controller_2x4_square
						|| appWidgetProviderInfo.initialLayout == R.layout.g20_widget_controller_4x3_circle
						|| appWidgetProviderInfo.initialLayout == R.layout.g20_widget_controller_4x2_square_synclyrics
						|| appWidgetProviderInfo.initialLayout == R.layout.g20_widget_controller_4x3_square) {
						
						AppWidgetSetting.AppWidgetSettingItem appWidgetSettingItem = AppWidgetSettingUtils.getAppWidgetSettingItem(appWidgetSetting, appWidgetId);
						if (appWidgetSettingItem != null && appWidgetSettingItem.isSyncLyrics) {
							count++;
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Returns the number of quick-play slots the view's layout has: 1 for the first four layouts,
	 * 2 for the next four, and 0 for any other layout.
	 */
	public static int hasQuickPlayView(RemoteViews view) {
		int layoutId = view.getLayoutId();
		if (layoutId == R.layout.g20_widget_controller_2x3_circle_quick
			|| layoutId == R.layout.g20_widget_controller_2x4_circle
			|| layoutId == R.layout.g20_widget_controller_2x3_square_quick
			|| layoutId == R.layout.g20_widget_controller_2x4_square) {
			return 1;
		} else if (layoutId == R.layout.g20_widget_controller_4x2_circle_quick
			|| layoutId == R.layout.g20_widget_controller_4x3_circle
			|| layoutId == R.layout.g20_widget_controller_4x3_square_quick_only
			|| layoutId == R.layout.g20_widget_controller_4x3_square) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * itemCount is the largest slot count over all views, so titles are fetched only once. For
	 * example, counts {1, 2, 0} fetch two titles. mQuickPlayCount is indexed by view position, so
	 * it needs at least fullViews.length entries. When itemCount is 0, nothing is changed.
	 */
	public static void setQuickPlayText(Context context, RemoteViews[] fullViews, AudioWidget20Metadata metadata) {
		int itemCount = 0;
		for (int n=0; n<metadata.mQuickPlayCount.length; n++) {
			if (metadata.mQuickPlayCount[n] > itemCount) {
				itemCount = metadata.mQuickPlayCount[n];
			}
		}

		if (itemCount > 0) {
			int quickPlayIndex = GomAudioPreferences.getQuickPlayListIndexWidget(context);
			QuickPlay quickPlayList = QuickPlayUtils.getQuickPlayList(context);
			int quickPlayListSize = quickPlayList.size();
			
			String[] title = new String[itemCount];
			for (int n=0; n<itemCount; n++) {
				// Titles start at the index saved for the widget. With index 3 and a list of 4
				// entries, title[0] is entry 3 and title[1] stays null, so the second slot is
				// hidden below.
				int quickPlayListIndex = quickPlayIndex + n;
				if (quickPlayListSize > quickPlayListIndex) {
					title[n] = quickPlayList.get(quickPlayListIndex).getTitle(context);
				}
			}
			
			for (int n=0; n<fullViews.length; n++) {
				// Views with zero slots skip this loop and keep their current quick-play content.
				for (int i=0; i<metadata.mQuickPlayCount[n]; i++) {
					// The list size is the same for every slot. An empty list shows the
					// empty-state text in place of the slot body, and the body is set for each
					// slot again.
					if (quickPlayListSize > 0) {
						fullViews[n].setViewVisibility(R.id.lin_widget20_quickplay_body, View.VISIBLE);
						fullViews[n].setViewVisibility(R.id.txt_widget20_quickplay_empty, View.GONE);
						fullViews[n].setTextViewText(AudioWidget20Provider.QUICK_PLAY_TITLE_IDS[i], title[i]);
						if (i == 1) {		//Quick #2 에 제목이 없으면 숨김
							if (TextUtils.isEmpty(title[i])) {
								fullViews[n].setViewVisibility(R.id.lin_widget20_quickplay_body_item2, View.GONE);
							} else {
								fullViews[n].setViewVisibility(R.id.lin_widget20_quickplay_body_item2, View.VISIBLE);
							}
						}
					} else {
						fullViews[n].setViewVisibility(R.id.lin_widget20_quickplay_body, View.GONE);
						fullViews[n].setViewVisibility(R.id.txt_widget20_quickplay_empty, View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * True for layouts that contain the three lyric TextViews. Callers use this check to skip
	 * views whose layout lacks those ids.
	 */
	public static boolean hasSyncLyricsTextView(RemoteViews view) {
		int layoutId = view.getLayoutId();
		if (layoutId == R.layout.g20_widget_controller_2x3_circle_synclyrics
			|| layoutId == R.layout.g20_widget_controller_2x4_circle
			|| layoutId == R.layout.g20_widget_controller_2x3_square_synclyrics
			|| layoutId == R.layout.g20_widget_controller_2x4_square
			|| layoutId == R.layout.g20_widget_controller_4x2_circle_synclyrics
			|| layoutId == R.layout.g20_widget_controller_4x3_circle
			|| layoutId == R.layout.g20_widget_controller_4x2_square_synclyrics
			|| layoutId == R.layout.g20_widget_controller_4x3_square) {
			return true;
		}
		return false;
	}

	/**
	 * Chooses one outcome for all lyric views. Lyrics off shows the off message. A non-local queue
	 * shows the unsupported message. An unknown lyrics type (-1) changes nothing. A null list, or
	 * a size other than 0, 1 or 3, shows the generic message. Size 0 shows the light-music
	 * message, size 1 the request error, and size 3 the text. Any exception is swallowed, and the
	 * views may be left partly updated.
	 */
	public static void setSyncLyricsText(Context context, RemoteViews[] fullViews) {
		boolean isSyncLyricsWidgetExist = false;
		for (int n=0; n<fullViews.length; n++) {
			if (hasSyncLyricsTextView(fullViews[n])) {
				isSyncLyricsWidgetExist = true;
			}
		}
		
		if (isSyncLyricsWidgetExist) {
			GomAudioApplication application = (GomAudioApplication) context.getApplicationContext();
			if (application != null) {
				AudioServiceInterface audioService = application.getServiceInterface();
				if (audioService != null) {
					if (GomAudioPreferences.getSyncLyricsUsed(application)) {
						int queueId = audioService.getQueueId();
						if (queueId == Constants.PLAYQUEUE_ID_LOCAL) {	//가사 정책. Library 만 지원
							SyncLyricsManager syncLyricsManager = SyncLyricsManager.getInstance();
							if (syncLyricsManager.getLyricsType() != -1) {
		
								// The lyrics are looked up at the current playback position. The
								// list order 0, 1, 2 maps to the first, second and third TextViews
								// from top to bottom.
								ArrayList<SyncLyrics3Line> syncLyrics3Lines = syncLyricsManager.getSyncLyrics3Line(audioService.position());
								if (syncLyrics3Lines != null) {
									try {
										int lyricsCount = syncLyrics3Lines.size();
										if (lyricsCount == 0) {
											setErrorMessage(context, fullViews, queueId, false, true, null);
										} else if (lyricsCount == 3) {					//가사 텍스트가 있는 경우
											boolean isBoldSource = syncLyrics3Lines.get(0).isBold;
											String lyricsSource = syncLyrics3Lines.get(0).mLyrics;
											String lyricsTarget = syncLyrics3Lines.get(1).mLyrics;
											String lyricsPrev = syncLyrics3Lines.get(2).mLyrics;
											// In translate mode, each line is passed through
											// Hangul2Roman before it is displayed.
											if (GomAudioPreferences.getLyricsTranslateMode(application)) {
												Hangul2Roman hangul2Roman = new Hangul2Roman();
												lyricsSource = hangul2Roman.convertRomanString(lyricsSource);
												lyricsTarget = hangul2Roman.convertRomanString(lyricsTarget);
												lyricsPrev = hangul2Roman.convertRomanString(lyricsPrev);
											} 
											// When the first line is flagged bold, a bold span
											// covers the whole string. Only this first line can
											// carry styling.
											SpannableString spannableString = new SpannableString(lyricsSource);
											if (isBoldSource) {
												StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
												spannableString.setSpan(boldStyle, 0, spannableString.length(), 0);
											}
											for (int n=0, size=fullViews.length; n<size; n++) {
												if (hasSyncLyricsTextView(fullViews[n])) {
													fullViews[n].setTextViewText(R.id.txt_widget20_synclyrics1, spannableString);
													fullViews[n].setTextViewText(R.id.txt_widget20_synclyrics2, lyricsTarget);
													fullViews[n].setTextViewText(R.id.txt_widget20_synclyrics3, lyricsPrev);
													fullViews[n].setViewVisibility(R.id.txt_widget20_synclyrics1, View.VISIBLE);
													fullViews[n].setViewVisibility(R.id.txt_widget20_synclyrics2, View.VISIBLE);
													// A bold first line also gets the highlight colour.
													// The color is set again on every update so a reused
													// view never keeps the previous state.
													if (isBoldSource) {
														fullViews[n].setTextColor(R.id.txt_widget20_synclyrics1, context.getResources().getColor(R.color.baby_blue_100_39fffe));
													} else {
														fullViews[n].setTextColor(R.id.txt_widget20_synclyrics1, context.getResources().getColor(R.color.white_100_ffffff));
													}
													fullViews[n].setTextColor(R.id.txt_widget20_synclyrics2, context.getResources().getColor(R.color.white_100_ffffff));
													fullViews[n].setTextColor(R.id.txt_widget20_synclyrics3, context.getResources().getColor(R.color.white_100_ffffff));
													// The third line is single-line while lyrics are
													// shown. setErrorMessage turns this off so long
													// messages can wrap, so each path sets the property
													// itself.
													fullViews[n].setBoolean(R.id.txt_widget20_synclyrics3, "setSingleLine", true);
												}
											}
										} else if (lyricsCount == 1) {	//가사 텍스트를 가져오지 못한 경우
											setErrorMessage(context, fullViews, queueId, false, false, context.getString(R.string.synclyrics_request_error));
										} else {
											setErrorMessage(context, fullViews, queueId, false, false, null);
										}
									} catch (Exception e) {
									}
								} else {		//LRC 자체가 찾을 수 없는 경우
									setErrorMessage(context, fullViews, queueId, false, false, null);
								}
							}
						} else {		//가사 정책. Library 가 아닌 경우
							setErrorMessage(context, fullViews, queueId, false, false, null);
						}
					} else {	//가사 재생 사용하지 않는 경우
						// The queue id passed here does not matter, because setErrorMessage checks
						// the off flag first.
						setErrorMessage(context, fullViews, Constants.PLAYQUEUE_ID_LOCAL, true, false, null);
					}
				}
			}
		}
	}
	
	/**
	 * When message is empty, the text is chosen in this order: lyrics off, light music, a
	 * non-local queue, no network, then off Wi-Fi with mobile lyrics disabled, and otherwise not
	 * found. For example, a local queue on mobile data with mobile lyrics disabled gets the
	 * mobile-network-off string. The first two lines are cleared and hidden so only the message
	 * remains.
	 */
	private static void setErrorMessage(Context context, RemoteViews[] fullViews, int queueId, boolean isSyncLyricsOff, boolean isLightMusic, String message) {
		if (TextUtils.isEmpty(message)) {
			message = context.getString(isSyncLyricsOff == true ? R.string.player_synclyrics_used_off : (isLightMusic == true ? R.string.player_synclyrics_is_light_music : (queueId != Constants.PLAYQUEUE_ID_LOCAL ? R.string.player_synclyrics_not_supported_streaming : (!Utils.isNetworkAvailable(context) ? R.string.player_synclyrics_mobile_network : (!Utils.isWifiConnected(context) && !GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(context) ? R.string.player_synclyrics_mobile_network_off : R.string.player_synclyrics_not_exists)))));
		} 
		for (int n=0; n<fullViews.length; n++) {
			if (hasSyncLyricsTextView(fullViews[n])) {
				fullViews[n].setTextViewText(R.id.txt_widget20_synclyrics1, null);
				fullViews[n].setTextViewText(R.id.txt_widget20_synclyrics2, null);
				fullViews[n].setTextViewText(R.id.txt_widget20_synclyrics3, message);
				fullViews[n].setViewVisibility(R.id.txt_widget20_synclyrics1, View.GONE);
				fullViews[n].setViewVisibility(R.id.txt_widget20_synclyrics2, View.GONE);
				fullViews[n].setViewVisibility(R.id.txt_widget20_synclyrics3, View.VISIBLE);
				fullViews[n].setTextColor(R.id.txt_widget20_synclyrics1, context.getResources().getColor(R.color.white_100_ffffff));
				fullViews[n].setTextColor(R.id.txt_widget20_synclyrics2, context.getResources().getColor(R.color.white_100_ffffff));
				fullViews[n].setTextColor(R.id.txt_widget20_synclyrics3, context.getResources().getColor(R.color.white_100_ffffff));
				fullViews[n].setBoolean(R.id.txt_widget20_synclyrics3, "setSingleLine", false);
			}
		}
	}
	
	/**
	 * Maps the stored preference 0, 1 or 2 to 10, 12 or 14 and the matching zoom drawable. Any
	 * other value keeps size 10 and the base drawable. The single-argument setTextSize takes sp
	 * units. The size is applied to every view, whether or not it shows lyrics.
	 */
	public static void setSyncLyricsFontSize(Context context, RemoteViews[] fullViews) {
		if (fullViews != null) {
			try {
				int lyricsFontSize = GomAudioPreferences.getAppwidgetSyncLyricsFontSize(context);
				float fontSize = 10.0f;
				int lyricsDrawable = R.drawable.g20_btn_sync_lyrics_zoom_widget;
				switch (lyricsFontSize) {
				case 0:	//가사 표시 크기 기본 10(0)
					fontSize = 10;
					lyricsDrawable = R.drawable.g20_btn_sync_lyrics_zoom_widget;
					break;
				case 1:	//가사 표시 크기 12(1)
					fontSize = 12;
					lyricsDrawable = R.drawable.g20_btn_sync_lyrics_zoom2_widget;
					break;
				case 2:	//가사 표시 크기 14(2)
					fontSize = 14;
					lyricsDrawable = R.drawable.g20_btn_sync_lyrics_zoom4_widget;
					break;
				}

				// Without a service, the local queue is assumed, so the font button stays visible.
				int queueId = Constants.PLAYQUEUE_ID_LOCAL;
				GomAudioApplication application = (GomAudioApplication) context.getApplicationContext();
				if (application != null) {
					AudioServiceInterface audioService = application.getServiceInterface();
					if (audioService != null) {
						queueId = audioService.getQueueId();
					}
				}
				
				for (int n=0; n<fullViews.length; n++) {
					fullViews[n].setFloat(R.id.txt_widget20_synclyrics1, "setTextSize", fontSize);
					fullViews[n].setFloat(R.id.txt_widget20_synclyrics2, "setTextSize", fontSize);
					fullViews[n].setFloat(R.id.txt_widget20_synclyrics3, "setTextSize", fontSize);
					fullViews[n].setImageViewResource(R.id.btn_widget20_font_size, lyricsDrawable);
					// The font button is shown only on the local queue, the only queue that can
					// show lyrics. It is INVISIBLE rather than GONE, so the layout does not shift.
					if (queueId == Constants.PLAYQUEUE_ID_LOCAL) {
						fullViews[n].setViewVisibility(R.id.btn_widget20_font_size, View.VISIBLE);
					} else {
						fullViews[n].setViewVisibility(R.id.btn_widget20_font_size, View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				// Exceptions are only logged, so views handled before the failure keep the new
				// size while later ones keep the old size.
				e.printStackTrace();
			}
		}
	}
}
