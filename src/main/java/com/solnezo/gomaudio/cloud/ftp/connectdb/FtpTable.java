/*
 * Defines the node history table schema: the column names that FtpDatabaseManager reads and
 * writes, plus the create and drop statements that the open helper runs. An upgrade drops the
 * table and recreates it, so rows never survive a version change.
 */
package com.solnezo.gomaudio.cloud.ftp.connectdb;

import android.database.sqlite.SQLiteDatabase;

public class FtpTable {
	/** DB table Node history -> store ftp/smb log data. */
	public static class NodeHistoryTable {
		public static final String TABLE_NAME = "node_history";
		public static final String COLUMN_ID = "_id";
		public static final String COLUMN_PRIVATE_IP = "private_ip";
		public static final String COLUMN_PRIVATE_PORT = "private_port";
		public static final String COLUMN_ACCOUNT_ID = "account_id";
		public static final String COLUMN_ACCOUNT_PASSWORD = "account_password";
		public static final String COLUMN_NAME = "name";
		public static final String COLUMN_ENCODING_INDEX = "encoding_index";
		public static final String COLUMN_CONNECT_MODE = "connect_mode";
		
		/**
		 * _id autoincrements, so newer rows always get larger ids, which is what getNodeList's
		 * descending order depends on. private_ip is unique and required, and so is the port.
		 */
		private static final String QUERY_CREATE_TABLE = 
				"CREATE TABLE " + TABLE_NAME + " "
						+ "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ COLUMN_PRIVATE_IP + " TEXT NOT NULL UNIQUE, "
						+ COLUMN_PRIVATE_PORT + " INTEGER NOT NULL, "
						+ COLUMN_ACCOUNT_ID + " TEXT, "
						+ COLUMN_ACCOUNT_PASSWORD + " TEXT, "
						+ COLUMN_NAME + " TEXT, "
						+ COLUMN_ENCODING_INDEX + " INTEGER, "
						+ COLUMN_CONNECT_MODE + " INTEGER)";
		private static final String QUERY_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		public static void onCreate(SQLiteDatabase db) {
			db.execSQL(QUERY_CREATE_TABLE);
		}
		
		/**
		 * Neither version number is consulted; the table is always dropped and rebuilt empty.
		 */
		public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(QUERY_DROP_TABLE);
			onCreate(db);
		}
	}
}
