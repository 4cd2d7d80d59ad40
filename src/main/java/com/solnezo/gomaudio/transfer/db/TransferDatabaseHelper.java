/*
 * Opens the SQLite file behind the transfer list and hands schema work to TransferTable, creating
 * the table on first open and rebuilding it when the stored version is lower than
 * DATABASE_VERSION.
 */
package com.solnezo.gomaudio.transfer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnezo.gomaudio.util.LogManager;

/**
 * Database helper for the transfer database.
 */
public class TransferDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = TransferDatabaseHelper.class.getSimpleName();

    private static final String DATABASE_NAME = "gomaudio_transfer.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and that drops
     * every stored transfer row.
     */
    private static final int DATABASE_VERSION = 2;

    public TransferDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        LogManager.d(TAG, "onCreate ");

        TransferTable.onCreate(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                          final int newVersion) {
        LogManager.d(TAG, "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);

        TransferTable.onUpdate(db, oldVersion, newVersion);
    }
}
