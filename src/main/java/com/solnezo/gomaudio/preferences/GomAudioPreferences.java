/*
 * Keeps the app's settings and remembered state as static getters and setters over the default
 * SharedPreferences, with one private key constant per value. Every method first resolves the
 * store through getPreferences. It then either reads with a fallback default, or opens an editor,
 * writes the value and calls apply, so later reads see the new value at once. Keys ending in an
 * underscore are prefixes that a caller-supplied suffix completes, which gives one entry per
 * playlist, category, channel, cloud, permission or song. setGOMlabUserInfo, setReferrerData and
 * the JSON-serialized ad info write several related entries, or a whole object, in one apply. The
 * methods share no state beyond the preference file, so they can be called in any order from any
 * component that has a Context.
 */
package com.solnezo.gomaudio.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnezo.gomaudio.ads.PackageInstalledReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings and remembered state, kept in the default SharedPreferences.
 * Every value is read back under the key it is written with.
 */
public class GomAudioPreferences {

    /** Default colour of the player theme (the app's base colour). */
    private static final int DEFAULT_THEME_COLOR = 0xFF1A9D9A;

    /**
     * Each key string is the name stored in the preference file. Renaming one leaves the values
     * already saved under the old name unread. Because the constants are private, every read and
     * write goes through a method of this class.
     */
    private static final String KEY_APP_LANGUAGE = "app_language";
    private static final String KEY_APP_THEME = "app_theme";
    private static final String KEY_APP_LANDSCAPE_THEME = "app_landscape_theme";
    private static final String KEY_APP_THEME_COLOR = "app_theme_color";
    private static final String KEY_APP_THEME_COLOR_TYPE = "app_theme_color_type";
    private static final String KEY_APP_THEME_SATURATION = "app_theme_saturation";
    private static final String KEY_APP_THEME_SYNC_LYRICS_VIEW_TOP_MARGIN = "app_theme_sync_lyrics_view_top_margin";
    private static final String KEY_PLAYER_THEME = "player_theme";
    private static final String KEY_LOCK_SCREEN_INDEX = "lock_screen_index";
    private static final String KEY_KEEP_SCREEN_BY_PLAYER = "keep_screen_by_player";
    private static final String KEY_KEEP_SCREEN_BY_LOCK_SCREEN = "keep_screen_by_lock_screen";
    private static final String KEY_GESTURE_REMOVE = "gesture_remove";
    private static final String KEY_MUSIC_SORT_MODE = "music_sort_mode";
    private static final String KEY_PLAYLIST_SORT_MODE = "playlist_sort_mode";
    private static final String KEY_LAST_MY_SONG_TAB_POSITION = "last_my_song_tab_position";
    private static final String KEY_LAST_USED_PLAY_LIST = "last_used_play_list";
    private static final String KEY_LATEST_VERSION = "latest_version";
    private static final String KEY_REWARD_BUTTON = "reward_button";
    private static final String KEY_REWARD_AD = "reward_ad";
    private static final String KEY_INTERSTITIAL_AD = "interstitial_ad";
    private static final String KEY_REMOVE_AD = "remove_ad";
    private static final String KEY_REMOVE_AD_DATE = "remove_ad_date";
    private static final String KEY_SHOWN_TUTORIAL = "shown_tutorial";
    private static final String KEY_SHOWN_LOGIN = "shown_login";
    private static final String KEY_SHOWN_POPUP_AD = "shown_popup_ad";
    private static final String KEY_NOTI_PRIVACY_AGREE = "noti_privacy_agree";
    private static final String KEY_MENU_NOTY_SHOW = "menu_noty_show";
    private static final String KEY_NOTI_MARKETING = "noti_marketing";
    private static final String KEY_APP_LOG_GUID = "app_log_guid";
    private static final String KEY_GOMLAB_AUTO_LOGIN = "gomlab_auto_login";
    private static final String KEY_GOMLAB_GSI = "gomlab_gsi";
    private static final String KEY_GOMLAB_NICK_NAME = "gomlab_nick_name";
    private static final String KEY_GOMLAB_PROFILE_URL = "gomlab_profile_url";
    private static final String KEY_GOMLAB_EMAIL = "gomlab_email";
    /**
     * Read by getGOMlabUserId and written only by setGOMlabUserInfo, together with the other
     * profile keys.
     */
    private static final String KEY_GOMLAB_USER_ID = "gomlab_user_id";
    private static final String KEY_SYNC_LYRICS_USED = "sync_lyrics_used";
    private static final String KEY_SYNC_LYRICS_ALIGN = "sync_lyrics_align";
    private static final String KEY_SYNC_LYRICS_MOBILE_NETWORK_ENABLED = "sync_lyrics_mobile_network_enabled";
    private static final String KEY_LYRIC_SIZE = "lyric_size";
    private static final String KEY_LYRICS_TRANSLATE_MODE = "lyrics_translate_mode";
    private static final String KEY_SYNC_LYRICS_REGISTERED_COOKIE = "sync_lyrics_registered_cookie";
    private static final String KEY_FLOATING_LYRICS_FONT_SIZE = "floating_lyrics_font_size";
    private static final String KEY_FLOATING_LYRICS_TRANSPARENT = "floating_lyrics_transparent";
    private static final String KEY_APPWIDGET_SYNC_LYRICS_FONT_SIZE = "appwidget_sync_lyrics_font_size";
    private static final String KEY_APPWIDGET_SETTINGS = "appwidget_settings";
    private static final String KEY_BASS_PLAYER_SUPPORTED = "bass_player_supported";
    private static final String KEY_FADE_IN_OUT = "fade_in_out";
    private static final String KEY_REPEAT_STATE = "repeat_state";
    private static final String KEY_SHUFFLE_ENABLED = "shuffle_enabled";
    private static final String KEY_LAST_PLAY_ID = "last_play_id";
    private static final String KEY_LAST_PLAY_ITEM_POSITION = "last_play_item_position";
    private static final String KEY_LAST_PLAY_TIME = "last_play_time";
    private static final String KEY_LAST_SELECTED_PLAY_QUEUE_ID = "last_selected_play_queue_id";
    private static final String KEY_SECTION_REPEAT = "section_repeat";
    private static final String KEY_SECTION_REPEAT_START_POSITION = "section_repeat_start_position";
    private static final String KEY_SECTION_REPEAT_END_POSITION = "section_repeat_end_position";
    private static final String KEY_MOBILE_NETWORK_ENABLED = "mobile_network_enabled";
    private static final String KEY_PLAY_WHEN_HEADSET_PLUGGED = "play_when_headset_plugged";
    private static final String KEY_STOP_WHEN_HEADSET_UNPLUGGED = "stop_when_headset_unplugged";
    private static final String KEY_BLUETOOTH_CAR_AUDIO_AUTO_PLAY_DISABLE = "bluetooth_car_audio_auto_play_disable";
    private static final String KEY_BLUETOOTH_CAR_AUDIO_AUTO_PLAY_EVENT_SKIP = "bluetooth_car_audio_auto_play_event_skip";
    private static final String KEY_EXTERNAL_SOUND_CONTROL = "external_sound_control";
    private static final String KEY_AUTOPLAY_APP_IS_RUN = "autoplay_app_is_run";
    private static final String KEY_NOTIFICATION_LARGE_PLAYER = "notification_large_player";
    private static final String KEY_NOTIFY_GOMPOD_USED = "notify_gompod_used";
    private static final String KEY_NOTIFY_MUSICCAST_USED = "notify_musiccast_used";
    private static final String KEY_QUICK_PLAY_LIST = "quick_play_list";
    private static final String KEY_QUICK_PLAY_LIST_INDEX_WIDGET = "quick_play_list_index_widget";
    private static final String KEY_TIMER_STARTED = "timer_started";
    private static final String KEY_TIMER_EXPIRED = "timer_expired";
    private static final String KEY_TIMER_PAUSED_EXPIRED = "timer_paused_expired";
    private static final String KEY_EFFECT_ENABLED = "effect_enabled";
    private static final String KEY_EFFECT_SPEED = "effect_speed";
    private static final String KEY_EFFECT_PITCH = "effect_pitch";
    private static final String KEY_EFFECT_REVERB_BASS_BOOST = "effect_reverb_bass_boost";
    private static final String KEY_EFFECT_REVERB_VIRTUALIZER = "effect_reverb_virtualizer";
    private static final String KEY_EFFECT_EQ_PRESET_INDEX = "effect_eq_preset_index";
    private static final String KEY_EFFECT_EQ_CUSTOM_PRESET_INDEX = "effect_eq_custom_preset_index";
    private static final String KEY_EFFECT_EQ_CUSTOM_PRESET = "effect_eq_custom_preset";
    private static final String KEY_EFFECT_BASS_EQ_PRESET_INDEX = "effect_bass_eq_preset_index";
    private static final String KEY_EFFECT_BASS_EQ_CUSTOM_PRESET_INDEX = "effect_bass_eq_custom_preset_index";
    private static final String KEY_EFFECT_BASS_EQ_CUSTOM_PRESET = "effect_bass_eq_custom_preset";
    private static final String KEY_EFFECT_BASS_REVERB_FREEVERB_PRESET_INDEX = "effect_bass_reverb_freeverb_preset_index";
    private static final String KEY_EFFECT_BASS_REVERB_FREEVERB_CUSTOM_PRESET_INDEX = "effect_bass_reverb_freeverb_custom_preset_index";
    private static final String KEY_EFFECT_BASS_REVERB_FREEVERB_CUSTOM_PRESET = "effect_bass_reverb_freeverb_custom_preset";
    private static final String KEY_EFFECT_BASS_REVERB_BALANCE = "effect_bass_reverb_balance";
    private static final String KEY_EFFECT_BASS_REVERB_BASS_BOOST = "effect_bass_reverb_bass_boost";
    private static final String KEY_EFFECT_BASS_REVERB_PREAMP = "effect_bass_reverb_preamp";
    private static final String KEY_EFFECT_BASS_REVERB_VIRTUALIZER = "effect_bass_reverb_virtualizer";
    private static final String KEY_EFFECT_BASS_REVERB_TEMPO = "effect_bass_reverb_tempo";
    private static final String KEY_EFFECT_BASS_REVERB_PITCH = "effect_bass_reverb_pitch";
    private static final String KEY_GD_ACCOUNT = "gd_account";
    private static final String KEY_GD_ACCESS_TOKEN = "gd_access_token";
    private static final String KEY_ONEDRIVE_ACCOUNT = "onedrive_account";
    private static final String KEY_ONEDRIVE_LOGIN_STATUS = "onedrive_login_status";
    private static final String KEY_LAST_TIME_FOR_UBOX_AD = "last_time_for_ubox_ad";
    private static final String KEY_LAST_TIME_FOR_UBOX_SESSION = "last_time_for_ubox_session";
    private static final String KEY_PODCAST_CATEGORY_SELECTED_POSITION = "podcast_category_selected_position";
    private static final String KEY_PODCAST_FAVORITE_SYNCED = "podcast_favorite_synced";
    private static final String KEY_MUSICCAST_FAVORITE_SYNCED = "musiccast_favorite_synced";
    private static final String KEY_ONTHEME_MAIN_LAST_UPDATE_TIME = "ontheme_main_last_update_time";
    private static final String KEY_ONTHEME_NEWS_LAST_UPDATE_TIME = "ontheme_news_last_update_time";
    private static final String KEY_ONTHEME_TAG_LAST_UPDATE_TIME = "ontheme_tag_last_update_time";
    private static final String KEY_ONTHEME_FAVORITE_SYNCED = "ontheme_favorite_synced";
    private static final String KEY_YOUTUBE_SEARCH_LAST_KEYWORD = "youtube_search_last_keyword";
    private static final String KEY_YOUTUBE_SEARCH_MUSIC_ONLY = "youtube_search_music_only";
    private static final String KEY_YOUTUBE_SEARCH_SORT = "youtube_search_sort";
    /**
     * Keys ending in an underscore are prefixes completed by a method argument. For example,
     * KEY_HIDDEN_PLAY_LIST plus "rock" is stored as hidden_play_list_rock, and
     * KEY_CLOUD_LAST_UPDATE_TIME plus 2 as cloud_last_update_time_2.
     */
    private static final String KEY_PERMISSION_ALERT = "permission_alert_";
    private static final String KEY_HIDDEN_PLAY_LIST = "hidden_play_list_";
    private static final String KEY_CLOUD_LAST_UPDATE_TIME = "cloud_last_update_time_";
    private static final String KEY_PODCAST_CATEGORY_SELECTED = "podcast_category_selected_";
    private static final String KEY_PODCAST_TOP_LIST_LAST_UPDATE_TIME = "podcast_top_list_last_update_time_";
    private static final String KEY_PODCAST_EPISODE_LIST_LAST_UPDATE_TIME = "podcast_episode_list_last_update_time_";
    private static final String KEY_ONTHEME_POPULAR_LAST_UPDATE_TIME = "ontheme_popular_last_update_time_";
    private static final String KEY_GOMLAB_SNS_FROM = "gomlab_sns_from";
    private static final String KEY_SYNC_LYRICS_REGIST_TIME = "sync_lyrics_regist_time_";
    private static final String KEY_RATE_THIS_APP_CONFIRMED = "rate_this_app_confirmed";
    private static final String KEY_RATE_THIS_APP_LATER_TIME = "rate_this_app_later_time";
    private static final String KEY_GOMMIX_POPUP_NOT_SHOW_DATE = "gommix_popup_not_show_date";
    private static final String KEY_REFERRER_DATA = "referrer_data";
    private static final String KEY_REFERRER = "referrer_";
    private static final String KEY_REQUESTED_AD_INFO = "requested_ad_info";
    private static final String KEY_MUSICCAST_24HOUR_LAST_UPDATE_TIME = "musiccast_24hour_last_update_time";
    private static final String KEY_MUSICCAST_GOMDJ_LAST_UPDATE_TIME = "musiccast_gomdj_last_update_time";

