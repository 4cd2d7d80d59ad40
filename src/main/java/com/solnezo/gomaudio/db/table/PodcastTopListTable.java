/*
 * Defines one SQLite table and one view per podcast top-list category, seventeen in all counting
 * the combined ALL list, and the calls that create, rebuild and fill them. Each table keeps only
 * an ordered list of channel ids. Its paired view joins those ids to the channels table, so a
 * reader gets title, artist, favorite flag and the other channel columns in one query. onCreate
 * builds every table and then every view. onUpgrade drops views and then tables before calling
 * onCreate, and bulkInsert appends channel ids to one named table inside a single transaction.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

public class PodcastTopListTable {

	// 모든 카테고리
	public static final String ALL = "toplist_all";
	/**
	 * Each category has two names: the plain one is the table that bulkInsert writes channel ids
	 * into, and the VIEW_ one is the joined view with channel details for the same rows.
	 */
	public static final String VIEW_ALL = "view_toplist_all";

	// 예술
	public static final String ARTS = "toplist_arts";
	public static final String VIEW_ARTS = "view_toplist_arts";

	// 비즈니스
	public static final String BUSINESS = "toplist_business";
	public static final String VIEW_BUSINESS = "view_toplist_business";

	// 코미디
	public static final String COMEDY = "toplist_comedy";
	public static final String VIEW_COMEDY = "view_toplist_comedy";

	// 교육
	public static final String EDUCATION = "toplist_education";
	public static final String VIEW_EDUCATION = "view_toplist_education";

	// 게임 & 취미
	public static final String GAMES_AND_HOBBIES = "toplist_games_and_hobbies";
	public static final String VIEW_GAMES_AND_HOBBIES = "view_toplist_games_and_hobbies";

	// 정부 기관 및 조직
	public static final String GOV_AND_ORG = "toplist_gov_and_org";
	public static final String VIEW_GOV_AND_ORG = "view_toplist_gov_and_org";

	// 건강
	public static final String HEALTH = "toplist_health";
	public static final String VIEW_HEALTH = "view_toplist_health";

	// 키즈 & 가족
	public static final String KIDS_AND_FAMILY = "toplist_kids_and_family";
	public static final String VIEW_KIDS_AND_FAMILY = "view_toplist_kids_and_family";

	// 음악
	public static final String MUSIC = "toplist_music";
	public static final String VIEW_MUSIC = "view_toplist_music";

	// 뉴스 & 정치
	public static final String NEWS_AND_POLITICS = "toplist_news_and_politics";
	public static final String VIEW_NEWS_AND_POLITICS = "view_toplist_news_and_politics";

	// 종교 & 영성
	public static final String RELIGION_AND_SPIRITUALITY = "toplist_religion_and_spirituality";
	public static final String VIEW_RELIGION_AND_SPIRITUALITY = "view_toplist_religion_and_spirituality";

	// 과학 & 의학
	public static final String SCIENCE_AND_MEDICINE = "toplist_science_and_medicine";
	public static final String VIEW_SCIENCE_AND_MEDICINE = "view_toplist_science_and_medicine";

	// 사회 & 문화
	public static final String SOCIETY_AND_CULTURE = "toplist_society_and_culture";
	public static final String VIEW_SOCIETY_AND_CULTURE = "view_toplist_society_and_culture";

	// 스포츠 & 여가 생활
	public static final String SPORTS_AND_RECREATION = "toplist_sports_and_recreation";
	public static final String VIEW_SPORTS_AND_RECREATION = "view_toplist_sports_and_recreation";

	// 테크놀로지
	public static final String TECHNOLOGY = "toplist_technology";
	public static final String VIEW_TECHNOLOGY = "view_toplist_technology";

	// TV & 영화
	public static final String TV_AND_FILM = "toplist_tv_and_film";
	public static final String VIEW_TV_AND_FILM = "view_toplist_tv_and_film";

	/**
	 * The argument becomes the table name as is, unquoted, so it must be a plain SQL identifier
	 * such as the constants above. The autoincrement _id records insertion order, and channel_id
	 * must point at a channels._id.
	 */
	private static String getTopListTableCreateSQL(final String columnName) {
		return "CREATE TABLE " + columnName + "(_id integer primary key autoincrement, channel_id integer not null, FOREIGN KEY(channel_id) REFERENCES channels(_id))";
	}

	/**
	 * The first argument is the source top-list table and the second the view name. _id and
	 * channel_id come from the top-list table, and the listed details come from channels. Because
	 * the join is a left outer join, a top-list row whose channel is missing still appears, with
	 * the channel columns null. For example, a toplist_music row with _id 1 and channel_id 42
	 * shows up in view_toplist_music as _id 1 with the title and artist of channels row 42.
	 */
	private static String getTopListViewCreateSQL(final String columnName, final String viewColumnName) {
		return "CREATE VIEW " + viewColumnName + " AS SELECT "
				+ columnName + "._id as _id, "
				+ columnName + ".channel_id as channel_id, "
				+ "channels.title as title, channels.summary as summary, channels.category_id as category_id, "
				+ "channels.artist as artist, channels.description as description, channels.subtitle as subtitle, "
				+ "channels.is_favorite as is_favorite "
				+ "FROM " + columnName + " LEFT OUTER JOIN channels"
				+ " ON " + columnName + ".channel_id = channels._id";
	}

	/**
	 * Every table is created before any view, so each view's source table already exists when its
	 * SELECT is defined. The view calls pair each table constant with its own VIEW_ constant.
	 */
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(getTopListTableCreateSQL(ALL));
		db.execSQL(getTopListTableCreateSQL(ARTS));
		db.execSQL(getTopListTableCreateSQL(BUSINESS));
		db.execSQL(getTopListTableCreateSQL(COMEDY));
		db.execSQL(getTopListTableCreateSQL(EDUCATION));
		db.execSQL(getTopListTableCreateSQL(GAMES_AND_HOBBIES));
		db.execSQL(getTopListTableCreateSQL(GOV_AND_ORG));
		db.execSQL(getTopListTableCreateSQL(HEALTH));
		db.execSQL(getTopListTableCreateSQL(KIDS_AND_FAMILY));
		db.execSQL(getTopListTableCreateSQL(MUSIC));
		db.execSQL(getTopListTableCreateSQL(NEWS_AND_POLITICS));
		db.execSQL(getTopListTableCreateSQL(RELIGION_AND_SPIRITUALITY));
		db.execSQL(getTopListTableCreateSQL(SCIENCE_AND_MEDICINE));
		db.execSQL(getTopListTableCreateSQL(SOCIETY_AND_CULTURE));
		db.execSQL(getTopListTableCreateSQL(SPORTS_AND_RECREATION));
		db.execSQL(getTopListTableCreateSQL(TECHNOLOGY));
		db.execSQL(getTopListTableCreateSQL(TV_AND_FILM));

		db.execSQL(getTopListViewCreateSQL(ALL, VIEW_ALL));
		db.execSQL(getTopListViewCreateSQL(ARTS, VIEW_ARTS));
		db.execSQL(getTopListViewCreateSQL(BUSINESS, VIEW_BUSINESS));
		db.execSQL(getTopListViewCreateSQL(COMEDY, VIEW_COMEDY));
		db.execSQL(getTopListViewCreateSQL(EDUCATION, VIEW_EDUCATION));
		db.execSQL(getTopListViewCreateSQL(GAMES_AND_HOBBIES, VIEW_GAMES_AND_HOBBIES));
		db.execSQL(getTopListViewCreateSQL(GOV_AND_ORG, VIEW_GOV_AND_ORG));
		db.execSQL(getTopListViewCreateSQL(HEALTH, VIEW_HEALTH));
		db.execSQL(getTopListViewCreateSQL(KIDS_AND_FAMILY, VIEW_KIDS_AND_FAMILY));
		db.execSQL(getTopListViewCreateSQL(MUSIC, VIEW_MUSIC));
		db.execSQL(getTopListViewCreateSQL(NEWS_AND_POLITICS, VIEW_NEWS_AND_POLITICS));
		db.execSQL(getTopListViewCreateSQL(RELIGION_AND_SPIRITUALITY, VIEW_RELIGION_AND_SPIRITUALITY));
		db.execSQL(getTopListViewCreateSQL(SCIENCE_AND_MEDICINE, VIEW_SCIENCE_AND_MEDICINE));
		db.execSQL(getTopListViewCreateSQL(SOCIETY_AND_CULTURE, VIEW_SOCIETY_AND_CULTURE));
		db.execSQL(getTopListViewCreateSQL(SPORTS_AND_RECREATION, VIEW_SPORTS_AND_RECREATION));
		db.execSQL(getTopListViewCreateSQL(TECHNOLOGY, VIEW_TECHNOLOGY));
		db.execSQL(getTopListViewCreateSQL(TV_AND_FILM, VIEW_TV_AND_FILM));
	}

	/**
	 * oldVersion and newVersion are not read, so every upgrade discards all top-list rows. Views
	 * are dropped before the tables they select from, and IF EXISTS lets this run on a database
	 * where some of them were never created.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_ALL);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_ARTS);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_BUSINESS);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_COMEDY);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_EDUCATION);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_GAMES_AND_HOBBIES);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_GOV_AND_ORG);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_HEALTH);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_KIDS_AND_FAMILY);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_MUSIC);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_NEWS_AND_POLITICS);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_RELIGION_AND_SPIRITUALITY);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_SCIENCE_AND_MEDICINE);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_SOCIETY_AND_CULTURE);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_SPORTS_AND_RECREATION);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_TECHNOLOGY);
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_TV_AND_FILM);

		db.execSQL("DROP TABLE IF EXISTS " + ALL);
		db.execSQL("DROP TABLE IF EXISTS " + ARTS);
		db.execSQL("DROP TABLE IF EXISTS " + BUSINESS);
		db.execSQL("DROP TABLE IF EXISTS " + COMEDY);
		db.execSQL("DROP TABLE IF EXISTS " + EDUCATION);
		db.execSQL("DROP TABLE IF EXISTS " + GAMES_AND_HOBBIES);
		db.execSQL("DROP TABLE IF EXISTS " + GOV_AND_ORG);
		db.execSQL("DROP TABLE IF EXISTS " + HEALTH);
		db.execSQL("DROP TABLE IF EXISTS " + KIDS_AND_FAMILY);
		db.execSQL("DROP TABLE IF EXISTS " + MUSIC);
		db.execSQL("DROP TABLE IF EXISTS " + NEWS_AND_POLITICS);
		db.execSQL("DROP TABLE IF EXISTS " + RELIGION_AND_SPIRITUALITY);
		db.execSQL("DROP TABLE IF EXISTS " + SCIENCE_AND_MEDICINE);
		db.execSQL("DROP TABLE IF EXISTS " + SOCIETY_AND_CULTURE);
		db.execSQL("DROP TABLE IF EXISTS " + SPORTS_AND_RECREATION);
		db.execSQL("DROP TABLE IF EXISTS " + TECHNOLOGY);
		db.execSQL("DROP TABLE IF EXISTS " + TV_AND_FILM);

		onCreate(db);
	}
	
	/**
	 * Returns how many channel ids were inserted into the table named by columnName, or 0 if
	 * SQLite throws. Each non-null entry must carry a channel_id, because getAsLong returns null
	 * for a missing key and unboxing that null throws.
	 */
	public static int bulkInsert(SQLiteDatabase database, ContentValues[] values, String columnName) {
		
		// Only channel_id is bound as a parameter; the table name is concatenated into the SQL
		// text.
		String sql = "INSERT INTO " + columnName + "(channel_id) values(?)";
		int nSuccess = 0;
		
		try {
			// All rows share one transaction, so they are committed together when endTransaction
			// runs after setTransactionSuccessful.
			database.beginTransaction();
			
			SQLiteStatement memoryStatement;
			// One compiled statement is reused for every row, with the single parameter rebound
			// each time.
			memoryStatement = database.compileStatement(sql);

			if (values != null) {
				for (ContentValues value : values) {
					if (value == null)
						continue;
					
					memoryStatement.bindLong(1, value.getAsLong("channel_id"));
					// executeInsert returns the new row id, or -1 on failure, so only positive ids
					// are counted. For three entries with one null, two rows are inserted and 2 is
					// returned.
					if (memoryStatement.executeInsert() > 0) {
						nSuccess++;
					}
				}
			}
			memoryStatement.close();
			database.setTransactionSuccessful();
		}
		catch (SQLiteException e) {
			e.printStackTrace();
			// The transaction was never marked successful, so endTransaction in finally rolls back
			// any rows already inserted in this batch.
			return 0;
		}
		finally {
			database.endTransaction();
		}
		return nSuccess;
	}

}
