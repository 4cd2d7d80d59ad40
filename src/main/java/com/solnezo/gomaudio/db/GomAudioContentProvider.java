/*
 * Exposes the app's SQLite data as a ContentProvider. One UriMatcher, built in the static block,
 * turns each incoming URI into an integer code. Each of delete, insert, bulkInsert, query and
 * update switches on that code to pick a table, a view or a table helper class. Most id-style URIs
 * take the last path segment and fold it into the where clause, joined with AND to any caller
 * selection. When a delete, insert or update finishes its branch, the provider calls notifyChange
 * on the request URI, and query registers its cursor on that URI so observers learn to reload.
 */
package com.solnezo.gomaudio.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.table.ChannelArtworksTable;
import com.solnezo.gomaudio.db.table.ChannelsTable;
import com.solnezo.gomaudio.db.table.EpisodesTable;
import com.solnezo.gomaudio.db.table.LikeSongsTable;
import com.solnezo.gomaudio.db.table.MusicCast24HourTable;
import com.solnezo.gomaudio.db.table.MusicCastFavoriteTable;
import com.solnezo.gomaudio.db.table.YoutubeFavoriteTable;
import com.solnezo.gomaudio.db.table.YoutubePlaylistTable;
import com.solnezo.gomaudio.db.table.MusicCastGomDJTable;
import com.solnezo.gomaudio.db.table.MusicCastPlayListTable;
import com.solnezo.gomaudio.db.table.MyPlayListsTable;
import com.solnezo.gomaudio.db.table.OnThemeChildTable;
import com.solnezo.gomaudio.db.table.OnThemeFavoriteTable;
import com.solnezo.gomaudio.db.table.OnThemePlayListTable;
import com.solnezo.gomaudio.db.table.PodcastTopListTable;
import com.solnezo.gomaudio.db.table.RecentlyAddedSongTable;
import com.solnezo.gomaudio.util.LogManager;

/**
 * Routes content URIs under the authority "com.solnezo.gomaudio.database" to tables and views opened
 * through GomAudioDatabaseHelper. Any URI the matcher does not know makes delete, insert, query
 * and update throw IllegalArgumentException. bulkInsert instead falls back to the base class.
 */
public class GomAudioContentProvider extends ContentProvider {
	/**
	 * Log tag; it is used only by the verbose log in the CHANNELS insert branch.
	 */
	private static final String TAG = "GomAudioContentProvider";
	/**
	 * The root node is built with NO_MATCH, so match returns -1 for any URI whose authority or
	 * path was never registered, and that code lands in each switch's default branch. The static
	 * block fills it once; the methods below only call match on it.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Match codes returned by sURIMatcher and used as keys by every switch below. Each code must
	 * be distinct, or two routes would share a case. Plural names address a whole table or view;
	 * each _ID partner is one above its list code and addresses a single row by the numeric last
	 * path segment.
	 */
	private static final int LIKESONGS = 1;
	private static final int LIKESONG_ID = 2;
	/**
	 * Toplist codes occupy 100 to 116: 100 for the combined list and one per category. Each maps
	 * to a toplist_* table for writes and to a view_toplist_* view for reads.
	 */
	private static final int PODCAST_TOPLIST = 100;
	private static final int PODCAST_TOPLIST_ARTS = 101;
	private static final int PODCAST_TOPLIST_BUSINESS = 102;
	private static final int PODCAST_TOPLIST_COMEDY = 103;
	private static final int PODCAST_TOPLIST_EDUCATION = 104;
	private static final int PODCAST_TOPLIST_GAMES_AND_HOBBIES = 105;
	private static final int PODCAST_TOPLIST_GOV_AND_ORG = 106;
	private static final int PODCAST_TOPLIST_HEALTH = 107;
	private static final int PODCAST_TOPLIST_KIDS_AND_FAMILY = 108;
	private static final int PODCAST_TOPLIST_MUSIC = 109;
	private static final int PODCAST_TOPLIST_NEWS_AND_POLITICS = 110;
	private static final int PODCAST_TOPLIST_RELIGION_AND_SPIRITUALITY = 111;
	private static final int PODCAST_TOPLIST_SCIENCE_AND_MEDICINE = 112;
	private static final int PODCAST_TOPLIST_SOCIETY_AND_CULTURE = 113;
	private static final int PODCAST_TOPLIST_SPORTS_AND_RECREATION = 114;
	private static final int PODCAST_TOPLIST_TECHNOLOGY = 115;
	private static final int PODCAST_TOPLIST_TV_AND_FILM = 116;
	private static final int CHANNELS = 5;
	private static final int CHANNEL_ID = 6;
	private static final int FAVORITES = 7;
	private static final int FAVORITE_ID = 8;
	private static final int CHANNEL_ARTWORKS = 9;
	private static final int CHANNEL_ARTWORK_ID = 10;
	private static final int EPISODES = 11;
	private static final int EPISODE_ID = 12;
	private static final int LIBRARY = 13;
	private static final int LIBRARY_ID = 14;
	private static final int RECENTLY_PLAYED_SONGS = 15;
	private static final int RECENTLY_PLAYED_EPISODE = 16;
	private static final int CHANNELS_FOR_LIBRARY = 17;
	private static final int CHANNELS_FOR_LIBRARY_ID = 18;
	private static final int MY_PLAYLISTS = 19;
	private static final int MY_PLAYLISTS_ID = 20;
	private static final int MY_PLAYLISTS_SONG = 21;
	private static final int MY_PLAYLISTS_SONG_ID = 22;
	private static final int MANY_PLAYED_SONGS = 23;
	private static final int RECENTLY_ADDED_SONGS = 24;
	/**
	 * Codes from 200 upward cover the musiccast, ontheme and youtube routes. Where a list has an
	 * id form, the id code is the list code plus one, for example 400 and 401. Codes 200, 300 and
	 * 600 have no id partner.
	 */
	private static final int MUSICCAST_GOMDJ = 200;
	private static final int MUSICCAST_24HOUR = 300;
	private static final int MUSICCAST_FAVORITE = 400;
	private static final int MUSICCAST_FAVORITE_ID = 401;
	private static final int MUSICCAST_PLAYLIST = 500;
	private static final int MUSICCAST_PLAYLIST_ID = 501;
	private static final int ONTHEME_CHILD = 600;
	private static final int ONTHEME_FAVORITE = 601;
	private static final int ONTHEME_FAVORITE_ID = 602;
	private static final int ONTHEME_PLAYLIST = 603;
	private static final int ONTHEME_PLAYLIST_ID = 604;
	private static final int YOUTUBE_FAVORITE = 700;
	private static final int YOUTUBE_FAVORITE_ID = 701;
	private static final int YOUTUBE_PLAYLIST = 702;
	private static final int YOUTUBE_PLAYLIST_ID = 703;

