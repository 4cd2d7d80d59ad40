/*
 * Adapts a theme music content query to the common audio-info getters. The projection is null, so
 * every column is returned. The getters read music_name, artist_name, album_name, music_url and
 * playtime, and reuse _id for both audio and album id. Artist id and bookmark are the constant 0
 * once a cursor is open. Every getter returns -1 or null when none is open.
 */
package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.text.TextUtils;

public class OnThemeInfoQuerier extends AbsAudioInfoQuerier {

    public OnThemeInfoQuerier(ContentResolver cr) {
        super(cr);
    }

    /**
     * Null requests all columns; a getter whose column is missing from the source throws from
     * getColumnIndexOrThrow.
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
                    .getColumnIndexOrThrow("music_name"));
        }
    }

    public String getArtistName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }
            String nickName = mCursor.getString(mCursor
                    .getColumnIndexOrThrow("artist_name"));
            // Null or empty artist names become "", so null here means only that no query is open.
            return TextUtils.isEmpty(nickName) ? "" : nickName;
        }
    }

    public String getAlbumName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }
            String nickName = mCursor.getString(mCursor
                    .getColumnIndexOrThrow("album_name"));
            // Album names get the same null-or-empty to "" mapping as artist names.
            return TextUtils.isEmpty(nickName) ? "" : nickName;
        }
    }

    public String getDataPath() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }
            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow("music_url"));
        }
    }

    public long getAlbumId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }
            // Reads _id again, so the album id of a theme row is its own audio id.
            return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
        }
    }

    public long getArtistId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }
            // Constant 0; no artist key column is read for theme rows.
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
            // playtime is returned as stored, with no conversion, and stands in for the duration
            // field.
            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow("playtime"));
        }
    }
}
