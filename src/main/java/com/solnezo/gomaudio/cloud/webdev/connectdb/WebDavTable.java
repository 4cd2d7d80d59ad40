/*
 * Defines the node_history table's name, its column names and its create and drop statements.
 * WebDavDatabaseOpenHelper runs the statements on creation and upgrade, and WebDavDatabaseManager
 * uses the names to build its queries.
 */
package com.solnezo.gomaudio.cloud.webdev.connectdb;

import android.database.sqlite.SQLiteDatabase;

public class WebDavTable {
    public static class NodeHistoryTable {
        // Database table
        public static final String TABLE_NAME = "node_history";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_PRIVATE_IP = "private_ip";
        public static final String COLUMN_PRIVATE_PORT = "private_port";
        public static final String COLUMN_ACCOUNT_ID = "account_id";
        public static final String COLUMN_ACCOUNT_PASSWORD = "account_password";
        public static final String COLUMN_ACCOUNT_NAME = "account_name";
        public static final String COLUMN_PC_GUID = "pc_guid";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_ALIAS = "alias";

        // Database create sql statement
        private static final String QUERY_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_PRIVATE_IP + " TEXT NOT NULL, " +
                COLUMN_PRIVATE_PORT + " INTEGER NOT NULL, " +
                COLUMN_ACCOUNT_ID + " TEXT, " +
                COLUMN_ACCOUNT_PASSWORD + " TEXT, " +
                COLUMN_ACCOUNT_NAME + " TEXT, " +
                COLUMN_PC_GUID + " TEXT NOT NULL," +
                COLUMN_NAME + " TEXT, " +
                COLUMN_ALIAS + " TEXT, " +
                " UNIQUE (" + COLUMN_PC_GUID + ") ON CONFLICT IGNORE)";

        private static final String QUERY_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;


        public static void onCreate( SQLiteDatabase db ) {
            db.execSQL( QUERY_CREATE_TABLE );
        }

        /**
         * Keeps no data: the table is dropped and built again, whatever the old and new versions
         * are.
         */
        public static void onUpdate( SQLiteDatabase db, int oldVersion, int newVersion ) {
            db.execSQL( QUERY_DROP_TABLE );
            onCreate( db );
        }
    }
}
