/*
 * Gathers shared constant values in one interface. These are action strings for a service and for
 * broadcasts, the data keys sent with broadcasts, string keys, integer codes for repeat modes,
 * lock states and play queues, queue tag strings, and a playback state enum with fixed int codes.
 * Interface fields and nested types are implicitly public and static, and the fields are also
 * final, so they are read as Constants.X or Constants.BroadcastActions.X without an instance.
 * Nothing here holds mutable state; the only value computed at run time is the formatted update
 * address.
 */
package com.solnezo.cloude.share.api;

import java.util.Locale;

public interface Constants {

	public static final String GO_DRAWER_MENU = "go_drawer_menu";
	
	public static final String UPDATE_URL_DEBUG = "http://updates.vendor.example/gomaudio/gml.xml";
	/**
	 * Built once at class initialization with String.format. The only specifier is %s, so the
	 * default locale does not change the result, and the fixed market value is put into the query
	 * string.
	 */
	public static final String UPDATE_URL = String.format(Locale.getDefault(),
			"http://api.vendor.example/auth/auth.gom?apptype=1&ostype=0&market=%s&devicemodel=android",
			"playstore");

	public static final String LANGUAGE_CHECK_URL = "http://ipcheck.vendor.example/checkip.php";

	public static final int ID_NOTIFICATON = 10101;
	/** 현재 음원 재생의 상태 값 */
	public enum State {
		Retrieving(0), //
		Stopped(1), //
		Preparing(2), //
		Playing(3), //
		Paused(4), //
		Buffering(5);

		/**
		 * The explicit code is kept apart from ordinal(), so reordering the constants would not
		 * change the number a caller stores; each code equals its position for now, e.g.
		 * Playing.value() is 3.
		 */
		private final int value;

