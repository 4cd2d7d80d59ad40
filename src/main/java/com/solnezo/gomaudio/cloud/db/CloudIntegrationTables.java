/*
 * Holds SQLite schema helpers for two tables: cloud playlist entries and file-manager entries.
 * Each nested class defines its column names and its CREATE and DROP statements. Its onCreate runs
 * CREATE, and its onUpdate drops and recreates the table. An upgrade therefore discards every
 * stored row whatever the version numbers are.
 */
package com.solnezo.gomaudio.cloud.db;

import android.database.sqlite.SQLiteDatabase;

public class CloudIntegrationTables {

    /**
     * Playlist rows are keyed by an autoincrement _id and also record a file id, type, account,
     * local path, streaming path and download details.
     */
    public static class PlayListTable {
        public static final String TABLE_NAME = "cloud_playlist";

        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_FILE_ID = "file_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_SIZE = "size";
        public static final String COLUMN_THUMBNAIL = "thumbnail";
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_ACCOUNT = "account";
        public static final String COLUMN_DOWNLOAD_ID = "download_id";
        public static final String COLUMN_LOCAL_PATH = "local_path";
        public static final String COLUMN_STREAMING_PATH = "streaming_path";
        public static final String COLUMN_DOWNLOAD_STATE = "download_state";

        /**
         * file_id, type and account are NOT NULL, so an insert missing any of them fails. size and
         * download_state default to 0, and download_id is declared REAL with default 0. There is
         * no IF NOT EXISTS, so running this when the table already exists raises an SQLException.
         */
        private static final String QUERY_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                                                        " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                                        COLUMN_FILE_ID + " TEXT NOT NULL, " +
                                                        COLUMN_TYPE + " INTEGER NOT NULL, " +
                                                        COLUMN_TITLE + " TEXT, " +
                                                        COLUMN_SIZE + " INTEGER DEFAULT 0, " +
                                                        COLUMN_THUMBNAIL + " TEXT, " +
                                                        COLUMN_DATE + " TEXT, " +
                                                        COLUMN_ACCOUNT + " TEXT NOT NULL, " +
                                                        COLUMN_DOWNLOAD_ID + " REAL DEFAULT 0, " +
                                                        COLUMN_LOCAL_PATH + " TEXT, " +
                                                        COLUMN_STREAMING_PATH + " TEXT, " +
                                                        COLUMN_DOWNLOAD_STATE + " INTEGER DEFAULT 0" + ");";

        /**
         * IF EXISTS lets the drop run even when the table was never created.
         */
        private static final String QUERY_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;


        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(QUERY_CREATE_TABLE);
        }

        /**
         * Ignores both version numbers: every call deletes the table and its data, then builds an
         * empty one.
         */
        public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(QUERY_DROP_TABLE);
            onCreate(db);
        }
    }

    /**
     * Entries require an item type and a transfer type. Unlike the playlist table, account may be
     * null here. Local, remote and streaming paths are all kept.
     */
    public static class FileManagerTable {
        public static final String TABLE_NAME        = "file_manager";
        public static final String COLUMN_ID         = "_id";
        public static final String COLUMN_FILE_ID    = "file_id";
        public static final String COLUMN_TYPE_ITEM  = "type_item";
        public static final String COLUMN_TYPE_TRANSFER   = "type_transfer";
        public static final String COLUMN_DATE       = "date";
        public static final String COLUMN_ACCOUNT    = "account";
        public static final String COLUMN_LOCAL_PATH = "local_path";
        public static final String COLUMN_REMOTE_PATH= "remote_path";
        public static final String COLUMN_STREAMING_PATH = "streaming_path";


        /**
         * file_id, type_item and type_transfer are NOT NULL. There is no IF NOT EXISTS, so a
         * second create on an existing table fails.
         */
        private static final String QUERY_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_FILE_ID + " TEXT NOT NULL, " +
                COLUMN_TYPE_ITEM + " INTEGER NOT NULL, " +
                COLUMN_TYPE_TRANSFER + " INTEGER NOT NULL, " +
                COLUMN_DATE + " TEXT, " +
                COLUMN_ACCOUNT + " TEXT, " +
                COLUMN_LOCAL_PATH + " TEXT, " +
                COLUMN_REMOTE_PATH + " TEXT, " +
                COLUMN_STREAMING_PATH + " TEXT )";

        private static final String QUERY_DROP_TABLE
                = "DROP TABLE IF EXISTS " + TABLE_NAME;


        public static void onCreate(SQLiteDatabase db) {
            db.execSQL(QUERY_CREATE_TABLE);
        }

        /**
         * Same drop-and-recreate behaviour as the playlist table: all file-manager rows are lost
         * on upgrade.
         */
        public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(QUERY_DROP_TABLE);
            onCreate(db);
        }
    }
}