    /** Podcast store countries, in the order of getCountryState: kr, jp, us, cn, tw, ru, es, th. */
    private static final String[] PODCAST_COUNTRIES = {"KR", "JP", "US", "CN", "TW", "RU", "ES", "TH"};

    /**
     * The private constructor means no instance is created; only the static methods are used.
     */
    private GomAudioPreferences() {
    }

    private static SharedPreferences getPreferences(Context context) {
        // The application context is used when it exists, so the same store comes back whichever
        // Activity, Service or receiver passes itself in. A context whose getApplicationContext
        // returns null is used directly.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static int getAppLanguage(Context context) {
        // Nothing is cached in this class. The value is read from the store on every call, so a
        // change written through any setter is seen on the next call.
        return getPreferences(context).getInt(KEY_APP_LANGUAGE, 0);
    }

    public static void setAppLanguage(Context context, int value) {
        // apply updates the in-memory store at once and writes the file in the background, so a
        // following get sees the new value even before it reaches disk.
        getPreferences(context).edit().putInt(KEY_APP_LANGUAGE, value).apply();
    }

    public static int getAppTheme(Context context) {
        // Reads 0 until setAppTheme stores another value. The meaning of each number belongs to
        // the callers.
        return getPreferences(context).getInt(KEY_APP_THEME, 0);
    }