		State(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	/**
	 * Lock 상태 값
	 */
	class LockState {
		/**
		 * A class nested in an interface is implicitly public and static; this one holds only
		 * these two int codes.
		 */
		public static final int LOCK = 0;
		public static final int UNLOCK = 1;
	}

	/** 음원 재생 완료후 다음 음원 재생 시 재생모드 */
	public static final int REPEAT_NONE = 0; // 전체 반복 해제
	/**
	 * The three repeat codes are consecutive ints from 0 to 2.
	 */
	public static final int REPEAT_ONE = 1; // 한곡 반복
	public static final int REPEAT_ALL = 2; // 전체 구간 반복

	/** 플레이큐 */
	public static final int PLAYQUEUE_ID_LOCAL = 0;
	/**
	 * Queue ids run from 0 to 4 with no gaps. The name constants below are separate strings, and
	 * nothing here links an id to a name.
	 */
	public static final int PLAYQUEUE_ID_PODCAST = 1;
	public static final int PLAYQUEUE_ID_CLOUD = 2;
	public static final int PLAYQUEUE_ID_MUSICCAST = 3;
	public static final int PLAYQUEUE_ID_ONTHEME = 4;

	/**
	 * The five queue names share one prefix and match the five ids above in count.
	 */
	public static final String PLAYQUEUE_NAME_LOCAL = "goma_playqueue_local";
	public static final String PLAYQUEUE_NAME_PODCAST = "goma_playqueue_podcast";
	public static final String PLAYQUEUE_NAME_UPLUSBOX = "goma_playqueue_uplusbox";
	public static final String PLAYQUEUE_NAME_MUSICCAST = "goma_playqueue_musiccast";
	public static final String PLAYQUEUE_NAME_ONTHEME = "goma_playqueue_ontheme";

	/**
	 * PlayQueue Info
	 */
	public static final String LAST_PLAY_ITEM_ID = "goma_last_play_item_id";
	public static final String LAST_PLAY_ITEM_POSITION = "goma_last_play_item_position";
	/**
	 * LAST_PLAY_TIME holds a string ending in _position, while LAST_PLAY_ITEM_POSITION ends in
	 * _item_position, so the two keys stay distinct despite the similar wording.
	 */
	public static final String LAST_PLAY_TIME = "goma_last_play_position";

	/**
	 * 현재 화면에 대한 설정값 KEY
	 */
	public static final String SHOW_PLAYER = "show_player";
	/**
	 * Each key string is its constant name in lower case.
	 */
	public static final String SHOW_SYNC_LYRICS = "show_sync_lyrics";

	/**
	 * 사용자의 화면에 대한 마지막 네비게이션 방식
	 */
	public static final String NAVIGATE_BY_USER = "navigate_by_user";

	/**
	 * Serivce Actions
	 **/
	public interface ServiceActions {
		/**
		 * Every service action shares one dotted prefix and ends with its constant name, so the
		 * suffix tells the actions apart. Interface fields need no modifiers to be public static
		 * final.
		 */
		String PLAY = "com.solnezo.gomaudio.service.action.PLAY";
		String PAUSE = "com.solnezo.gomaudio.service.action.PAUSE";
		String UPDATE_NOTIFICATION_BAR = "com.solnezo.gomaudio.service.action.UPDATE_NOTIFICATION_BAR";

		String QUICKPLAY_NEXT = "com.solnezo.gomaudio.service.action.QUICKPLAY_NEXT";
		String STOP = "com.solnezo.gomaudio.service.action.STOP";
		String STOP_SOFT = "com.solnezo.gomaudio.service.action.STOP_SOFT";
		String NEXT = "com.solnezo.gomaudio.service.action.NEXT";
		String PREV = "com.solnezo.gomaudio.service.action.PREV";
		String TOGGLE_PLAYBACK = "com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK";
		String TOGGLE_SHUFFLE = "com.solnezo.gomaudio.service.action.TOGGLE_SHUFFLE";
		String TOGGLE_REPEAT = "com.solnezo.gomaudio.service.action.TOGGLE_REPEAT";
		String CHECK_NOTIFY = "com.solnezo.gomaudio.service.action.CHECK_NOTIFY";
		String SEEK = "com.solnezo.gomaudio.service.action.SEEK";
		String LIKE_SONG = "com.solnezo.gomaudio.service.action.LIKE_SONG";
		String QUICKPLAY1 = "com.solnezo.gomaudio.service.action.QUICKPLAY1";
		String QUICKPLAY2 = "com.solnezo.gomaudio.service.action.QUICKPLAY2";
		String HEADSET_PLUG = "com.solnezo.gomaudio.service.action.HEADSET_PLUG";
		String FLOATING_LYRICS = "com.solnezo.gomaudio.service.action.FLOATING_LYRICS";
		String FLOATING_LYRICS_UNLOCK = "com.solnezo.gomaudio.service.action.FLOATING_LYRICS_UNLOCK";
		String FONTSIZE_CHANGE = "com.solnezo.gomaudio.service.action.FONTSIZE_CHANGE";

		/*
		 * Service KEY
		 */
		public String KEY_SEEK_POS = "seek_position";
	}

	/**
	 * BROADCAST ACTIONS
	 */
	public interface BroadcastActions {
		// Broadcast actions
		String PLAYSTATE_CHANGED = "com.solnezo.gomaudio.service.broadcast.playstate_changed";
		/**
		 * Broadcast actions use their own prefix, separate from the service actions, so the two
		 * groups never share a string.
		 */
		String REPEATMODE_CHANGED = "com.solnezo.gomaudio.service.broadcast.repeatmode_changed";
		String SHUFFLE_CHANGED = "com.solnezo.gomaudio.service.broadcast.shuffle_changed";
		String META_CHANGED = "com.solnezo.gomaudio.service.broadcast.meta_changed";
		String QUEUE_CHANGED = "com.solnezo.gomaudio.service.broadcast.queue_changed";
		String QUEUE_MODIFIED = "com.solnezo.gomaudio.service.broadcast.queue_modified";
		String UPDATE_QUICKPLAY = "com.solnezo.gomaudio.service.broadcast.update_quickplay";
		String UPDATE_APPWIDGET_SETTINGS = "com.solnezo.gomaudio.service.broadcast.update_appwidget_settings";
		String UPDATE_APPWIDGET_FONTSIZE = "com.solnezo.gomaudio.service.broadcast.update_appwidget_fontsize";
		String UPDATE_FLOATING_LYRICS_SETTINGS = "com.solnezo.gomaudio.service.broadcast.update_floating_lyrics_settings";
		String PLAYBACK_COMPLETE = "com.solnezo.gomaudio.service.broadcast.playback_complete";
		String PLAYBACK_ERROR = "com.solnezo.gomaudio.service.broadcast.playback_error";
		String SYNC_LYRICS_REQUEST = "com.solnezo.gomaudio.service.broadcast.sync_lyrics_request";
		String SYNC_LYRICS_RESPONSE = "com.solnezo.gomaudio.service.broadcast.sync_lyrics_response";
		String SYNC_LYRICS_UPDATE = "com.solnezo.gomaudio.service.broadcast.sync_lyrics_update";
		String SERVICE_CREATED = "com.solnezo.gomaudio.service.broadcast.service_created";
		/**
		 * This action's suffix is editor_sync_lyrics, not its constant name, and it is the same
		 * text as KEY_EDITOR_SYNC_LYRICS below.
		 */
		String CHANGE_EDITOR_SYNC_LYRICS = "com.solnezo.gomaudio.service.broadcast.editor_sync_lyrics";
		String CHANGE_PLAYER_THEME = "com.solnezo.gomaudio.service.broadcast.change_player_theme";
		/**
		 * These last three suffixes are upper case while the ones above are lower case, and string
		 * comparison is case-sensitive, so they must be matched exactly.
		 */
		String NOTIFY_REGISTER = "com.solnezo.gomaudio.service.broadcast.NOTIFY_REGISTER";
		String TIMER_REGISTER = "com.solnezo.gomaudio.service.broadcast.TIMER_REGISTER";
		String STREAMING_ALERT = "com.solnezo.gomaudio.service.broadcast.STREAMING_ALERT";

		// Widget update actions
		String UPDATE_WIDGET_SKIN = "com.solnezo.gomaudio.widget.broadcast.update_widget_skin";

		// Broadcast additional data keys
		String KEY_STATE = "state";
		/**
		 * Data keys are short plain strings without the dotted prefix the actions carry.
		 */
		String KEY_SHUFFLE = "shuffle";
		String KEY_REPEATMODE = "repeatmode";
		String KEY_ID = "id";
		String KEY_QUEUE_ID = "play_queue_id";
		String KEY_TRACK = "track";
		String KEY_ARTIST = "artist";
		String KEY_ARTISTID = "artistid";
		String KEY_ALBUM = "album";
		String KEY_ALBUMID = "albumid";
		String KEY_DURATION = "duration";

		String KEY_POSITION = "position";
		String KEY_PLAYING = "playing";
		String KEY_DATA_SOURCE_PATH = "data_source_path";
		String KEY_EDITOR_SYNC_LYRICS = "editor_sync_lyrics";
		String KEY_ERROR_COUNT = "error_count";
	}

	/**
	 * PLAY QUEUE TAGS
	 */
	public interface PlayQueueTags {
		/**
		 * Values ending in an underscore are prefixes that get an identifier appended, e.g.
		 * ALBUM_PREFIX + 42 gives "queue_tag_media_album_42". ONTHEME_GROUP also ends in an
		 * underscore even though its name lacks PREFIX.
		 */
		String MY_LIST_PREFIX = "queue_tag_my_list_";
		String PODCAST_CHANNEL_PREFIX = "queue_tag_podcast_channel_";
		String EPISODE_LIBRARY = "queue_tag_episode_library";
		String EPISODE_LAST_PLAYED = "queue_tag_episode_last_played";
		String MEDIA_ALL = "queue_tag_media_all";
		String ALBUM_PREFIX = "queue_tag_media_album_";
		String ARTIST_PREFIX = "queue_tag_media_artist_";
		String FODER_PREFIX = "queue_tag_media_folder_";
		String ONTHEME_GROUP = "queue_tag_ontheme_group_";
		/**
		 * The remaining tags are complete strings that are used as they are.
		 */
		String LIKE_SONGS = "queue_tag_like_songs";
		String RECENTLY_PLAYED_SONGS = "queue_tag_recently_played_songs";
		String RECENTLY_ADDED_SONGS = "queue_tag_recently_added_songs";
		String MANY_PLAYED_SONGS = "queue_tag_many_played_songs";
	}
}
