/*
 * Adapts a cast content query to the common audio-info getters. With a null projection the
 * resolver returns every column, and the getters map cast columns onto the shared fields. _id
 * serves as both audio and album id, cj_nick as both artist and album name, and listen_url as the
 * data path. Artist id, bookmark and duration are not read from the row: they come back as 0 once
 * a cursor is open, and -1 otherwise.
 */
package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.text.TextUtils;

public class MusiccastInfoQuerier extends AbsAudioInfoQuerier {

    public MusiccastInfoQuerier(ContentResolver cr) {
        super(cr);
    }

    /**
     * Null asks the resolver for all columns, so each column a getter names must exist in the
     * source table, or getColumnIndexOrThrow throws.
     */
    protected String[] getProjection() {
        return null;
    }

    public long getAudioId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }
            return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
        }
    }

    public String getTitle() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }
            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow("cast_name"));
        }
    }

    public String getArtistName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }
            String nickName = mCursor.getString(mCursor
                    .getColumnIndexOrThrow("cj_nick"));
            // A null or empty nickname becomes "", so this getter returns null only when no cursor
            // is open.
            return TextUtils.isEmpty(nickName) ? "" : nickName;
        }
    }

    public String getAlbumName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }
            String nickName = mCursor.getString(mCursor
                    .getColumnIndexOrThrow("cj_nick"));
            // Same cj_nick column as getArtistName, so artist and album name are always equal for
            // a cast row.
            return TextUtils.isEmpty(nickName) ? "" : nickName;
        }
    }

    public String getDataPath() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }
            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow("listen_url"));
        }
    }

    public long getAlbumId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }
            // Same _id column as getAudioId, so album id equals audio id for a cast row.
            return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
        }
    }

    public long getArtistId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }
            // A constant 0, not a column; the -1 above still marks the no-cursor case, so callers
            // can tell the two apart.
            return 0l;
        }
    }

    public long getBookMark() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }
            return 0l;
        }
    }

    public long getDuration() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }
            // Duration is 0 for every open cast row, since no length column is read.
            return 0l;
        }
    }
}
