/*
 * Exposes the single transfer table through a ContentProvider keyed on TransferStore's one
 * registered path. Each call matches the URI, rejects any other URI with IllegalArgumentException,
 * and passes the request to TransferTable's static helpers on a database from the shared
 * TransferDatabaseHelper. Writes notify observers of the URI, and query registers the same URI on
 * its cursor, so open cursors learn of every insert, update or delete.
 */
package com.solnezo.gomaudio.transfer.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 전송목록 Provider 클래스
 */
public class TransferProvider extends ContentProvider {
    private static final String TAG = "TransferProvider";

    /**
     * Created in onCreate, so no other callback may use it before that; the helper opens the
     * database file lazily on the first getWritableDatabase or getReadableDatabase call.
     */
    private TransferDatabaseHelper mDatabase;

    // used for the UriMatcher
    private static final int TRANSFER = 100;

    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // 전송목록
        sURIMatcher.addURI(TransferStore.AUTHORITY, TransferStore.Transfer.PATH, TRANSFER);
    }

    /*
     * Always return true, indicating that the
     * provider loaded correctly.
     */
    @Override
    public boolean onCreate() {
        mDatabase = new TransferDatabaseHelper(getContext());
        
        return true;
    }

    /*
     * No MIME type is provided
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();

        int uriType = sURIMatcher.match(uri);
        int rowsDeleted = 0;

        switch (uriType) {
            case TRANSFER:
                // An empty or null selection is passed on as null, which TransferTable.delete
                // treats as clearing everything by dropping and recreating the table, so the count
                // returned is then 0.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = TransferTable.delete(db, null, null);
                } else {
                    rowsDeleted = TransferTable.delete(db, selection, selectionArgs);
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsDeleted;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();

        int uriType = sURIMatcher.match(uri);
        Uri resultUri = null;

        switch (uriType) {
            case TRANSFER:
                // TransferTable.insert returns null instead of throwing when SQLite rejects the
                // row, for example when a not-null column is missing, so callers must check for
                // null.
                resultUri = TransferTable.insert(db, values);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // The notification is sent whether or not the insert succeeded.
        getContext().getContentResolver().notifyChange(uri, null);

        return resultUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Uisng SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case TRANSFER:
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri + " uriType:" + uriType);
        }

        // Only the table is set here; projection, selection and sort order come straight from the
        // caller, with no grouping.
        queryBuilder.setTables(TransferTable.NAME);

        SQLiteDatabase db = mDatabase.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        
        return cursor;
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        int rowsModified = 0;
        
        switch (uriType) {
            case TRANSFER:
                // Gives -1 rather than a count when SQLite throws during the update.
                rowsModified = TransferTable.update(db, values, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        
        return rowsModified;
    }
}