	static {
		// Every route uses this same authority string, so a URI with any other authority gets
		// NO_MATCH.
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/likesongs",
				LIKESONGS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/likesongs/#",
				LIKESONG_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database",
				"media/recently", RECENTLY_PLAYED_SONGS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels",
				CHANNELS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/#",
				CHANNEL_ID);
		// The # wildcard matches only an all-digit segment, so 'podcast/channels/favorite' and
		// 'podcast/channels/42' reach different codes even though both sit under
		// 'podcast/channels'. The same holds for the artworks, toplist and library literals.
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/favorite",
				FAVORITES);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/favorite/#",
				FAVORITE_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/artworks",
                CHANNEL_ARTWORKS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/artworks/#",
				CHANNEL_ARTWORK_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/episodes",
				EPISODES);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/episodes/#",
				EPISODE_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/episodes/library",
				LIBRARY);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/episodes/library/#",
				LIBRARY_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/episodes/recently",
				RECENTLY_PLAYED_EPISODE);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/episodes/library/channels",
				CHANNELS_FOR_LIBRARY);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/myplaylists",
				MY_PLAYLISTS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/myplaylists/#",
				MY_PLAYLISTS_ID);
		// Nested playlist routes carry a numeric playlist id in the third segment. For
		// 'media/myplaylists/3/members/9', getLastPathSegment yields 9. For
		// 'media/myplaylists/3/members' it yields 'members'. Either way, the handlers below never
		// see the playlist id through their id variable.
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/myplaylists/#/members",
				MY_PLAYLISTS_SONG);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/myplaylists/#/members/#",
				MY_PLAYLISTS_SONG_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/many",
				MANY_PLAYED_SONGS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "media/recently_added",
				RECENTLY_ADDED_SONGS);

		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist",
				PODCAST_TOPLIST);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/arts",
				PODCAST_TOPLIST_ARTS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/business",
				PODCAST_TOPLIST_BUSINESS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/comedy",
				PODCAST_TOPLIST_COMEDY);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/education",
				PODCAST_TOPLIST_EDUCATION);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/games_and_hobbies",
				PODCAST_TOPLIST_GAMES_AND_HOBBIES);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/gov_and_org",
				PODCAST_TOPLIST_GOV_AND_ORG);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/health",
				PODCAST_TOPLIST_HEALTH);
		// The registered segment is 'kid_and_family', while the tables and views this code selects
		// for the same code use 'kids_and_family'. Callers must send the path exactly as
		// registered here.
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/kid_and_family",
				PODCAST_TOPLIST_KIDS_AND_FAMILY);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/music",
				PODCAST_TOPLIST_MUSIC);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/news_and_politics",
				PODCAST_TOPLIST_NEWS_AND_POLITICS);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/religion_and_spirituality",
				PODCAST_TOPLIST_RELIGION_AND_SPIRITUALITY);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/science_and_medicine",
				PODCAST_TOPLIST_SCIENCE_AND_MEDICINE);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/society_and_culture",
				PODCAST_TOPLIST_SOCIETY_AND_CULTURE);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/sports_and_recreation",
				PODCAST_TOPLIST_SPORTS_AND_RECREATION);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/technology",
				PODCAST_TOPLIST_TECHNOLOGY);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "podcast/channels/toplist/tv_and_film",
				PODCAST_TOPLIST_TV_AND_FILM);
		// The gomdj route sits one level under '_24hour'. The matcher compares whole segments, so
		// 'musiccast/_24hour' and 'musiccast/_24hour/gomdj' resolve to separate codes and separate
		// tables.
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "musiccast/_24hour/gomdj", MUSICCAST_GOMDJ);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "musiccast/_24hour", MUSICCAST_24HOUR);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "musiccastfavorite", MUSICCAST_FAVORITE);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "musiccastfavorite/#", MUSICCAST_FAVORITE_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "musiccastplaylist", MUSICCAST_PLAYLIST);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "musiccastplaylist/#", MUSICCAST_PLAYLIST_ID);

		sURIMatcher.addURI("com.solnezo.gomaudio.database", "ontheme/child", ONTHEME_CHILD);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "onthemefavorite", ONTHEME_FAVORITE);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "onthemefavorite/#", ONTHEME_FAVORITE_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "onthemeplaylist", ONTHEME_PLAYLIST);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "onthemeplaylist/#", ONTHEME_PLAYLIST_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "youtubefavorite", YOUTUBE_FAVORITE);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "youtubefavorite/#", YOUTUBE_FAVORITE_ID);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "youtubeplaylist", YOUTUBE_PLAYLIST);
		sURIMatcher.addURI("com.solnezo.gomaudio.database", "youtubeplaylist/#", YOUTUBE_PLAYLIST_ID);
	}

	/**
	 * Helper created in onCreate and shared by every operation. delete and insert declare a local
	 * variable named database that shadows this field, so inside them the field is reached as
	 * this.database.
	 */
	private GomAudioDatabaseHelper database;

	@Override
	public boolean onCreate() {
		// Only builds the helper from the provider's context; no database is opened here. Each
		// operation below asks the helper for a readable or writable database when it runs.
		// Returning true reports that the provider loaded.
		database = new GomAudioDatabaseHelper(this.getContext());
		return true;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// The local database shadows the field for the rest of this method.
		SQLiteDatabase database = this.database.getWritableDatabase();
		int count = 0;
		// For id routes this is the numeric row id, for example '12' for 'podcast/episodes/12'.
		// For list routes it is just the last word of the path, and those branches ignore it.
		String id = uri.getLastPathSegment();
		// Each case either deletes straight from a named table with the caller's where and
		// whereArgs, or hands off to a table helper class whose own rules then apply.
		switch (sURIMatcher.match(uri)) {
			case LIKESONGS:
				count = LikeSongsTable.delete(database, uri, where, whereArgs);
				break;
			case LIKESONG_ID:
				// An empty or null where deletes by id alone. Otherwise the id is inlined ahead of
				// the caller's clause: id 4 with 'play_order > ?' gives '_id = 4 and play_order >
				// ?'. whereArgs pass through unchanged because the id adds no placeholder. Every
				// other _ID branch in this method except CHANNEL_ID follows this pattern.
				if (TextUtils.isEmpty(where)) {
					count = LikeSongsTable.delete(database, uri, "_id = " + id, null);
				} else {
					count = LikeSongsTable.delete(database, uri, "_id = " + id + " and " + where, whereArgs);
				}
				break;

			case RECENTLY_PLAYED_SONGS:
				count = database.delete("recently_played_songs", where, whereArgs);
				break;
			case CHANNELS:
				// ChannelsTable.delete is the one delete helper here that receives the content
				// resolver as well as the database and uri.
				count = ChannelsTable.delete(getContext().getContentResolver(), database, uri, where,
						whereArgs);
				break;
			case CHANNEL_ID:
				if (TextUtils.isEmpty(where)) {
					count = ChannelsTable.delete(getContext().getContentResolver(), database, uri,
							"_id = ? ", new String[] { id });
				} else {
					// The caller's where may hold ? placeholders, so the id is bound as one more
					// argument after them. With where 'title = ?', whereArgs {"News"} and id 5,
					// the helper receives 'title = ? and _id = ? ' with {"News", "5"}. A null
					// whereArgs gives a one-element array holding just the id.
					int whereArgsLen = (null == whereArgs) ? 0 : whereArgs.length;
					String[] total = new String[whereArgsLen + 1];
					if (whereArgs != null) {
						System.arraycopy(whereArgs, 0, total, 0, whereArgs.length);
					}
					total[whereArgsLen] = id;
					count = ChannelsTable.delete(getContext().getContentResolver(), database, uri,
							where + " and _id = ? ", total);
				}
				break;
			case FAVORITES:
				// Deletes from the whole channels table using the caller's where as given. Unlike
				// the FAVORITES query branch, no is_favorite=1 condition is added here.
				count = database.delete("channels", where, whereArgs);
				break;

            case CHANNEL_ARTWORKS:
                count = database.delete("channel_artworks", where, whereArgs);
                break;

			case CHANNEL_ARTWORK_ID:
				if (TextUtils.isEmpty(where)) {
					count = database.delete("channel_artworks", "_id = " + id, null);
				} else {
					count = database.delete("channel_artworks", "_id = " + id + " and " + where, whereArgs);
				}
				break;

			// Each toplist code maps to its own toplist_* table and passes where and whereArgs
			// through untouched. A null where therefore removes every row of that category's
			// table.
			case PODCAST_TOPLIST:
				count = database.delete("toplist_all", where, whereArgs);
				break;
			case PODCAST_TOPLIST_ARTS:
				count = database.delete("toplist_arts", where, whereArgs);
				break;
			case PODCAST_TOPLIST_BUSINESS:
				count = database.delete("toplist_business", where, whereArgs);
				break;
			case PODCAST_TOPLIST_COMEDY:
				count = database.delete("toplist_comedy", where, whereArgs);
				break;
			case PODCAST_TOPLIST_EDUCATION:
				count = database.delete("toplist_education", where, whereArgs);
				break;
			case PODCAST_TOPLIST_GAMES_AND_HOBBIES:
				count = database.delete("toplist_games_and_hobbies", where, whereArgs);
				break;
			case PODCAST_TOPLIST_GOV_AND_ORG:
				count = database.delete("toplist_gov_and_org", where, whereArgs);
				break;
			case PODCAST_TOPLIST_HEALTH:
				count = database.delete("toplist_health", where, whereArgs);
				break;
			case PODCAST_TOPLIST_KIDS_AND_FAMILY:
				count = database.delete("toplist_kids_and_family", where, whereArgs);
				break;
			case PODCAST_TOPLIST_MUSIC:
				count = database.delete("toplist_music", where, whereArgs);
				break;
			case PODCAST_TOPLIST_NEWS_AND_POLITICS:
				count = database.delete("toplist_news_and_politics", where, whereArgs);
				break;
			case PODCAST_TOPLIST_RELIGION_AND_SPIRITUALITY:
				count = database.delete("toplist_religion_and_spirituality", where, whereArgs);
				break;
			case PODCAST_TOPLIST_SCIENCE_AND_MEDICINE:
				count = database.delete("toplist_science_and_medicine", where, whereArgs);
				break;
			case PODCAST_TOPLIST_SOCIETY_AND_CULTURE:
				count = database.delete("toplist_society_and_culture", where, whereArgs);
				break;
			case PODCAST_TOPLIST_SPORTS_AND_RECREATION:
				count = database.delete("toplist_sports_and_recreation", where, whereArgs);
				break;
			case PODCAST_TOPLIST_TECHNOLOGY:
				count = database.delete("toplist_technology", where, whereArgs);
				break;
			case PODCAST_TOPLIST_TV_AND_FILM:
				count = database.delete("toplist_tv_and_film", where, whereArgs);
				break;

			case RECENTLY_PLAYED_EPISODE:
				count = database.delete("recently_played_episodes", where, whereArgs);
				break;

			case EPISODES:
				count = database.delete("episodes", where, whereArgs);
				// When at least one episode row goes, observers of the recently played episodes
				// URI are notified as well, so cursors on that list reload. The request URI itself
				// is still notified after the switch.
				if (count > 0) {
					getContext().getContentResolver().notifyChange(
							GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, null);
				}
				break;
			case EPISODE_ID:
				if (TextUtils.isEmpty(where)) {
					count = database.delete("episodes", "_id = " + id, null);
				} else {
					count = database.delete("episodes", "_id = " + id + " and " + where, whereArgs);
				}
				if (count > 0) {
					getContext().getContentResolver().notifyChange(
							GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, null);
				}
				break;

			case MY_PLAYLISTS:
				count = MyPlayListsTable.delete(database, where, whereArgs);
				break;

			case MY_PLAYLISTS_ID:
				if (TextUtils.isEmpty(where)) {
					// MyPlayListsTable.delete takes only the clause and its arguments, with no
					// uri. The id is inlined exactly as in the LIKESONG_ID branch.
					count =  MyPlayListsTable.delete(database, "_id = " +id, null);
				} else {
					count =  MyPlayListsTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;

			case MY_PLAYLISTS_SONG:
				// the deleted row count is not reported for this uri
				MyPlayListsTable.SongsTable.delete(database, where, whereArgs);
				break;

			case MY_PLAYLISTS_SONG_ID:
				if (TextUtils.isEmpty(where)) {
					// Here id is the member id from the last segment, so the clause filters member
					// rows by their own _id. The playlist id earlier in the path plays no part.
					count =  MyPlayListsTable.SongsTable.delete(database, "_id = " +id, null);
				} else {
					count =  MyPlayListsTable.SongsTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;

			case MANY_PLAYED_SONGS:
				count = database.delete("many_played_songs", where, whereArgs);
				break;
			case RECENTLY_ADDED_SONGS:
				count = database.delete("recently_added_songs", where, whereArgs);
				break;

			case MUSICCAST_GOMDJ :
				count = database.delete("musiccastgomdj", where, whereArgs);
				break;

			case MUSICCAST_24HOUR :
				count = database.delete("musiccast24hour", where, whereArgs);
				break;

			case MUSICCAST_FAVORITE:
				// The list-level musiccast, youtube and ontheme deletes go straight to the table,
				// while their _ID forms go through the matching table helper class.
				count = database.delete("musiccastfavorite", where, whereArgs);
				break;
			case MUSICCAST_FAVORITE_ID:
				if (TextUtils.isEmpty(where)) {
					count =  MusicCastFavoriteTable.delete(database, "_id = " +id, null);
				} else {
					count =  MusicCastFavoriteTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;
			case YOUTUBE_FAVORITE:
				count = database.delete("youtubefavorite", where, whereArgs);
				break;
			case YOUTUBE_FAVORITE_ID:
				if (TextUtils.isEmpty(where)) {
					count =  YoutubeFavoriteTable.delete(database, "_id = " +id, null);
				} else {
					count =  YoutubeFavoriteTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;
			case YOUTUBE_PLAYLIST:
				count = database.delete("youtubeplaylist", where, whereArgs);
				break;
			case YOUTUBE_PLAYLIST_ID:
				if (TextUtils.isEmpty(where)) {
					count =  YoutubePlaylistTable.delete(database, "_id = " +id, null);
				} else {
					count =  YoutubePlaylistTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;
			case MUSICCAST_PLAYLIST:
				count = database.delete("musiccastplaylist", where, whereArgs);
				break;
			case MUSICCAST_PLAYLIST_ID:
				if (TextUtils.isEmpty(where)) {
					count =  MusicCastPlayListTable.delete(database, "_id = " +id, null);
				} else {
					count =  MusicCastPlayListTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;

			case ONTHEME_CHILD:
				count = database.delete("onthemechild", where, whereArgs);
				break;

			case ONTHEME_FAVORITE:
				count = database.delete("onthemefavorite", where, whereArgs);
				break;

			case ONTHEME_FAVORITE_ID:
				if (TextUtils.isEmpty(where)) {
					count =  OnThemeFavoriteTable.delete(database, "_id = " +id, null);
				} else {
					count =  OnThemeFavoriteTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;

			case ONTHEME_PLAYLIST:
				count = database.delete("onthemeplaylist", where, whereArgs);
				break;

			case ONTHEME_PLAYLIST_ID:
				if (TextUtils.isEmpty(where)) {
					count =  OnThemePlayListTable.delete(database, "_id = " +id, null);
				} else {
					count =  OnThemePlayListTable.delete(database, "_id = " +id + " and " + where, whereArgs);
				}
				break;
			default:
				// An unmatched URI throws here, before any change notice is sent.
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		// notify changed
		getContext().getContentResolver().notifyChange(uri, null);

		// count keeps its initial 0 for MY_PLAYLISTS_SONG. The notifyChange above runs for every
		// matched URI, whether or not any row was deleted.
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Reports no MIME type for any URI, matched or not.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Branches report failure in different ways. Some catch SQLException and return null
		// without notifying. Others let insertOrThrow throw to the caller. Helper-backed branches
		// return whatever Uri the helper builds.
		SQLiteDatabase database = this.database.getWritableDatabase();
		Uri newUri = null;
		// Row id returned by insertOrThrow; branches that return a Uri use it to build that Uri.
		long id;
		switch (sURIMatcher.match(uri)) {
			case LIKESONGS:
				newUri = LikeSongsTable.insert(database, uri, values);
				break;
			case RECENTLY_PLAYED_SONGS:
				// The play counter is worked out before the insert. The audio_id from values is
				// looked up in recently_played_songs: if a row exists, played_count becomes that
				// row's count plus one, otherwise 1. The caller's ContentValues object is changed
				// in place. If anything here throws, such as a missing audio_id making getAsLong
				// return null, the stack trace is printed and played_count keeps whatever the
				// caller set.
				try {
					Cursor c = database.query("recently_played_songs", null,
							"audio_id LIKE ? ",
							new String[] { String.valueOf(values.getAsLong("audio_id").longValue()) },
							null, null, null);
					// Example: a stored row with played_count 3 makes the new values carry 4. When
					// several rows match, moveToFirst takes the first row the unsorted query
					// returns.
					if (c.getCount() > 0) {
						c.moveToFirst();
						values.put("played_count", c.getInt(c.getColumnIndexOrThrow("played_count"))+1);
					}
					else
					{
						values.put("played_count", 1);
					}
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// The same values, now carrying played_count, go into many_played_songs first.
					// A failure there is printed and ignored, so the recently played insert still
					// runs.
					database.insertOrThrow("many_played_songs", null, values);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Only this second insert decides the result. On SQLException the method
					// returns null and skips the change notice. On success the Uri is the
					// RecentlyPlayedSongs content URI with the new row id appended.
					id = database.insertOrThrow("recently_played_songs", null, values);
					newUri = ContentUris.withAppendedId(
							GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI, id);
				} catch (SQLException e) {
					e.printStackTrace();
					return null;
				}
				break;
			case CHANNELS:
				try {
					LogManager.v(TAG, "insert:"+values.toString());
					id = database.insertOrThrow("channels", null, values);
					// The returned Uri is built by Channels.getContentUri rather than ContentUris,
					// so its shape is decided there.
					newUri = GomAudioStore.Podcast.Channels.getContentUri(id);
				} catch (SQLException e) {
					e.printStackTrace();
					return null;
				}
				break;

            case CHANNEL_ARTWORKS:
                try {
                    id = database.insertOrThrow("channel_artworks", null, values);
					newUri = GomAudioStore.Podcast.Channels.Artworks.getContentUri(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                    return null;
                }
                break;

			case PODCAST_TOPLIST:
				// Toplist inserts leave newUri null, so the caller gets null even on success.
				// insertOrThrow is not wrapped here, so a constraint failure propagates out of
				// insert and no notice is sent.
				database.insertOrThrow("toplist_all", null, values);
				break;
			case PODCAST_TOPLIST_ARTS:
				database.insertOrThrow("toplist_arts", null, values);
				break;
			case PODCAST_TOPLIST_BUSINESS:
				database.insertOrThrow("toplist_business", null, values);
				break;
			case PODCAST_TOPLIST_COMEDY:
				database.insertOrThrow("toplist_comedy", null, values);
				break;
			case PODCAST_TOPLIST_EDUCATION:
				database.insertOrThrow("toplist_education", null, values);
				break;
			case PODCAST_TOPLIST_GAMES_AND_HOBBIES:
				database.insertOrThrow("toplist_games_and_hobbies", null, values);
				break;
			case PODCAST_TOPLIST_GOV_AND_ORG:
				database.insertOrThrow("toplist_gov_and_org", null, values);
				break;
			case PODCAST_TOPLIST_HEALTH:
				database.insertOrThrow("toplist_health", null, values);
				break;
			case PODCAST_TOPLIST_KIDS_AND_FAMILY:
				database.insertOrThrow("toplist_kids_and_family", null, values);
				break;
			case PODCAST_TOPLIST_MUSIC:
				database.insertOrThrow("toplist_music", null, values);
				break;
			case PODCAST_TOPLIST_NEWS_AND_POLITICS:
				database.insertOrThrow("toplist_news_and_politics", null, values);
				break;
			case PODCAST_TOPLIST_RELIGION_AND_SPIRITUALITY:
				database.insertOrThrow("toplist_religion_and_spirituality", null, values);
				break;
			case PODCAST_TOPLIST_SCIENCE_AND_MEDICINE:
				database.insertOrThrow("toplist_science_and_medicine", null, values);
				break;
			case PODCAST_TOPLIST_SOCIETY_AND_CULTURE:
				database.insertOrThrow("toplist_society_and_culture", null, values);
				break;
			case PODCAST_TOPLIST_SPORTS_AND_RECREATION:
				database.insertOrThrow("toplist_sports_and_recreation", null, values);
				break;
			case PODCAST_TOPLIST_TECHNOLOGY:
				database.insertOrThrow("toplist_technology", null, values);
				break;
			case PODCAST_TOPLIST_TV_AND_FILM:
				database.insertOrThrow("toplist_tv_and_film", null, values);
				break;

			case RECENTLY_PLAYED_EPISODE:
				try {
					id = database.insertOrThrow("recently_played_episodes", null, values);
					// The result is RecentlyPlayedEpisodes.CONTENT_URI plus the new id; for row 15
					// that is the URI with '/15' appended.
					newUri = ContentUris.withAppendedId(GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, id);
				} catch (SQLException e) {
					e.printStackTrace();
					return null;
				}
				break;

			case EPISODES:
				try {
					id = database.insertOrThrow("episodes", null, values);
					newUri = GomAudioStore.Podcast.Episodes.getContentUri(id);
				} catch (SQLException e) {
					e.printStackTrace();
					return null;
				}
				break;
			case MY_PLAYLISTS:
				newUri = MyPlayListsTable.insert(database, values);
				break;
			case MY_PLAYLISTS_SONG:
				newUri = MyPlayListsTable.SongsTable.insert(database, values);
				break;
			case MANY_PLAYED_SONGS:
				// Nothing is written for this code: newUri stays null, yet the change notice for
				// media/many still goes out. Rows reach many_played_songs through the
				// RECENTLY_PLAYED_SONGS branch above.
				break;
			case RECENTLY_ADDED_SONGS:
				try {
					id = database.insertOrThrow("recently_added_songs", null, values);
					newUri = ContentUris.withAppendedId(
							GomAudioStore.Media.RecentlyAddedSongs.CONTENT_URI, id);
				} catch (SQLException e) {
					e.printStackTrace();
					return null;
				}
				break;
			case MUSICCAST_GOMDJ:
				// The musiccastgomdj, musiccast24hour and onthemechild inserts return null the way
				// the toplists do, and they also let SQLException escape.
				database.insertOrThrow("musiccastgomdj", null, values);

				break;
			case MUSICCAST_24HOUR:
				database.insertOrThrow("musiccast24hour", null, values);
				break;
			case MUSICCAST_FAVORITE:
				// These helpers both write the row and build the returned Uri. A null from them
				// passes straight back to the caller.
				newUri = MusicCastFavoriteTable.insert(database, values);
				break;
			case YOUTUBE_FAVORITE:
				newUri = YoutubeFavoriteTable.insert(database, values);
				break;
			case YOUTUBE_PLAYLIST:
				newUri = YoutubePlaylistTable.insert(database, values);
				break;
			case MUSICCAST_PLAYLIST:
				newUri = MusicCastPlayListTable.insert(database, values);
				break;

            case ONTHEME_CHILD:
                database.insertOrThrow("onthemechild", null, values);
                break;

			case ONTHEME_FAVORITE:
				newUri = OnThemeFavoriteTable.insert(database, values);
				break;

			case ONTHEME_PLAYLIST:
				newUri = OnThemePlayListTable.insert(database, values);
				break;

			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Reached after every branch that did not return early, including those whose newUri is
		// null, so observers of the request URI are told to reload.
		getContext().getContentResolver().notifyChange(uri, null);

		return newUri;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Matches the URI and hands the whole array to a table helper, returning that helper's
		// count. This method makes no notifyChange call of its own.
		SQLiteDatabase database = this.database.getWritableDatabase();
		int uriType = sURIMatcher.match(uri);

		switch (uriType) {
			case CHANNELS:
				return ChannelsTable.bulkInsert(database, values);

			// FAVORITES uses the same helper as CHANNELS, so a bulk insert through either URI
			// lands in the channels table via ChannelsTable.bulkInsert.
			case FAVORITES:
				return ChannelsTable.bulkInsert(database, values);

            case CHANNEL_ARTWORKS:
				return ChannelArtworksTable.bulkInsert(database, values);

			// One shared helper serves every toplist category, with the third argument naming the
			// table. Adding a category therefore needs a new code, a route, and matching toplist_*
			// and view_toplist_* names in the other methods.
			case PODCAST_TOPLIST:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_all");
			case PODCAST_TOPLIST_ARTS:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_arts");
			case PODCAST_TOPLIST_BUSINESS:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_business");
			case PODCAST_TOPLIST_COMEDY:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_comedy");
			case PODCAST_TOPLIST_EDUCATION:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_education");
			case PODCAST_TOPLIST_GAMES_AND_HOBBIES:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_games_and_hobbies");
			case PODCAST_TOPLIST_GOV_AND_ORG:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_gov_and_org");
			case PODCAST_TOPLIST_HEALTH:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_health");
			case PODCAST_TOPLIST_KIDS_AND_FAMILY:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_kids_and_family");
			case PODCAST_TOPLIST_MUSIC:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_music");
			case PODCAST_TOPLIST_NEWS_AND_POLITICS:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_news_and_politics");
			case PODCAST_TOPLIST_RELIGION_AND_SPIRITUALITY:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_religion_and_spirituality");
			case PODCAST_TOPLIST_SCIENCE_AND_MEDICINE:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_science_and_medicine");
			case PODCAST_TOPLIST_SOCIETY_AND_CULTURE:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_society_and_culture");
			case PODCAST_TOPLIST_SPORTS_AND_RECREATION:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_sports_and_recreation");
			case PODCAST_TOPLIST_TECHNOLOGY:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_technology");
			case PODCAST_TOPLIST_TV_AND_FILM:
				return PodcastTopListTable.bulkInsert(database, values, "toplist_tv_and_film");

			case EPISODES:
				// Any exception from EpisodesTable.bulkInsert is printed and swallowed. Control
				// then breaks out and the method returns 0; this is the one path that reaches the
				// final return.
				try {
					return EpisodesTable.bulkInsert(database, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MY_PLAYLISTS_SONG:
				return MyPlayListsTable.SongsTable.bulkInsert(database, values);

			case RECENTLY_ADDED_SONGS:
				return RecentlyAddedSongTable.bulkInsert(database, values);

			case MUSICCAST_GOMDJ:
				return MusicCastGomDJTable.bulkInsert(database, values);

			case MUSICCAST_24HOUR:
				return MusicCast24HourTable.bulkInsert(database, values);

			case ONTHEME_CHILD:
				return OnThemeChildTable.bulkInsert(database, values);

			default:
				// Codes with no case here, including the id routes, go to
				// ContentProvider.bulkInsert. That method calls this class's insert once per
				// element and returns the array length, so a URI insert does not accept still ends
				// in its IllegalArgumentException.
				return super.bulkInsert(uri, values);
		}
		return 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
						String sortOrder) {
		// The builder collects the table expression and any fixed row filter for each code, then a
		// single query runs with the caller's projection, selection and args.
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		int uriType = sURIMatcher.match(uri);
		// No branch ever sets this, so every query runs without GROUP BY.
		String groupBy = null;
		String id = uri.getLastPathSegment();
		// default order, used only when the caller gives none
		String sortOrderTmp = null;
		switch (uriType) {
			case LIKESONG_ID:
				queryBuilder.setTables("likesongs");
				// appendWhere adds raw text, and SQLiteQueryBuilder ANDs that fixed filter with
				// the caller's selection. For example, id 8 with selection 'title = ?' yields a
				// WHERE of (_id=8) AND (title = ?).
				queryBuilder.appendWhere("_id=" + id);
				break;
			case LIKESONGS: {
				queryBuilder.setTables("likesongs");
				// A default sort applies only when sortOrder is null. An empty string from the
				// caller counts as given, so no default order is used then.
				if (sortOrder == null) {
					sortOrderTmp = "play_order ASC";
				}
			}
			break;

			case RECENTLY_PLAYED_SONGS:
				queryBuilder.setTables("recently_played_songs");
				break;

			case MANY_PLAYED_SONGS:
				queryBuilder.setTables("many_played_songs");
				break;
			case RECENTLY_ADDED_SONGS:
				queryBuilder.setTables("recently_added_songs");
				break;

			case RECENTLY_PLAYED_EPISODE:
				// Recently played episodes are read from recently_episodes_map, not from the
				// recently_played_episodes table that insert and delete write.
				queryBuilder.setTables("recently_episodes_map");
				break;
			case CHANNELS:
				queryBuilder.setTables("channels");
				break;
			case CHANNEL_ID:
				queryBuilder.setTables("channels");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case FAVORITES:
				queryBuilder.setTables("channels");
				// Favorites are channels rows with is_favorite=1, read from the same table as
				// CHANNELS. Their default order is favorite_order ascending.
				queryBuilder.appendWhere("is_favorite=1");
				if (sortOrder == null) {
					sortOrderTmp = "favorite_order ASC";
				}
				break;
			case FAVORITE_ID:
				queryBuilder.setTables("channels");
				queryBuilder.appendWhere("is_favorite=1");
				// The leading space and AND are needed because consecutive appendWhere calls
				// concatenate raw text: id 3 gives 'is_favorite=1 AND _id=3'.
				queryBuilder.appendWhere(" AND _id=" + id);
				break;

            case CHANNEL_ARTWORKS:
                queryBuilder.setTables("channel_artworks");
                break;

			case CHANNEL_ARTWORK_ID:
				queryBuilder.setTables("channel_artworks");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case EPISODES:
				// Episode reads go through episodesView aliased as episodes, so a projection or
				// selection qualified with 'episodes.' still resolves. Updates below write the
				// episodes table directly.
				queryBuilder.setTables("episodesView as episodes");
				if (sortOrder == null) {
					sortOrderTmp = "_id DESC";
				}
				break;
			case EPISODE_ID:
				queryBuilder.setTables("episodesView as episodes");
				queryBuilder.appendWhere("_id=" + id);
				break;
			case LIBRARY:
				queryBuilder.setTables("episodesView as episodes");
				queryBuilder.appendWhere("is_library=1");
				break;
			case LIBRARY_ID:
				queryBuilder.setTables("episodesView as episodes");
				queryBuilder.appendWhere("is_library=1");
				queryBuilder.appendWhere(" AND _id=" + id);
				break;
			case CHANNELS_FOR_LIBRARY:
				// Yields the channels that have at least one library episode. The subquery
				// collects each distinct channel_id among episodes with is_library = 1, and the
				// inner join keeps each channel whose _id is in that set once.
				queryBuilder.setTables("channels inner join (select distinct "
						+ "channel_id from "
						+ "episodes where is_library"
						+ " = 1) ON channels._id"
						+ " = channel_id");
				break;
			case CHANNELS_FOR_LIBRARY_ID:
				queryBuilder.setTables("channels inner join (select distinct "
						+ "channel_id from "
						+ "episodes where is_library"
						+ " = 1) ON channels._id"
						+ " = channel_id");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case PODCAST_TOPLIST:
				// Toplist reads use the view_toplist_* views, while delete, insert and bulkInsert
				// write the matching toplist_* tables.
				queryBuilder.setTables("view_toplist_all");
				break;
			case PODCAST_TOPLIST_ARTS:
				queryBuilder.setTables("view_toplist_arts");
				break;
			case PODCAST_TOPLIST_BUSINESS:
				queryBuilder.setTables("view_toplist_business");
				break;
			case PODCAST_TOPLIST_COMEDY:
				queryBuilder.setTables("view_toplist_comedy");
				break;
			case PODCAST_TOPLIST_EDUCATION:
				queryBuilder.setTables("view_toplist_education");
				break;
			case PODCAST_TOPLIST_GAMES_AND_HOBBIES:
				queryBuilder.setTables("view_toplist_games_and_hobbies");
				break;
			case PODCAST_TOPLIST_GOV_AND_ORG:
				queryBuilder.setTables("view_toplist_gov_and_org");
				break;
			case PODCAST_TOPLIST_HEALTH:
				queryBuilder.setTables("view_toplist_health");
				break;
			case PODCAST_TOPLIST_KIDS_AND_FAMILY:
				queryBuilder.setTables("view_toplist_kids_and_family");
				break;
			case PODCAST_TOPLIST_MUSIC:
				queryBuilder.setTables("view_toplist_music");
				break;
			case PODCAST_TOPLIST_NEWS_AND_POLITICS:
				queryBuilder.setTables("view_toplist_news_and_politics");
				break;
			case PODCAST_TOPLIST_RELIGION_AND_SPIRITUALITY:
				queryBuilder.setTables("view_toplist_religion_and_spirituality");
				break;
			case PODCAST_TOPLIST_SCIENCE_AND_MEDICINE:
				queryBuilder.setTables("view_toplist_science_and_medicine");
				break;
			case PODCAST_TOPLIST_SOCIETY_AND_CULTURE:
				queryBuilder.setTables("view_toplist_society_and_culture");
				break;
			case PODCAST_TOPLIST_SPORTS_AND_RECREATION:
				queryBuilder.setTables("view_toplist_sports_and_recreation");
				break;
			case PODCAST_TOPLIST_TECHNOLOGY:
				queryBuilder.setTables("view_toplist_technology");
				break;
			case PODCAST_TOPLIST_TV_AND_FILM:
				queryBuilder.setTables("view_toplist_tv_and_film");
				break;

			case MY_PLAYLISTS:
				queryBuilder.setTables("myplaylists");
				if (sortOrder == null) {
					// Playlists default to creation order, date_added ascending. Members of a
					// playlist, in the next case, default to play_order ascending.
					sortOrderTmp = "date_added ASC";
				}
				break;
			case MY_PLAYLISTS_ID:
				queryBuilder.setTables("myplaylists");
				queryBuilder.appendWhere("_id=" + id);
				break;
			case MY_PLAYLISTS_SONG:
				queryBuilder.setTables("myplaylistinsongs");
				if (sortOrder == null) {
					sortOrderTmp = "play_order ASC";
				}
				break;
			case MY_PLAYLISTS_SONG_ID:
				queryBuilder.setTables("myplaylistinsongs");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case MUSICCAST_GOMDJ:
				queryBuilder.setTables("musiccastgomdj");
				break;

			case MUSICCAST_24HOUR:
				queryBuilder.setTables("musiccast24hour");
				break;

			case MUSICCAST_FAVORITE:
				queryBuilder.setTables("musiccastfavorite");
				break;
			case MUSICCAST_FAVORITE_ID:
				queryBuilder.setTables("musiccastfavorite");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case YOUTUBE_FAVORITE:
				queryBuilder.setTables("youtubefavorite");
				break;
			case YOUTUBE_FAVORITE_ID:
				queryBuilder.setTables("youtubefavorite");
				queryBuilder.appendWhere("_id=" + id);
				break;
			case YOUTUBE_PLAYLIST:
				queryBuilder.setTables("youtubeplaylist");
				break;
			case YOUTUBE_PLAYLIST_ID:
				queryBuilder.setTables("youtubeplaylist");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case MUSICCAST_PLAYLIST:
				queryBuilder.setTables("musiccastplaylist");
				break;
			case MUSICCAST_PLAYLIST_ID:
				queryBuilder.setTables("musiccastplaylist");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case ONTHEME_CHILD:
				queryBuilder.setTables("onthemechild");
				break;

			case ONTHEME_FAVORITE:
				queryBuilder.setTables("onthemefavorite");
				break;

			case ONTHEME_FAVORITE_ID:
				queryBuilder.setTables("onthemefavorite");
				queryBuilder.appendWhere("_id=" + id);
				break;

			case ONTHEME_PLAYLIST:
				queryBuilder.setTables("onthemeplaylist");
				break;

			case ONTHEME_PLAYLIST_ID:
				queryBuilder.setTables("onthemeplaylist");
				queryBuilder.appendWhere("_id=" + id);
				break;

			default:
				throw new IllegalArgumentException("Unknown URI: " + uri + " uriType:" + uriType);
		}

		// Reads use the helper's readable database, while the write methods use the writable one.
		SQLiteDatabase sqlDB = database.getReadableDatabase();
		// sortOrderTmp is non-null only when a branch chose a default because sortOrder was null,
		// so otherwise the caller's order is used. HAVING is passed as null.
		Cursor cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, groupBy,
				null, sortOrderTmp != null ? sortOrderTmp : sortOrder);
		// Registering the request URI ties this cursor to the notifyChange calls that delete,
		// insert and update make on the same URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		// Routes the way delete does, using sqlDB as the writable database. An unmatched URI
		// throws before any notice is sent.
		int rowsUpdated = 0;
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		String id = uri.getLastPathSegment();
		switch (uriType) {
			case LIKESONGS:
				rowsUpdated = LikeSongsTable.update(sqlDB, uri, values, where, whereArgs);
				break;

			case LIKESONG_ID:
				if (TextUtils.isEmpty(where)) {
					// The id is folded in the same way as in delete: id 6 with where 'liked = ?'
					// becomes '_id=6 and liked = ?', and whereArgs are passed on as given.
					rowsUpdated = LikeSongsTable.update(sqlDB, uri, values, "_id="
							+ id, null);
				} else {
					rowsUpdated = LikeSongsTable.update(sqlDB, uri, values, "_id="
							+ id + " and " + where, whereArgs);
				}
				break;

			case CHANNELS:
				rowsUpdated = sqlDB.update("channels", values, where,
						whereArgs);
				break;
			case CHANNEL_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = sqlDB.update("channels", values,
							"_id = " + id, null);
				} else {
					rowsUpdated = sqlDB.update("channels", values,
							"_id = " + id + " and " + where, whereArgs);
				}
				break;

			case FAVORITES:
			case FAVORITE_ID:
				// FAVORITES and FAVORITE_ID share this branch. The caller's where and whereArgs
				// reach ChannelsTable.update unchanged, with the uri passed alongside; no id
				// clause is added here for FAVORITE_ID. When rows change, observers of the main
				// channels URI are notified too, since favorites are rows of that table.
				rowsUpdated = ChannelsTable.update(sqlDB, uri, values, where, whereArgs);

				if (rowsUpdated > 0) {
					getContext().getContentResolver().notifyChange(
							GomAudioStore.Podcast.Channels.CONTENT_URI, null);
				}
				break;

            case CHANNEL_ARTWORKS:
                rowsUpdated = sqlDB.update("channel_artworks", values, where,
                        whereArgs);
                break;

			case EPISODES:
				rowsUpdated = sqlDB.update("episodes", values, where,
						whereArgs);

				if (rowsUpdated > 0) {
					getContext().getContentResolver().notifyChange(
							GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, null);
				}
				break;
			case EPISODE_ID:
				if (TextUtils.isEmpty(where)) {
					// The id column here is written as episodes._id, qualified with the table
					// name, where the other branches write a bare _id.
					rowsUpdated = sqlDB.update("episodes", values,
							"episodes._id = " + id, null);
				} else {
					rowsUpdated = sqlDB.update("episodes", values,
							"episodes._id = " + id
									+ " and " + where, whereArgs);
				}
				if (rowsUpdated > 0) {
					getContext().getContentResolver().notifyChange(
							GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, null);
				}
				break;
			case LIBRARY:
				// Both paths add is_library=1, so only library episodes change: where 'channel_id
				// = ?' becomes 'channel_id = ? and is_library=1'.
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = sqlDB.update("episodes", values,
							"is_library=1", null);
				} else {
					rowsUpdated = sqlDB.update("episodes", values, where + " and "
							+ "is_library=1", whereArgs);
				}
				if (rowsUpdated > 0) {
					getContext().getContentResolver().notifyChange(
							GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, null);
				}
				break;
			case LIBRARY_ID:
				if (TextUtils.isEmpty(where)) {
					// For id 9 the clause is '_id = 9 and is_library=1', so an id whose episode is
					// not in the library updates nothing and returns 0.
					rowsUpdated = sqlDB.update("episodes", values, "_id"
							+ " = " + id + " and is_library=1", null);
				} else {
					rowsUpdated = sqlDB.update("episodes", values, "_id"
							+ " = " + id + " and is_library=1 and " + where,
							whereArgs);
				}
				if (rowsUpdated > 0) {
					getContext().getContentResolver().notifyChange(
							GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, null);
				}
				break;

			case MY_PLAYLISTS:
				rowsUpdated = MyPlayListsTable.update(sqlDB, values, where, whereArgs);
				break;
			case MY_PLAYLISTS_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = MyPlayListsTable.update(sqlDB, values, "_id=" + id, null);
				} else {
					rowsUpdated = MyPlayListsTable.update(sqlDB, values, "_id=" + id + " and " + where, whereArgs);
				}
				break;

			case MY_PLAYLISTS_SONG:
				// The member helpers also receive the uri. For MY_PLAYLISTS_SONG the where goes
				// through as given, without the playlist id from the path.
				rowsUpdated = MyPlayListsTable.SongsTable.update(sqlDB, uri, values, where, whereArgs);
				break;
			case MY_PLAYLISTS_SONG_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = MyPlayListsTable.SongsTable.update(sqlDB, uri, values, "_id=" + id, null);
				} else {
					rowsUpdated = MyPlayListsTable.SongsTable.update(sqlDB, uri, values, "_id=" + id + " and " + where, whereArgs);
				}
				break;
			case MUSICCAST_GOMDJ:
				rowsUpdated = sqlDB.update("musiccastgomdj", values, where, whereArgs);
				break;
			case MUSICCAST_24HOUR:
				rowsUpdated = sqlDB.update("musiccast24hour", values, where, whereArgs);
				break;
			case MUSICCAST_FAVORITE:
				// List-level musiccast, youtube and ontheme updates write the table directly.
				// Their _ID forms fold the id into the clause and call the table helper with the
				// uri.
				rowsUpdated = sqlDB.update("musiccastfavorite", values, where, whereArgs);
				break;
			case MUSICCAST_FAVORITE_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = MusicCastFavoriteTable.update(sqlDB, uri, values, "_id="+id, null);
				} else {
					rowsUpdated = MusicCastFavoriteTable.update(sqlDB, uri, values, "_id="+id + " and " + where, whereArgs);
				}
				break;
			case YOUTUBE_FAVORITE:
				rowsUpdated = sqlDB.update("youtubefavorite", values, where, whereArgs);
				break;
			case YOUTUBE_FAVORITE_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = YoutubeFavoriteTable.update(sqlDB, uri, values, "_id="+id, null);
				} else {
					rowsUpdated = YoutubeFavoriteTable.update(sqlDB, uri, values, "_id="+id + " and " + where, whereArgs);
				}
				break;
			case YOUTUBE_PLAYLIST:
				rowsUpdated = sqlDB.update("youtubeplaylist", values, where, whereArgs);
				break;
			case YOUTUBE_PLAYLIST_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = YoutubePlaylistTable.update(sqlDB, uri, values, "_id="+id, null);
				} else {
					rowsUpdated = YoutubePlaylistTable.update(sqlDB, uri, values, "_id="+id + " and " + where, whereArgs);
				}
				break;
			case MUSICCAST_PLAYLIST:
				rowsUpdated = sqlDB.update("musiccastplaylist", values, where, whereArgs);
				break;
			case MUSICCAST_PLAYLIST_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = MusicCastPlayListTable.update(sqlDB, uri, values, "_id="+id, null);
				} else {
					rowsUpdated = MusicCastPlayListTable.update(sqlDB, uri, values, "_id="+id + " and " + where, whereArgs);
				}
				break;

			case ONTHEME_CHILD:
				rowsUpdated = sqlDB.update("onthemechild", values, where, whereArgs);
				break;

			case ONTHEME_FAVORITE:
				rowsUpdated = sqlDB.update("onthemefavorite", values, where, whereArgs);
				break;
			case ONTHEME_FAVORITE_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = OnThemeFavoriteTable.update(sqlDB, uri, values, "_id="+id, null);
				} else {
					rowsUpdated = OnThemeFavoriteTable.update(sqlDB, uri, values, "_id="+id + " and " + where, whereArgs);
				}
				break;
			case ONTHEME_PLAYLIST:
				rowsUpdated = sqlDB.update("onthemeplaylist", values, where, whereArgs);
				break;
			case ONTHEME_PLAYLIST_ID:
				if (TextUtils.isEmpty(where)) {
					rowsUpdated = OnThemePlayListTable.update(sqlDB, uri, values, "_id="+id, null);
				} else {
					rowsUpdated = OnThemePlayListTable.update(sqlDB, uri, values, "_id="+id + " and " + where, whereArgs);
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Sent for every matched URI once its branch finishes, even when rowsUpdated is 0. The
		// episode and favorite branches above send their extra notices before this one.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}
}
