/*
 * Opens or creates the SQLite file gomaudio.db at schema version 11 through SQLiteOpenHelper. On
 * first creation it asks each table class to create its own table, in a fixed order. On a version
 * change it passes the old and new versions only to the three OnTheme table classes. A static
 * helper checks a query projection against a table's known columns.
 */
package com.solnezo.gomaudio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnezo.gomaudio.db.table.ChannelArtworksTable;
import com.solnezo.gomaudio.db.table.ChannelsTable;
import com.solnezo.gomaudio.db.table.EpisodesTable;
import com.solnezo.gomaudio.db.table.LikeSongsTable;
import com.solnezo.gomaudio.db.table.ManyPlayedSongTable;
import com.solnezo.gomaudio.db.table.MusicCast24HourTable;
import com.solnezo.gomaudio.db.table.MusicCastFavoriteTable;
import com.solnezo.gomaudio.db.table.MusicCastGomDJTable;
import com.solnezo.gomaudio.db.table.MusicCastPlayListTable;
import com.solnezo.gomaudio.db.table.MyPlayListsTable;
import com.solnezo.gomaudio.db.table.OnThemeChildTable;
import com.solnezo.gomaudio.db.table.OnThemeFavoriteTable;
import com.solnezo.gomaudio.db.table.OnThemePlayListTable;
import com.solnezo.gomaudio.db.table.PodcastTopListTable;
import com.solnezo.gomaudio.db.table.RecentlyAddedSongTable;
import com.solnezo.gomaudio.db.table.RecentlyPlayedEpisodeTable;
import com.solnezo.gomaudio.db.table.RecentlyPlayedSongTable;
import com.solnezo.gomaudio.db.table.YoutubeFavoriteTable;
import com.solnezo.gomaudio.db.table.YoutubePlaylistTable;
import com.solnezo.gomaudio.util.LogManager;

import java.util.Arrays;
import java.util.HashSet;

public class GomAudioDatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "GomAudioDatabaseHelper";
	private static final String DATABASE_NAME = "gomaudio.db";
	private static final int DATABASE_VERSION = 11;						// DB 스키마가 바뀌거나 하면 버전을 올려서 OnUpgrade() 가 호출되게 한다

	/**
	 * The null cursor factory makes queries return the platform's default cursors.
	 */
	public GomAudioDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogManager.d(TAG, "onCreate ");
		// SQLiteOpenHelper runs this inside a transaction, so if one table's creation throws, none
		// of the tables created so far are kept.
		LikeSongsTable.onCreate(db);
		ManyPlayedSongTable.onCreate(db);
		RecentlyPlayedSongTable.onCreate(db);
		RecentlyAddedSongTable.onCreate(db);
		MyPlayListsTable.onCreate(db);
		ChannelsTable.onCreate(db);
		ChannelArtworksTable.onCreate(db);
		EpisodesTable.onCreate(db);
		PodcastTopListTable.onCreate(db);
		RecentlyPlayedEpisodeTable.onCreate(db);
		MusicCastPlayListTable.onCreate(db);
		MusicCastGomDJTable.onCreate(db);
		MusicCast24HourTable.onCreate(db);
		MusicCastFavoriteTable.onCreate(db);
		OnThemeChildTable.onCreate(db);
		OnThemeFavoriteTable.onCreate(db);
		OnThemePlayListTable.onCreate(db);
		YoutubeFavoriteTable.onCreate(db);
		YoutubePlaylistTable.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogManager.d(TAG, "onUpgrade oldVersion = " + oldVersion
				+ " newVersion = " + newVersion);

		// Only these three tables get a chance to migrate; every other table keeps its schema and
		// rows unchanged across a version bump.
		OnThemeChildTable.onUpdate(db, oldVersion, newVersion);
		OnThemeFavoriteTable.onUpdate(db, oldVersion, newVersion);
		OnThemePlayListTable.onUpdate(db, oldVersion, newVersion);
	}
	
	/**
	 * Verify that all requested projection columns are valid.
	 */
	public static String[] checkColumns(String[] projection, String[] availableColumns) {
		// A null projection means "all columns" and returns availableColumns itself, not a copy.
		if (projection != null) {
			// 조회 하는 것과 가능한 column 비교
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColsHash = new HashSet<String>(Arrays.asList(availableColumns));
			// Check if all columns which are requested are available
			if (!availableColsHash.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		} else {
			projection = availableColumns;
		}
		
		return projection;
	}
}
