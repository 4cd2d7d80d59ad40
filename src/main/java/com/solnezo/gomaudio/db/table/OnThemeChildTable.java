/*
 * Defines a table of content rows grouped by group_code and loads batches of them through one
 * precompiled INSERT inside a single transaction. onCreate builds the table, onUpdate drops and
 * rebuilds it, and bulkInsert is the only write path.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

public class OnThemeChildTable {

    public static final String NAME = "onthemechild";

    /**
     * Only group_code is declared not null, and the image sizes are stored as text rather than
     * numbers.
     */
    private static final String TABLE_CREATE = "create table " + NAME + "("

            + "_id integer primary key autoincrement, "
            + "group_code integer not null, "
            + "contents_code integer, "					// 컨텐츠 아이디
            + "image text, "
            + "image_width text, "
            + "image_height text, "
            + "copyright integer, "
            + "artist_name text, "
            + "playtime integer, "
            + "contents text, "
            + "album_name text, "
            + "music_name text, "
            + "genre_name text, "
            + "music_url text, "
            + "reserved1 text, "
            + "reserved2 text, "
            + "reserved3 text, "
            + "reserved4 text "
            + ")";

    /**
     * The seventeen placeholders follow this column list, and bulkInsert binds them by index 1 to
     * 17 in the same order.
     */
    private static final String BULK_INSERT_QUERY=
            "INSERT INTO "+ NAME
                    + "(group_code, contents_code, image, image_width, image_height, "
                    + "copyright, artist_name, playtime, contents, album_name, music_name, "
                    + "genre_name, music_url, reserved1, reserved2, reserved3, reserved4) "
                    + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Both version numbers are ignored, so every upgrade drops all stored rows.
     */
    public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }

    /**
     * Returns the number of rows whose executeInsert gave a positive rowid, or 0 if a
     * SQLiteException ended the batch.
     */
    public static int bulkInsert(SQLiteDatabase db, ContentValues[] values){

        SQLiteStatement sqLiteStatement;
        boolean bResult;
        int iInserted = 0;

        try {
            db.beginTransaction();
            sqLiteStatement = db.compileStatement(BULK_INSERT_QUERY);
            if (values != null) {
                for (ContentValues temp : values) {
                    // getAsInteger returns null for a missing key, and unboxing that null throws
                    // NullPointerException. bindString likewise rejects null with
                    // IllegalArgumentException. Only SQLiteException is caught, so either
                    // exception leaves through finally, the transaction ends unmarked, and no row
                    // from the batch commits.
                    sqLiteStatement.bindLong(1, temp.getAsInteger("group_code"));
                    sqLiteStatement.bindLong(2, temp.getAsInteger("contents_code"));
                    sqLiteStatement.bindString(3, temp.getAsString("image"));
                    sqLiteStatement.bindString(4, temp.getAsString("image_width"));
                    sqLiteStatement.bindString(5, temp.getAsString("image_height"));

                    sqLiteStatement.bindLong(6, temp.getAsInteger("copyright"));
                    sqLiteStatement.bindString(7, temp.getAsString("artist_name"));
                    sqLiteStatement.bindLong(8, temp.getAsInteger("playtime"));
                    sqLiteStatement.bindString(9, temp.getAsString("contents"));
                    sqLiteStatement.bindString(10, temp.getAsString("album_name"));

                    sqLiteStatement.bindString(11, temp.getAsString("music_name"));
                    sqLiteStatement.bindString(12, temp.getAsString("genre_name"));
                    sqLiteStatement.bindString(13, temp.getAsString("music_url"));
                    sqLiteStatement.bindString(14, temp.getAsString("reserved1"));
                    sqLiteStatement.bindString(15, temp.getAsString("reserved2"));

                    sqLiteStatement.bindString(16, temp.getAsString("reserved3"));
                    sqLiteStatement.bindString(17, temp.getAsString("reserved4"));

                    // executeInsert gives -1 for a row that is not inserted without an exception,
                    // so that row is not counted.
                    bResult = sqLiteStatement.executeInsert() > 0;
                    if (bResult) {
                        iInserted++;
                    }
                }
            }
            sqLiteStatement.close();
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            // The count is reset even if earlier rows succeeded, because the transaction never
            // reaches setTransactionSuccessful and rolls back.
            iInserted = 0;
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return iInserted;
    }
}
