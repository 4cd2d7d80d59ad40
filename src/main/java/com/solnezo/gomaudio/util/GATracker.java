/*
 * Wraps one Google Analytics Tracker behind a lazily created singleton and defines the strings the
 * app passes as screen names, event categories, actions and labels. init builds the tracker from
 * the global_tracker XML resource; until it runs, sendScreen and sendEvent do nothing because both
 * check for a null tracker. Every event goes through the three-argument sendEvent, which the
 * shorter overloads call with nulls. Events in the adx category get the install referrer's source
 * and medium, read from preferences, appended to their label.
 */
package com.solnezo.gomaudio.util;

import android.content.Context;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GATracker {

    /**
     * Action values naming the player source. Across the groups below, SCREEN_ values go to
     * sendScreen, while CATEGORY_, ACTION_ and LABEL_ values fill the matching fields of
     * sendEvent.
     */
    public static final String ACTION_PLAYER_LOCAL = "local";
    public static final String ACTION_PLAYER_MUSICCAST = "musiccast";
    public static final String ACTION_PLAYER_STREAMING = "streaming";
    public static final String ACTION_PLAYER_PODCAST = "podcast";
    public static final String CATEGORY_LOGIN = "login";
    public static final String ACTION_LOGIN = "login";

    public static final String CATEGORY_AD = "ad";
    public static final String ACTION_AD_BANNER = "banner";
    public static final String ACTION_AD_BANNER_DEFAULT = "banner_default";
    public static final String ACTION_AD_CLOSE_SQUARE = "close_square";

    public static final String LABEL_SYSTEM = "system";

    public static final String SCREEN_PODCAST_HOME = "podcast_home";
    public static final String SCREEN_PODCAST_LIBRARY = "podcast_library";
    public static final String SCREEN_PODCAST_SUBSCRIPTIONS = "podcast_subscriptions";
    public static final String SCREEN_PODCAST_CATEGORY = "podcast_category";
    public static final String CATEGORY_PODCAST = "podcast";
    public static final String ACTION_PODCAST = "podcast";

    public static final String SCREEN_MY_MUSIC_FOLDER = "my_music_folder";
    public static final String SCREEN_MY_MUSIC_FOLDER_DETAIL = "my_music_folder_detail";

    public static final String CATEGORY_SNS = "sns";
    public static final String ACTION_SNS_FACEBOOK = "facebook";

    public static final String ACTION_SNS_TWITTER = "twitter";

    public static final String ACTION_SNS_URL_COPY = "url_copy";

    public static final String SCREEN_STREAMING_MUSIC_FAVORITE = "streaming_music_favorite";

    public static final String CATEGORY_CLOUD = "cloud";
    public static final String ACTION_DROPBOX = "dropbox";
    public static final String ACTION_GOOGLEDRIVE = "googledrive";
    public static final String ACTION_ONEDRIVE = "onedrive";
    public static final String ACTION_CLOUDS = "clouds";
    public static final String ACTION_WEBDAV = "webdav";
    public static final String ACTION_UBOX = "ubox";

    public static final String CATEGORY_DOWNLOAD_RECOMMEND = "download_recommend";
    public static final String ACTION_RECOMMEND_PLAYER = "gomplayer";
    public static final String ACTION_RECOMMEND_TV = "solnezo";
    public static final String ACTION_RECOMMEND_SAVER = "gomsaver";
    public static final String ACTION_RECOMMEND_REMOTE = "gomremote";
    public static final String ACTION_RECOMMEND_RECORDER = "gomrecorder";
    public static final String ACTION_FACEBOOK = "facebook";
    public static final String ACTION_GOOGLE = "google";

    public static final String CATEGORY_DRAWER_MENU = "drawer_menu";
    public static final String LABEL_LOG_IN = "login";
    public static final String LABEL_LOG_OUT = "logout";

    public static final String SCREEN_PODCAST_BANNER_MORE = "podcast_banner_more";
    public static final String ACTION_PODCAST_BANNER_CLICK = "banner_click";

    public static final String ACTION_TRANSFER_LIST = "transfer_list";

    public static final String SCREEN_MY_MUSIC_ALL = "my_music_all";
    public static final String SCREEN_MY_MUSIC_ALBUM = "my_music_album";
    public static final String SCREEN_MY_MUSIC_ARTIST = "my_music_artist";
    public static final String CATEGORY_PLAYED = "played";
    public static final String SCREEN_MY_MUSIC_ARTIST_DETAIL ="my_music_artist_detail";

    public static final String SCREEN_STREAMING_MUSIC_POPULAR = "streaming_music_popular";
    public static final String SCREEN_STREAMING_MUSIC_SEARCH = "streaming_music_search";

    public static final String LABEL_AD_LOADED = "ad_loaded";
    public static final String LABEL_AD_FAILED = "ad_failed";
    public static final String LABEL_AD_CLICKED = "ad_clicked";
    public static final String LABEL_AD_EXPANDED = "ad_expanded";
    public static final String LABEL_AD_COLLAPSED = "ad_collapsed";

    public static final String CATEGORY_RATING = "rating";
    public static final String ACTION_RATING_LATER = "rating_later";
    public static final String ACTION_RATING_CONFIRM = "rating_confirm";

    public static final String SCREEN_PODCAST_SEARCH = "podcast_search";
    public static final String ACTION_MUSICCAST = "musiccast";
    public static final String ACTION_STREAMING_MUSIC = "streaming_music";
    public static final String ACTION_MY_MUSIC = "mymusic";
    public static final String ACTION_PODCAST_SEARCH = "search";

    public static final String ACTION_GOMBRIDGE = "gombridge";
    public static final String ACTION_GOMLAB = "gomlab";

    public static final String CATEGORY_APP_LAUNCH = "launch_app";

    public static final String ACTION_MY_PROFILE = "myprofile";
    public static final String ACTION_PLAYLIST = "playlist";
    public static final String ACTION_SEARCH = "search";
    public static final String ACTION_SETTINGS = "settings";

    /**
     * The one category that makes sendEvent append the referrer source and medium to the label.
     */
    public static final String CATEGORY_ADX = "adx";
    public static final String LABEL_BASS = "bass";

    public static final String ACTION_FTP = "ftp";

    public static final String SCREEN_MUSICCAST_DJ = "musiccast_dj";
    public static final String SCREEN_MUSICCAST_FAVORITE = "musiccast_favorite";
    public static final String SCREEN_MUSICCAST_24 = "musiccast_24";
    public static final String SCREEN_PLAYLIST_LIKE = "playlist_like";
    public static final String SCREEN_PLAYLIST_CUSTOM = "playlist_custom";
    public static final String SCREEN_PLAYLIST_RECENTLY_PLAYED = "playlist_recently_played";
    public static final String SCREEN_PLAYLIST_RECENTLY_ADDED = "playlist_recently_added";
    public static final String SCREEN_PLAYLIST_MANY_PLAYED = "playlist_many_played";
    public static final String SCREEN_MY_MUSIC_ALBUM_DETAIL = "my_music_album_detail";

    /**
     * Joined into the tracker's app name, giving GomAudio-playstore.
     */
    private static final String MARKET = "playstore";

    private static final String TAG = "GATracker";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile GATracker sInstance;
    /**
     * Null until init runs; both send methods check it first and skip the hit when it is null.
     */
    private Tracker mTracker;

    public static GATracker getInstance() {
        if (sInstance == null) {
            synchronized (GATracker.class) {
                // Second null check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new GATracker();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before any hit is sent; calling it again replaces the tracker with a newly built
     * one.
     */
    public void init(Context context) {
        LogManager.i(TAG, "init playstore");
        mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
        mTracker.setAppName("GomAudio-" + MARKET);
    }

    /**
     * Sets the screen name on the tracker before sending an empty screen-view hit, so the hit is
     * reported under that name; with no tracker the call is dropped silently.
     */
    public void sendScreen(String screenName) {
        if (mTracker != null) {
            LogManager.i(TAG, "[sendScreen] " + screenName);
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * The shorter overloads pass null for the missing action or label, which the full method
     * leaves unset on the builder.
     */
    public void sendEvent(String category) {
        sendEvent(category, null, null);
    }

    public void sendEvent(String category, String action) {
        sendEvent(category, action, null);
    }

    public void sendEvent(String category, String action, String label) {
        if (mTracker != null) {
            // Logged before building, so a null action or label shows as the text null in the log.
            LogManager.i(TAG, "[sendEvent] "+category+" | "+action+" | "+label);
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory(category);
            if (action != null) {
                builder.setAction(action);
            }
            if (label != null) {
                builder.setLabel(label);
            }

            // For adx events, append the install referrer source/medium to the label
            if (CATEGORY_ADX.equals(category)) {
                // Reads through the application instance rather than a caller's context, so no
                // context has to be passed into sendEvent.
                String utmSource = GomAudioPreferences.getReferrerData(GomAudioApplication.getInstance(), "utm_source");
                String utmMedium = GomAudioPreferences.getReferrerData(GomAudioApplication.getInstance(),"utm_medium");
                if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(utmSource)) {
                    String labelData = label + "_" + utmSource + "("+utmMedium+")";
                    builder.setLabel(labelData);
                }
            }

            // The category is always set, while action and label are set only when the caller
            // supplied them or the adx rule rewrote the label.
            mTracker.send(builder.build());
        }
    }
}
