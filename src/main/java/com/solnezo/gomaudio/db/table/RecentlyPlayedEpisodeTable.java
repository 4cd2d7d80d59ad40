/*
 * Keeps the recently played episode history: a table of episode ids with their last play time, a
 * trigger that holds it to one row per episode, and a view that adds each episode's details from
 * episodesView. onCreate runs the table statement first because the trigger and the view both
 * refer to it. Every statement uses if not exists, so running onCreate again leaves existing
 * objects in place.
 */
package com.solnezo.gomaudio.db.table;

import android.database.sqlite.SQLiteDatabase;

public class RecentlyPlayedEpisodeTable {

	public static final String NAME = "recently_played_episodes";
	public static final String VIEW_NAME = "recently_episodes_map";
	private static final String TRIG_BEFORE_INSERT = NAME + "_before_insert";

	private static final String TABLE_CREATE =
			"create table if not exists " + NAME + "(" +
					"_id integer primary key autoincrement, " +
					"episode_id integer not null unique, " +
					"last_play_time text, " +
					"FOREIGN KEY(episode_id) REFERENCES episodes(_id)" +
					")";

	// Replaying an episode removes its older entry first, keeping one row per episode
	private static final String TRIGGER_CREATE =
			"create trigger if not exists " + TRIG_BEFORE_INSERT +
					" BEFORE INSERT ON " + NAME +
					" BEGIN " +
					" DELETE FROM " + NAME +
					" WHERE " +
					"episode_id = new.episode_id" +
					"; END";

	/**
	 * Only _id, episode_id and last_play_time are qualified with this table; the remaining columns
	 * are unqualified and come from episodesView. The left outer join keeps a history row whose
	 * episode is absent from episodesView, with those columns null.
	 */
	private static final String VIEW_CREATE =
			"create view if not exists " + VIEW_NAME + " AS SELECT" +
					" " + NAME + "._id as _id, " +
					NAME + ".episode_id as episode_id, " +
					NAME + ".last_play_time as last_play_time, " +
					"author" +
					", bookmark" +
					", channel_artist" +
					", channel_id" +
					", channel_name" +
					", description" +
					", duration" +
					", enclosure_length" +
					", enclosure_type" +
					", enclosure_url" +
					", guid" +
					", is_library" +
					", local_path" +
					", pub_date" +
					", subtitle" +
					", title" +
					" FROM " + NAME +
					" LEFT OUTER JOIN episodesView" +
					" ON " + NAME + ".episode_id=episodesView._id";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		db.execSQL(TRIGGER_CREATE);
		db.execSQL(VIEW_CREATE);
	}

	/**
	 * The version arguments are not read, so the history is always discarded and rebuilt. The view
	 * and trigger are dropped before the table they depend on.
	 */
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_NAME);
		db.execSQL("DROP TRIGGER IF EXISTS " + TRIG_BEFORE_INSERT);
		db.execSQL("DROP TABLE IF EXISTS " + NAME);

		onCreate(db);
	}
	
}