    public static void setAppTheme(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_APP_THEME, value).apply();
    }

    public static int getAppLandscapeTheme(Context context) {
        // The landscape theme has its own key, so changing it leaves the value from getAppTheme as
        // it was.
        return getPreferences(context).getInt(KEY_APP_LANDSCAPE_THEME, 0);
    }

    public static void setAppLandscapeTheme(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_APP_LANDSCAPE_THEME, value).apply();
    }

    public static int getAppThemeColor(Context context) {
        // The fallback is DEFAULT_THEME_COLOR rather than 0. As an ARGB int, 0 would be fully
        // transparent black.
        return getPreferences(context).getInt(KEY_APP_THEME_COLOR, DEFAULT_THEME_COLOR);
    }

    public static void setAppThemeColor(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_APP_THEME_COLOR, value).apply();
    }

    public static int getAppThemeColorType(Context context) {
        // The color type is stored apart from the color itself, so changing one does not reset the
        // other.
        return getPreferences(context).getInt(KEY_APP_THEME_COLOR_TYPE, 0);
    }

    public static void setAppThemeColorType(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_APP_THEME_COLOR_TYPE, value).apply();
    }

    public static int getAppThemeSaturation(Context context) {
        // An unset saturation reads as 25.
        return getPreferences(context).getInt(KEY_APP_THEME_SATURATION, 25);
    }

    public static void setAppThemeSaturation(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_APP_THEME_SATURATION, value).apply();
    }

    public static int getAppThemeSyncLyricsViewTopMargin(Context context) {
        return getPreferences(context).getInt(KEY_APP_THEME_SYNC_LYRICS_VIEW_TOP_MARGIN, 0);
    }

    public static boolean getPlayerTheme(Context context) {
        // Unlike most flags here, the player theme reads as true when unset.
        return getPreferences(context).getBoolean(KEY_PLAYER_THEME, true);
    }

    public static int getLockScreenIndex(Context context) {
        // The lock screen index starts at 1, not 0.
        return getPreferences(context).getInt(KEY_LOCK_SCREEN_INDEX, 1);
    }

    public static void setLockScreenIndex(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_LOCK_SCREEN_INDEX, value).apply();
    }

    public static boolean getKeepScreenByPlayer(Context context) {
        // The two keep-screen flags, for the player and for the lock screen, are independent keys,
        // and both read as false when unset.
        return getPreferences(context).getBoolean(KEY_KEEP_SCREEN_BY_PLAYER, false);
    }

    public static void setKeepScreenByPlayer(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_KEEP_SCREEN_BY_PLAYER, value).apply();
    }

    public static boolean getKeepScreenByLockScreen(Context context) {
        return getPreferences(context).getBoolean(KEY_KEEP_SCREEN_BY_LOCK_SCREEN, false);
    }

    public static void setKeepScreenByLockScreen(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_KEEP_SCREEN_BY_LOCK_SCREEN, value).apply();
    }

    public static boolean getGestureRemove(Context context) {
        // Reads false until setGestureRemove stores true.
        return getPreferences(context).getBoolean(KEY_GESTURE_REMOVE, false);
    }

    public static void setGestureRemove(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_GESTURE_REMOVE, value).apply();
    }

    public static int getMusicSortMode(Context context) {
        // Music and playlist sort modes are separate keys, and both start at 0.
        return getPreferences(context).getInt(KEY_MUSIC_SORT_MODE, 0);
    }

    public static void setMusicSortMode(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_MUSIC_SORT_MODE, value).apply();
    }

    public static int getPlaylistSortMode(Context context) {
        return getPreferences(context).getInt(KEY_PLAYLIST_SORT_MODE, 0);
    }

    public static void setPlaylistSortMode(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_PLAYLIST_SORT_MODE, value).apply();
    }

    public static int getLastMySongTabPosition(Context context) {
        // The remembered tab position reads 0 before any tab has been stored.
        return getPreferences(context).getInt(KEY_LAST_MY_SONG_TAB_POSITION, 0);
    }

    public static void setLastMySongTabPosition(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_LAST_MY_SONG_TAB_POSITION, value).apply();
    }

    public static String getLastUsedPlayList(Context context) {
        // Returns null, not an empty string, when no playlist has been stored.
        return getPreferences(context).getString(KEY_LAST_USED_PLAY_LIST, null);
    }

    public static void setLastUsedPlayList(Context context, String value) {
        getPreferences(context).edit().putString(KEY_LAST_USED_PLAY_LIST, value).apply();
    }

    public static String getLatestVersion(Context context) {
        // null until setLatestVersion has run.
        return getPreferences(context).getString(KEY_LATEST_VERSION, null);
    }

    public static void setLatestVersion(Context context, String value) {
        getPreferences(context).edit().putString(KEY_LATEST_VERSION, value).apply();
    }

    public static void setRewardButton(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_REWARD_BUTTON, value).apply();
    }

    public static void setRewardAd(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_REWARD_AD, value).apply();
    }

    public static void setInterstitialAd(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_INTERSTITIAL_AD, value).apply();
    }

    public static int getRemoveAd(Context context) {
        // The remove-ad value is an int that reads 0 until setRemoveAd stores another.
        return getPreferences(context).getInt(KEY_REMOVE_AD, 0);
    }

    public static void setRemoveAd(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_REMOVE_AD, value).apply();
    }

    public static String getRemoveAdDate(Context context) {
        return getPreferences(context).getString(KEY_REMOVE_AD_DATE, "");
    }

    public static boolean isShownTutorial(Context context) {
        // Stays false until setShownTutorial(context, true) runs.
        return getPreferences(context).getBoolean(KEY_SHOWN_TUTORIAL, false);
    }

    public static void setShownTutorial(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_SHOWN_TUTORIAL, value).apply();
    }

    public static void setShownLogin(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_SHOWN_LOGIN, value).apply();
    }

    public static void setShownPopupAD(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_SHOWN_POPUP_AD, value).apply();
    }

    public static void setNotiIPrivacyAgree(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_NOTI_PRIVACY_AGREE, value).apply();
    }

    public static void setMenuNotyIShow(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_MENU_NOTY_SHOW, value).apply();
    }

    public static void setNotiIMarketing(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_NOTI_MARKETING, value).apply();
    }

    public static String getAppLogGuid(Context context) {
        // The log GUID is null until one is stored, so the caller decides when to create it.
        return getPreferences(context).getString(KEY_APP_LOG_GUID, null);
    }

    public static void setAppLogGuid(Context context, String value) {
        getPreferences(context).edit().putString(KEY_APP_LOG_GUID, value).apply();
    }

    public static int isGOMlabAutoLogin(Context context) {
        // Returns the int autoLogin value stored by setGOMlabUserInfo, or 0 before any user info
        // has been stored.
        return getPreferences(context).getInt(KEY_GOMLAB_AUTO_LOGIN, 0);
    }

    public static void setGOMlabGsi(Context context, String value) {
        // The GSI is written on its own here and not by setGOMlabUserInfo, so the two can be
        // updated at different times.
        getPreferences(context).edit().putString(KEY_GOMLAB_GSI, value).apply();
    }

    public static String getGOMlabLoginGSI(Context context) {
        // Reads the key that setGOMlabGsi writes, and returns null when none is stored.
        return getPreferences(context).getString(KEY_GOMLAB_GSI, null);
    }

    public static String getGOMlabNickName(Context context) {
        // Nick name, profile URL and email are written together in setGOMlabUserInfo and read here
        // one at a time. Each is null until that call.
        return getPreferences(context).getString(KEY_GOMLAB_NICK_NAME, null);
    }

    public static String getGOMlabProfileUrl(Context context) {
        return getPreferences(context).getString(KEY_GOMLAB_PROFILE_URL, null);
    }

    public static String getGOMlabEmail(Context context) {
        return getPreferences(context).getString(KEY_GOMLAB_EMAIL, null);
    }

    public static long getGOMlabUserId(Context context) {
        // -1 means no stored user. The favorites screen treats only values above 0 as signed in.
        return getPreferences(context).getLong(KEY_GOMLAB_USER_ID, -1L);
    }

    public static boolean getSyncLyricsUsed(Context context) {
        // Sync lyrics read as enabled when the key is unset.
        return getPreferences(context).getBoolean(KEY_SYNC_LYRICS_USED, true);
    }

    public static void setSyncLyricsUsed(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_SYNC_LYRICS_USED, value).apply();
    }

    public static int getSyncLyricsAlign(Context context) {
        return getPreferences(context).getInt(KEY_SYNC_LYRICS_ALIGN, 0);
    }

    public static void setSyncLyricsAlign(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_SYNC_LYRICS_ALIGN, value).apply();
    }

    public static boolean isSyncLyricsMobileNetworkEnabled(Context context) {
        // Using the mobile network for sync lyrics reads as allowed when unset, while
        // isMobileNetworkEnabled reads as off. The two are separate keys.
        return getPreferences(context).getBoolean(KEY_SYNC_LYRICS_MOBILE_NETWORK_ENABLED, true);
    }

    public static void setSyncLyricsMobileNetworkEnabled(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_SYNC_LYRICS_MOBILE_NETWORK_ENABLED, value).apply();
    }

    public static float getLyricSize(Context context) {
        // Stored as a float, and an unset size reads as 14.
        return getPreferences(context).getFloat(KEY_LYRIC_SIZE, 14.0f);
    }

    public static void setLyricSize(Context context, float value) {
        getPreferences(context).edit().putFloat(KEY_LYRIC_SIZE, value).apply();
    }

    public static boolean getLyricsTranslateMode(Context context) {
        return getPreferences(context).getBoolean(KEY_LYRICS_TRANSLATE_MODE, false);
    }

    public static void setLyricsTranslateMode(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_LYRICS_TRANSLATE_MODE, value).apply();
    }

    public static void setSyncLyricsRegisteredCookie(Context context, String value) {
        getPreferences(context).edit().putString(KEY_SYNC_LYRICS_REGISTERED_COOKIE, value).apply();
    }

    public static int getFloatingLyricsSyncLyricsFontSize(Context context) {
        // The floating and widget lyric font sizes are separate int keys, and both read 0 when
        // unset.
        return getPreferences(context).getInt(KEY_FLOATING_LYRICS_FONT_SIZE, 0);
    }

    public static void setFloatingLyricsSyncLyricsFontSize(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_FLOATING_LYRICS_FONT_SIZE, value).apply();
    }

    public static int getFloatingLyricsSyncLyricsTransparent(Context context) {
        // An unset transparency reads as 128.
        return getPreferences(context).getInt(KEY_FLOATING_LYRICS_TRANSPARENT, 128);
    }

    public static void setFloatingLyricsSyncLyricsTransparent(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_FLOATING_LYRICS_TRANSPARENT, value).apply();
    }

    public static int getAppwidgetSyncLyricsFontSize(Context context) {
        return getPreferences(context).getInt(KEY_APPWIDGET_SYNC_LYRICS_FONT_SIZE, 0);
    }

    public static void setAppwidgetSyncLyricsFontSize(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_APPWIDGET_SYNC_LYRICS_FONT_SIZE, value).apply();
    }

    public static String getAppwidgetSettings(Context context) {
        // The widget settings are kept as one string whose format belongs to the caller, and null
        // means none is stored.
        return getPreferences(context).getString(KEY_APPWIDGET_SETTINGS, null);
    }

    public static void setAppwidgetSettings(Context context, String value) {
        getPreferences(context).edit().putString(KEY_APPWIDGET_SETTINGS, value).apply();
    }

    public static boolean isBASSPlayerSupported(Context context) {
        // Reads as true until setBASSPlayerSupported stores false.
        return getPreferences(context).getBoolean(KEY_BASS_PLAYER_SUPPORTED, true);
    }

    public static void setBASSPlayerSupported(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_BASS_PLAYER_SUPPORTED, value).apply();
    }

    public static boolean getFadeInOut(Context context) {
        return getPreferences(context).getBoolean(KEY_FADE_IN_OUT, false);
    }

    public static void setFadeInOut(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_FADE_IN_OUT, value).apply();
    }

    public static int getRepeatState(Context context) {
        // The repeat state is an int starting at 0, and shuffle is a separate boolean key.
        return getPreferences(context).getInt(KEY_REPEAT_STATE, 0);
    }

    public static void setRepeatState(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_REPEAT_STATE, value).apply();
    }

    public static boolean isShuffleEnabled(Context context) {
        return getPreferences(context).getBoolean(KEY_SHUFFLE_ENABLED, false);
    }

    public static void setShuffleEnabled(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_SHUFFLE_ENABLED, value).apply();
    }

    public static long getLastPlayId(Context context) {
        // -1 marks that no track id has been stored yet.
        return getPreferences(context).getLong(KEY_LAST_PLAY_ID, -1L);
    }

    public static void setLastPlayId(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_LAST_PLAY_ID, value).apply();
    }

    public static int getLastPlayItemPosition(Context context) {
        // -1 until a position is stored.
        return getPreferences(context).getInt(KEY_LAST_PLAY_ITEM_POSITION, -1);
    }

    public static void setLastPlayItemPosition(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_LAST_PLAY_ITEM_POSITION, value).apply();
    }

    public static int getLastPlayTime(Context context) {
        // Kept as an int that reads -1 when never stored.
        return getPreferences(context).getInt(KEY_LAST_PLAY_TIME, -1);
    }

    public static void setLastPlayTime(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_LAST_PLAY_TIME, value).apply();
    }

    public static int getLastSelectedPlayQueueId(Context context) {
        // The selected play queue id reads 0 when unset.
        return getPreferences(context).getInt(KEY_LAST_SELECTED_PLAY_QUEUE_ID, 0);
    }

    public static void setLastSelectedPlayQueueId(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_LAST_SELECTED_PLAY_QUEUE_ID, value).apply();
    }

    public static boolean isSectionRepeat(Context context) {
        // Section repeat uses three keys: this flag and the start and end positions. Each is
        // written by its own setter and apply, so they are not updated together.
        return getPreferences(context).getBoolean(KEY_SECTION_REPEAT, false);
    }

    public static void setSectionRepeat(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_SECTION_REPEAT, value).apply();
    }

    public static int getSectionRepeatStartPosition(Context context) {
        // The start and end positions both read 0 when unset.
        return getPreferences(context).getInt(KEY_SECTION_REPEAT_START_POSITION, 0);
    }

    public static void setSectionRepeatStartPosition(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_SECTION_REPEAT_START_POSITION, value).apply();
    }

    public static int getSectionRepeatEndPosition(Context context) {
        return getPreferences(context).getInt(KEY_SECTION_REPEAT_END_POSITION, 0);
    }

    public static void setSectionRepeatEndPosition(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_SECTION_REPEAT_END_POSITION, value).apply();
    }

    public static boolean isMobileNetworkEnabled(Context context) {
        // Off when unset, unlike the lyrics-specific setting.
        return getPreferences(context).getBoolean(KEY_MOBILE_NETWORK_ENABLED, false);
    }

    public static void setMobileNetworkEnabled(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_MOBILE_NETWORK_ENABLED, value).apply();
    }

    public static boolean isPlayWhenHeadsetPlugged(Context context) {
        return getPreferences(context).getBoolean(KEY_PLAY_WHEN_HEADSET_PLUGGED, false);
    }

    public static void setPlayWhenHeadsetPlugged(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_PLAY_WHEN_HEADSET_PLUGGED, value).apply();
    }

    public static boolean isStopWhenHeadsetUnplugged(Context context) {
        // Stopping on unplug reads as on when unset, while playing on plug-in reads as off.
        return getPreferences(context).getBoolean(KEY_STOP_WHEN_HEADSET_UNPLUGGED, true);
    }

    public static void setStopWhenHeadsetUnplugged(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_STOP_WHEN_HEADSET_UNPLUGGED, value).apply();
    }

    public static boolean isBluetoothCarAudioAutoPlayDisable(Context context) {
        // Both Bluetooth car audio flags read as false when unset.
        return getPreferences(context).getBoolean(KEY_BLUETOOTH_CAR_AUDIO_AUTO_PLAY_DISABLE, false);
    }

    public static void setBluetoothCarAudioAutoPlayDisable(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_BLUETOOTH_CAR_AUDIO_AUTO_PLAY_DISABLE, value).apply();
    }

    public static boolean getBluetoothCarAudioAutoPlayEventSkip(Context context) {
        return getPreferences(context).getBoolean(KEY_BLUETOOTH_CAR_AUDIO_AUTO_PLAY_EVENT_SKIP, false);
    }

    public static void setBluetoothCarAudioAutoPlayEventSkip(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_BLUETOOTH_CAR_AUDIO_AUTO_PLAY_EVENT_SKIP, value).apply();
    }

    public static boolean getExternalSoundControl(Context context) {
        return getPreferences(context).getBoolean(KEY_EXTERNAL_SOUND_CONTROL, false);
    }

    public static void setExternalSoundControl(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_EXTERNAL_SOUND_CONTROL, value).apply();
    }

    public static boolean getAutoplayAppIsRun(Context context) {
        return getPreferences(context).getBoolean(KEY_AUTOPLAY_APP_IS_RUN, false);
    }

    public static void setAutoplayAppIsRun(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_AUTOPLAY_APP_IS_RUN, value).apply();
    }

    public static boolean getNotificationLargePlayer(Context context) {
        return getPreferences(context).getBoolean(KEY_NOTIFICATION_LARGE_PLAYER, false);
    }

    public static void setNotificationLargePlayer(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_NOTIFICATION_LARGE_PLAYER, value).apply();
    }

    public static boolean getNotifyGomPodUsed(Context context) {
        return getPreferences(context).getBoolean(KEY_NOTIFY_GOMPOD_USED, false);
    }

    public static void setNotifyGomPodUsed(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_NOTIFY_GOMPOD_USED, value).apply();
    }

    public static boolean getNotifyMusicCastUsed(Context context) {
        return getPreferences(context).getBoolean(KEY_NOTIFY_MUSICCAST_USED, false);
    }

    public static void setNotifyMusicCastUsed(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_NOTIFY_MUSICCAST_USED, value).apply();
    }

    public static String getQuickPlayList(Context context) {
        // The whole Quick Play list is kept as one string, and it is null when none is stored.
        return getPreferences(context).getString(KEY_QUICK_PLAY_LIST, null);
    }

    public static void setQuickPlayList(Context context, String value) {
        getPreferences(context).edit().putString(KEY_QUICK_PLAY_LIST, value).apply();
    }

    public static int getQuickPlayListIndexWidget(Context context) {
        // Reads 0 when the widget's index has never been stored.
        return getPreferences(context).getInt(KEY_QUICK_PLAY_LIST_INDEX_WIDGET, 0);
    }

    public static void setQuickPlayListIndexWidget(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_QUICK_PLAY_LIST_INDEX_WIDGET, value).apply();
    }

    public static long getTimerStarted(Context context) {
        // The timer values are longs that read 0 when unset.
        return getPreferences(context).getLong(KEY_TIMER_STARTED, 0L);
    }

    public static void setTimerStarted(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_TIMER_STARTED, value).apply();
    }

    public static long getTimerExpired(Context context) {
        return getPreferences(context).getLong(KEY_TIMER_EXPIRED, 0L);
    }

    public static void setTimerExpired(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_TIMER_EXPIRED, value).apply();
    }

    public static long getTimerPausedExpired(Context context) {
        // This key is written only by setTimerPaused.
        return getPreferences(context).getLong(KEY_TIMER_PAUSED_EXPIRED, 0L);
    }

    public static void setTimerPaused(Context context, long value) {
        // Writes KEY_TIMER_PAUSED_EXPIRED, the value that getTimerPausedExpired reads back.
        getPreferences(context).edit().putLong(KEY_TIMER_PAUSED_EXPIRED, value).apply();
    }

    public static boolean getEffectEnabled(Context context) {
        // Effects read as disabled until setEffectEnabled stores true.
        return getPreferences(context).getBoolean(KEY_EFFECT_ENABLED, false);
    }

    public static void setEffectEnabled(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_EFFECT_ENABLED, value).apply();
    }

    public static float getEffectSpeed(Context context) {
        // Speed and pitch both read 1.0 when unset.
        return getPreferences(context).getFloat(KEY_EFFECT_SPEED, 1.0f);
    }

    public static void setEffectSpeed(Context context, float value) {
        getPreferences(context).edit().putFloat(KEY_EFFECT_SPEED, value).apply();
    }

    public static float getEffectPitch(Context context) {
        return getPreferences(context).getFloat(KEY_EFFECT_PITCH, 1.0f);
    }

    public static void setEffectPitch(Context context, float value) {
        getPreferences(context).edit().putFloat(KEY_EFFECT_PITCH, value).apply();
    }

    public static int getEffectReverbBassBoost(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_REVERB_BASS_BOOST, 0);
    }

    public static void setEffectReverbBassBoost(Context context, short value) {
        // The short argument is widened to int for storage, and getEffectReverbBassBoost reads it
        // back as an int.
        getPreferences(context).edit().putInt(KEY_EFFECT_REVERB_BASS_BOOST, value).apply();
    }

    public static int getEffectReverbVirtualizer(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_REVERB_VIRTUALIZER, 0);
    }

    public static void setEffectReverbVirtualizer(Context context, short value) {
        // Stored as an int in the same way as the bass boost value above.
        getPreferences(context).edit().putInt(KEY_EFFECT_REVERB_VIRTUALIZER, value).apply();
    }

    public static int getEffectEQPresetIndex(Context context) {
        // The preset index starts at 0, while the custom preset index below starts at -1.
        return getPreferences(context).getInt(KEY_EFFECT_EQ_PRESET_INDEX, 0);
    }

    public static void setEffectEQPresetIndex(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_EQ_PRESET_INDEX, value).apply();
    }

    public static int getEffectEQCustomPresetIndex(Context context) {
        // -1 means no custom preset has been stored. The other custom preset indexes below use the
        // same fallback.
        return getPreferences(context).getInt(KEY_EFFECT_EQ_CUSTOM_PRESET_INDEX, -1);
    }

    public static void setEffectEQCustomPresetIndex(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_EQ_CUSTOM_PRESET_INDEX, value).apply();
    }

    public static String getEffectEQCustomPreset(Context context) {
        // Custom presets are kept as strings, null until stored, and their format belongs to the
        // caller.
        return getPreferences(context).getString(KEY_EFFECT_EQ_CUSTOM_PRESET, null);
    }

    public static void setEffectEQCustomPreset(Context context, String value) {
        getPreferences(context).edit().putString(KEY_EFFECT_EQ_CUSTOM_PRESET, value).apply();
    }

    public static int getEffectBASS_EQPresetIndex(Context context) {
        // The BASS_ variants have their own keys, so their values stay separate from the plain EQ
        // settings above.
        return getPreferences(context).getInt(KEY_EFFECT_BASS_EQ_PRESET_INDEX, 0);
    }

    public static void setEffectBASS_EQPresetIndex(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_EQ_PRESET_INDEX, value).apply();
    }

    public static int getEffectBASS_EQCustomPresetIndex(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_BASS_EQ_CUSTOM_PRESET_INDEX, -1);
    }

    public static void setEffectBASS_EQCustomPresetIndex(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_EQ_CUSTOM_PRESET_INDEX, value).apply();
    }

    public static String getEffectBASS_EQCustomPreset(Context context) {
        return getPreferences(context).getString(KEY_EFFECT_BASS_EQ_CUSTOM_PRESET, null);
    }

    public static void setEffectBASS_EQCustomPreset(Context context, String value) {
        getPreferences(context).edit().putString(KEY_EFFECT_BASS_EQ_CUSTOM_PRESET, value).apply();
    }

    public static int getEffectBASS_ReverbFreeverbPresetIndex(Context context) {
        // The reverb preset index reads 0 when unset.
        return getPreferences(context).getInt(KEY_EFFECT_BASS_REVERB_FREEVERB_PRESET_INDEX, 0);
    }

    public static void setEffectBASS_ReverbFreeverbPresetIndex(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_REVERB_FREEVERB_PRESET_INDEX, value).apply();
    }

    public static int getEffectBASS_ReverbFreeverbCustomPresetIndex(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_BASS_REVERB_FREEVERB_CUSTOM_PRESET_INDEX, -1);
    }

    public static void setEffectBASS_ReverbFreeverbCustomPresetIndex(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_REVERB_FREEVERB_CUSTOM_PRESET_INDEX, value).apply();
    }

    public static String getEffectBASS_ReverbFreeverbCustomPreset(Context context) {
        // null until setEffectBASS_ReverbFreeverbCustomPreset has stored a string.
        return getPreferences(context).getString(KEY_EFFECT_BASS_REVERB_FREEVERB_CUSTOM_PRESET, null);
    }

    public static void setEffectBASS_ReverbFreeverbCustomPreset(Context context, String value) {
        getPreferences(context).edit().putString(KEY_EFFECT_BASS_REVERB_FREEVERB_CUSTOM_PRESET, value).apply();
    }

    public static int getEffectBASS_ReverbBalance(Context context) {
        // Reverb balance starts at 10, while the other BASS_ reverb ints start at 0.
        return getPreferences(context).getInt(KEY_EFFECT_BASS_REVERB_BALANCE, 10);
    }

    public static void setEffectBASS_ReverbBalance(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_REVERB_BALANCE, value).apply();
    }

    public static int getEffectBASS_ReverbBassBoost(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_BASS_REVERB_BASS_BOOST, 0);
    }

    public static void setEffectBASS_ReverbBassBoost(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_REVERB_BASS_BOOST, value).apply();
    }

    public static int getEffectBASS_ReverbPreamp(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_BASS_REVERB_PREAMP, 0);
    }

    public static void setEffectBASS_ReverbPreamp(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_REVERB_PREAMP, value).apply();
    }

    public static int getEffectBASS_ReverbVirtualizer(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_BASS_REVERB_VIRTUALIZER, 0);
    }

    public static void setEffectBASS_ReverbVirtualizer(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_REVERB_VIRTUALIZER, value).apply();
    }

    public static int getEffectBASS_ReverbTempo(Context context) {
        return getPreferences(context).getInt(KEY_EFFECT_BASS_REVERB_TEMPO, 0);
    }

    public static void setEffectBASS_ReverbTempo(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_EFFECT_BASS_REVERB_TEMPO, value).apply();
    }

    public static float getEffectBASS_ReverbPitch(Context context) {
        // Pitch here is a float starting at 0.0, while getEffectPitch starts at 1.0.
        return getPreferences(context).getFloat(KEY_EFFECT_BASS_REVERB_PITCH, 0.0f);
    }

    public static void setEffectBASS_ReverbPitch(Context context, float value) {
        getPreferences(context).edit().putFloat(KEY_EFFECT_BASS_REVERB_PITCH, value).apply();
    }

    public static String getGDAccount(Context context) {
        return getPreferences(context).getString(KEY_GD_ACCOUNT, "");
    }

    public static void setGDAccount(Context context, String value) {
        getPreferences(context).edit().putString(KEY_GD_ACCOUNT, value).apply();
    }

    public static String getGDAccessToken(Context context) {
        // The access token is null when none is stored.
        return getPreferences(context).getString(KEY_GD_ACCESS_TOKEN, null);
    }

    public static void setGDAccessToken(Context context, String value) {
        getPreferences(context).edit().putString(KEY_GD_ACCESS_TOKEN, value).apply();
    }

    public static String getOneDriveAccount(Context context) {
        // The OneDrive account is null when unset, and its login status is a separate boolean that
        // reads false.
        return getPreferences(context).getString(KEY_ONEDRIVE_ACCOUNT, null);
    }

    public static void setOneDriveAccount(Context context, String value) {
        getPreferences(context).edit().putString(KEY_ONEDRIVE_ACCOUNT, value).apply();
    }

    public static boolean getOneDriveLoginStatus(Context context) {
        return getPreferences(context).getBoolean(KEY_ONEDRIVE_LOGIN_STATUS, false);
    }

    public static void setOneDriveLoginStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_ONEDRIVE_LOGIN_STATUS, value).apply();
    }

    public static long getLastTimeForUBoxAD(Context context) {
        // These times are longs that read 0 when never stored.
        return getPreferences(context).getLong(KEY_LAST_TIME_FOR_UBOX_AD, 0L);
    }

    public static void setLastTimeForUBoxAD(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_LAST_TIME_FOR_UBOX_AD, value).apply();
    }

    public static long getLastTimeForUBoxSession(Context context) {
        return getPreferences(context).getLong(KEY_LAST_TIME_FOR_UBOX_SESSION, 0L);
    }

    public static void setLastTimeForUBoxSession(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_LAST_TIME_FOR_UBOX_SESSION, value).apply();
    }

    public static int getPodcastCategorySelectedPosition(Context context) {
        // The selected category position reads 0 when unset.
        return getPreferences(context).getInt(KEY_PODCAST_CATEGORY_SELECTED_POSITION, 0);
    }

    public static void setPodcastCategorySelectedPosition(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_PODCAST_CATEGORY_SELECTED_POSITION, value).apply();
    }

    public static boolean getPodCastFavoriteSynced(Context context) {
        // Each favorite-sync flag reads false until its setter stores true, and the flags are
        // independent keys.
        return getPreferences(context).getBoolean(KEY_PODCAST_FAVORITE_SYNCED, false);
    }

    public static void setPodCastFavoriteSynced(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_PODCAST_FAVORITE_SYNCED, value).apply();
    }

    public static boolean getMusicCastFavoriteSynced(Context context) {
        return getPreferences(context).getBoolean(KEY_MUSICCAST_FAVORITE_SYNCED, false);
    }

    public static void setMusicCastFavoriteSynced(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_MUSICCAST_FAVORITE_SYNCED, value).apply();
    }

    public static long getOnThemeMainLastUpdateTime(Context context) {
        // Each update time reads 0 when never stored.
        return getPreferences(context).getLong(KEY_ONTHEME_MAIN_LAST_UPDATE_TIME, 0L);
    }

    public static void setOnThemeMainLastUpdateTime(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_ONTHEME_MAIN_LAST_UPDATE_TIME, value).apply();
    }

    public static long getOnThemeNewsLastUpdateTime(Context context) {
        return getPreferences(context).getLong(KEY_ONTHEME_NEWS_LAST_UPDATE_TIME, 0L);
    }

    public static void setOnThemeNewsLastUpdateTime(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_ONTHEME_NEWS_LAST_UPDATE_TIME, value).apply();
    }

    public static long getOnThemeTagLastUpdateTime(Context context) {
        return getPreferences(context).getLong(KEY_ONTHEME_TAG_LAST_UPDATE_TIME, 0L);
    }

    public static void setOnThemeTagLastUpdateTime(Context context, long value) {
        getPreferences(context).edit().putLong(KEY_ONTHEME_TAG_LAST_UPDATE_TIME, value).apply();
    }

    public static boolean getOnThemeFavoriteSynced(Context context) {
        return getPreferences(context).getBoolean(KEY_ONTHEME_FAVORITE_SYNCED, false);
    }

    public static void setOnThemeFavoriteSynced(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_ONTHEME_FAVORITE_SYNCED, value).apply();
    }

    public static String getYoutubeSearchLastKeyword(Context context) {
        // The last keyword is null until one is stored.
        return getPreferences(context).getString(KEY_YOUTUBE_SEARCH_LAST_KEYWORD, null);
    }

    public static void setYoutubeSearchLastKeyword(Context context, String value) {
        getPreferences(context).edit().putString(KEY_YOUTUBE_SEARCH_LAST_KEYWORD, value).apply();
    }

    public static boolean getYoutubeSearchMusicOnly(Context context) {
        // Music-only reads false and the sort reads 0 when unset.
        return getPreferences(context).getBoolean(KEY_YOUTUBE_SEARCH_MUSIC_ONLY, false);
    }

    public static void setYoutubeSearchMusicOnly(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_YOUTUBE_SEARCH_MUSIC_ONLY, value).apply();
    }

    public static int getYoutubeSearchSort(Context context) {
        return getPreferences(context).getInt(KEY_YOUTUBE_SEARCH_SORT, 0);
    }

    public static void setYoutubeSearchSort(Context context, int value) {
        getPreferences(context).edit().putInt(KEY_YOUTUBE_SEARCH_SORT, value).apply();
    }

    public static boolean getPermissionAlert(Context context, String key) {
        // The key argument is appended to the prefix, so "camera" reads permission_alert_camera.
        // Each key has its own flag, which is false until set.
        return getPreferences(context).getBoolean(KEY_PERMISSION_ALERT + key, false);
    }

    public static void setPermissionAlert(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_PERMISSION_ALERT + key, value).apply();
    }

    public static int getHiddenPlayList(Context context, String key) {
        // One int per key, 0 when never stored.
        return getPreferences(context).getInt(KEY_HIDDEN_PLAY_LIST + key, 0);
    }

    public static void setHiddenPlayList(Context context, String key, int value) {
        getPreferences(context).edit().putInt(KEY_HIDDEN_PLAY_LIST + key, value).apply();
    }

    public static long getCloudLastUpdateTime(Context context, int cloud) {
        // The int is appended in decimal, so cloud 2 uses cloud_last_update_time_2.
        return getPreferences(context).getLong(KEY_CLOUD_LAST_UPDATE_TIME + cloud, 0L);
    }

    public static void setCloudLastUpdateTime(Context context, int cloud, long value) {
        getPreferences(context).edit().putLong(KEY_CLOUD_LAST_UPDATE_TIME + cloud, value).apply();
    }

    public static boolean getPodcastCategorySelected(Context context, int code) {
        // For code 5 the key is podcast_category_selected_5. This returns false both when the
        // entry was never stored and when it was stored as false.
        return getPreferences(context).getBoolean(KEY_PODCAST_CATEGORY_SELECTED + code, false);
    }

    public static void setPodcastCategorySelected(Context context, int code, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_PODCAST_CATEGORY_SELECTED + code, value).apply();
    }

    public static long getPodcastTopListLastUpdateTime(Context context, int category) {
        // Each category gets its own time entry, which reads 0 until stored.
        return getPreferences(context).getLong(KEY_PODCAST_TOP_LIST_LAST_UPDATE_TIME + category, 0L);
    }

    public static void setPodcastTopListLastUpdateTime(Context context, int category, long value) {
        getPreferences(context).edit().putLong(KEY_PODCAST_TOP_LIST_LAST_UPDATE_TIME + category, value).apply();
    }

    public static long getPodcastEpisodeListLastUpdateTime(Context context, long channelId) {
        // Channel 123 is stored under podcast_episode_list_last_update_time_123. No method here
        // removes these entries, so one remains for each channel whose time was set.
        return getPreferences(context).getLong(KEY_PODCAST_EPISODE_LIST_LAST_UPDATE_TIME + channelId, 0L);
    }

    public static void setPodcastEpisodeListLastUpdateTime(Context context, long channelId, long value) {
        getPreferences(context).edit().putLong(KEY_PODCAST_EPISODE_LIST_LAST_UPDATE_TIME + channelId, value).apply();
    }

    public static long getOnThemePopularLastUpdateTime(Context context, int weeklyOrMonthly) {
        // The int is appended in decimal, so 1 and 2 give two separate entries.
        return getPreferences(context).getLong(KEY_ONTHEME_POPULAR_LAST_UPDATE_TIME + weeklyOrMonthly, 0L);
    }

    public static void setOnThemePopularLastUpdateTime(Context context, int weeklyOrMonthly, long value) {
        getPreferences(context).edit().putLong(KEY_ONTHEME_POPULAR_LAST_UPDATE_TIME + weeklyOrMonthly, value).apply();
    }

    public static void setGOMlabUserInfo(Context context, int snsFrom, String nickName, String email,
                                         String profileUrl, int autoLogin, long userId) {
        // All six values go into one editor and one apply, so a reader never sees the user id from
        // one sign-in next to the nick name from another.
        getPreferences(context).edit()
                .putInt(KEY_GOMLAB_SNS_FROM, snsFrom)
                .putString(KEY_GOMLAB_NICK_NAME, nickName)
                .putString(KEY_GOMLAB_EMAIL, email)
                .putString(KEY_GOMLAB_PROFILE_URL, profileUrl)
                .putInt(KEY_GOMLAB_AUTO_LOGIN, autoLogin)
                .putLong(KEY_GOMLAB_USER_ID, userId)
                .apply();
    }

    public static boolean containsPodcastCategorySelected(Context context, int code) {
        // Tells a never-stored entry apart from one stored as false, which
        // getPodcastCategorySelected cannot do.
        return getPreferences(context).contains(KEY_PODCAST_CATEGORY_SELECTED + code);
    }

    /**
     * Podcast store flags (kr, jp, us, cn, tw, ru, es, th): the device's country is set.
     */
    public static boolean[] getCountryState(Context context) {
        // One flag per entry of PODCAST_COUNTRIES, in the same order.
        boolean[] country = new boolean[PODCAST_COUNTRIES.length];
        // When the default locale has no country, no code matches and every flag stays false.
        String deviceCountry = Locale.getDefault().getCountry();
        for (int i = 0; i < PODCAST_COUNTRIES.length; i++) {
            // The comparison ignores case, so "us" and "US" both set index 2. At most one flag is
            // true because the codes differ.
            country[i] = PODCAST_COUNTRIES[i].equalsIgnoreCase(deviceCountry);
        }
        return country;
    }

    /**
     * Stores when sync lyrics of this song were registered by the user.
     */
    public static void setSyncLyricsRegistTime(Context context, long audioId) {
        // Audio 15 is stored under sync_lyrics_regist_time_15, with the current time in
        // milliseconds as the value.
        getPreferences(context).edit().putLong(KEY_SYNC_LYRICS_REGIST_TIME + audioId, System.currentTimeMillis()).apply();
    }

    /**
     * Recommending is allowed for a song whose lyrics the user has not registered.
     */
    public static boolean allowSyncLyricsRecommend(Context context, long audioId) {
        // 0 is only the fallback. setSyncLyricsRegistTime always stores a time above 0, so any
        // stored entry makes this return false.
        return getPreferences(context).getLong(KEY_SYNC_LYRICS_REGIST_TIME + audioId, 0L) == 0L;
    }

    public static void confirmRateThisApp(Context context) {
        // Only sets the flag to true, and no method here clears it.
        getPreferences(context).edit().putBoolean(KEY_RATE_THIS_APP_CONFIRMED, true).apply();
    }

    public static void laterRateThisApp(Context context) {
        // Stores the current time under its own key, apart from the confirmed flag.
        getPreferences(context).edit().putLong(KEY_RATE_THIS_APP_LATER_TIME, System.currentTimeMillis()).apply();
    }

    public static void todayNotShowGOMMixPopup(Context context) {
        // The pattern gives a four-digit year and two-digit month and day joined by dots.
        // Locale.US keeps the digits fixed whatever the device language, and the date follows the
        // default time zone.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
        // Stored as a string, so a reader must compare it with a date formatted by the same
        // pattern.
        getPreferences(context).edit().putString(KEY_GOMMIX_POPUP_NOT_SHOW_DATE, today).apply();
    }

    /**
     * Stores the install referrer as received and each of its parameters (utm_source=…&utm_medium=…)
     * under its own name, read back by getReferrerData(context, name).
     */
    public static void setReferrerData(Context context, String referrer) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The raw referrer is stored as given, before any decoding.
        editor.putString(KEY_REFERRER_DATA, referrer);
        // For a null or empty referrer only the raw entry is written. putString with null removes
        // that key.
        if (!TextUtils.isEmpty(referrer)) {
            // Decoding happens before splitting, so an encoded & or = inside a value also acts as
            // a separator.
            String decoded = Uri.decode(referrer);
            for (String pair : decoded.split("&")) {
                // "utm_source=a&utm_medium=b" stores referrer_utm_source as a and
                // referrer_utm_medium as b.
                int index = pair.indexOf('=');
                // A pair with no = (index -1) or with an empty name such as "=x" (index 0) is
                // skipped. "a=b=c" splits at the first =, giving name a and value b=c.
                if (index > 0) {
                    // Parameters from an earlier referrer that the new one lacks are not removed,
                    // so they keep their old values.
                    editor.putString(KEY_REFERRER + pair.substring(0, index), pair.substring(index + 1));
                }
            }
        }
        // The raw string and every parameter are applied together in one write.
        editor.apply();
    }

    public static String getReferrerData(Context context, String key) {
        // The key is the bare parameter name, such as "utm_source". The prefix is added here.
        return getPreferences(context).getString(KEY_REFERRER + key, null);
    }

    /**
     * The ad whose install is awaited, kept as JSON; null when none is stored.
     */
    public static PackageInstalledReceiver.RequestedAdInfo getRequestedAdInfo(Context context) {
        String json = getPreferences(context).getString(KEY_REQUESTED_AD_INFO, null);
        // A missing or empty entry returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A new Gson instance is made on each call.
            return new Gson().fromJson(json, PackageInstalledReceiver.RequestedAdInfo.class);
        } catch (Exception e) {
            // Malformed or mismatched JSON makes Gson throw, and that case also returns null.
            return null;
        }
    }

    public static void setRequestedAdInfo(Context context, PackageInstalledReceiver.RequestedAdInfo requestedAdInfo) {
        getPreferences(context).edit()
                .putString(KEY_REQUESTED_AD_INFO, requestedAdInfo != null ? new Gson().toJson(requestedAdInfo) : null)
                .apply();
    }

    public static long getMusicCast24HourLastUpdateTime(Context context) {
        // Reads 0 until setMusicCast24HourLastUpdateTime has run.
        return getPreferences(context).getLong(KEY_MUSICCAST_24HOUR_LAST_UPDATE_TIME, 0L);
    }

    /** Stores now as the time the 24-hour list was last loaded. */
    public static void setMusicCast24HourLastUpdateTime(Context context) {
        // Takes no value and always stores the current time, so no other time can be set through
        // it.
        getPreferences(context).edit().putLong(KEY_MUSICCAST_24HOUR_LAST_UPDATE_TIME, System.currentTimeMillis()).apply();
    }

    public static long getMusicCastGomDJLastUpdateTime(Context context) {
        // Reads 0 until setMusicCastGomDJLastUpdateTime has stored the current time.
        return getPreferences(context).getLong(KEY_MUSICCAST_GOMDJ_LAST_UPDATE_TIME, 0L);
    }

    /** Stores now as the time the DJ list was last loaded. */
    public static void setMusicCastGomDJLastUpdateTime(Context context) {
        // Like the 24-hour setter, it always records the current time.
        getPreferences(context).edit().putLong(KEY_MUSICCAST_GOMDJ_LAST_UPDATE_TIME, System.currentTimeMillis()).apply();
    }
}
