/*
 * Keeps favorite theme entries in an ordered SQLite table, with static helpers for schema setup,
 * insert, delete and play_order changes. insert appends at the end by taking the highest
 * play_order plus one, unless the caller supplies an order. update applies ordinary values, swaps
 * the orders of a selected pair, or moves an entry by list position across the whole table. The
 * move uses getPlayOrderByCursorPosition to turn positions into stored orders.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;

public class OnThemeFavoriteTable {

    public static final String NAME = "onthemefavorite";

    /**
     * play_order is required and is the only ordering column, which is why insert fills it in when
     * the caller leaves it out.
     */
    private static final String TABLE_CREATE = "create table " + NAME + "("
            + "_id integer primary key autoincrement, "
            + "group_code integer not null, "
            + "title text, "				// 제목
            + "image text, "
            + "image_width text, "
            + "image_height text, "
            + "child_cnt integer, "
            + "tag1 text, "					// 태그1
            + "tag1_code integer, "
            + "tag2 text, "					// 태그2
            + "tag2_code integer, "
            + "play_order integer not null, "
            + "reserved1 text, "
            + "reserved2 text, "
            + "reserved3 text, "
            + "reserved4 text "
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Version numbers are ignored, so every upgrade drops all favorites.
     */
    public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }

    // an empty selection drops and recreates the table
    public static int delete(SQLiteDatabase db, String selection, String[] selectionArgs) {
        int iDeleteCount = 0;
        if (TextUtils.isEmpty(selection)) {
            db.execSQL("DROP TABLE IF EXISTS " + NAME);
            db.execSQL(TABLE_CREATE);
        } else {
            iDeleteCount = db.delete(NAME, selection, selectionArgs);
        }
        return iDeleteCount;
    }

    public static Uri insert(SQLiteDatabase db, ContentValues values) {
        Uri retValue = null;
        // MAX over an empty table still yields one row holding NULL, which Android's cursor reads
        // as 0, so the first entry gets order 1. The caller's ContentValues object is modified in
        // place.
        if (!values.containsKey("play_order")) {
            values.put("play_order", getMaxPlayOrder(db) + 1);
        }
        try {
            // A failed insert is printed and reported as a null Uri.
            long id = db.insertOrThrow(NAME, null, values);
            retValue = GomAudioStore.OnTheme.Favorite.getContentUriForId(id);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return retValue;
    }

    public static int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int returnCnt = 0;

        // An absent or empty move parameter means a plain update, or a swap when values is null.
        // "true" means a move by position. Any other value changes nothing and returns 0.
        String moveStr = uri.getQueryParameter("move");
        if (TextUtils.isEmpty(moveStr)){

            if (values == null) {
                if (selection == null) { throw new IllegalArgumentException(
                        "swap play_order need selection, ex.,)  " +
                                "IN (uniqueid, uniqueid)"); }

                // The selection appears in both the subquery and the outer filter, and no
                // arguments are bound, so it must carry its values inline. Orders 3 and 7 become
                // 10-3=7 and 10-7=3.
                String sQuery = "UPDATE " + NAME + " SET " + "play_order" + " = ( " +
                        "SELECT MIN(" + "play_order" + ") + MAX(" + "play_order" + ") " +
                        "FROM " + NAME + " WHERE "+selection +
                        ") - " + "play_order" + " WHERE " + selection;

                Cursor cur = db.rawQuery (sQuery, null );
                returnCnt = cur.getCount();
                cur.close();
            } else {
                returnCnt = db.update(NAME, values, selection, selectionArgs);
            }


        } else {
            if (moveStr.equals("true")){
                // Both this value and the last path segment are zero-based positions in ascending
                // play_order, not stored orders.
                int curPlayOrderValue = (Integer) values.get("play_order");
                long curPlayOrder = getPlayOrderByCursorPosition(db, curPlayOrderValue);
                int nextPlayOrderValue = Integer.valueOf(uri.getLastPathSegment());
                long nextPlayOrder = getPlayOrderByCursorPosition(db, nextPlayOrderValue);


                // The range covers the whole table, not one group. With orders 10, 20 and 30,
                // moving from position 0 to 2 gives orders 10 and 30 and uses +1: the row at 30
                // becomes 10, and the rows at 10 and 20 become 11 and 21.
                String sQuery = "UPDATE " + NAME + " SET " + "play_order" + " =  CASE WHEN (" +
                        "play_order" + " = " + nextPlayOrder + ") THEN " + curPlayOrder + " ELSE " +
                        "play_order" +
                        (
                                (nextPlayOrderValue < curPlayOrderValue) ? " -1 " : " +1 "
                        ) +
                        " END  WHERE " +
                        "play_order" + " BETWEEN " + Math.min(nextPlayOrder, curPlayOrder) + " AND " +
                        Math.max(nextPlayOrder, curPlayOrder);
                // execSQL reports no row count, so this path returns 0.
                db.execSQL(sQuery);
            }
        }

        return returnCnt;
    }


    /**
     * Reads the play_order at a zero-based offset in ascending order across all rows, returning 0
     * when the offset is past the end.
     */
    private static long getPlayOrderByCursorPosition(SQLiteDatabase db, int cursorPosition) {
        long retValue = 0;
        String sQuery = "select " + "play_order" + " FROM " + NAME  +
                " ORDER BY " + "play_order" + " ASC LIMIT 1 OFFSET " + cursorPosition;

        Cursor myCursor = null;
        try {

            myCursor = db.rawQuery(sQuery, null);
            if (myCursor.moveToFirst()) {
                retValue = myCursor.getLong(0);
            }

        } finally {
            if (myCursor != null) {
                myCursor.close();
            }
        }
        return retValue;
    }


    /**
     * Returns the largest stored play_order, which insert uses to append. An empty table yields 0.
     */
    private static long getMaxPlayOrder(SQLiteDatabase db) {
        long retValue = 0;

        Cursor cursor = db.query(NAME, new String[]{"MAX(" + "play_order" + ") as max_play_order"}, null,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            retValue = cursor.getLong(0);
        }
        cursor.close();

        return retValue;
    }

}
