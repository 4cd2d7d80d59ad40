/*
 * Reads podcast episode metadata from a content query whose projection lists episode and channel
 * columns. The getters map those columns onto the common audio fields, with the channel standing
 * in for both album and artist, whose ids both come from channel_id. The data path prefers a
 * downloaded local file and falls back to the remote enclosure URL. Every getter returns -1 or
 * null when no query is open.
 */
package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.text.TextUtils;

import com.solnezo.gomaudio.util.Utils;

public class PodcastInfoQuerier extends AbsAudioInfoQuerier {

    /**
     * Every column a getter reads must be listed here; is_library has no dedicated getter and is
     * reached only through the inherited getInt or getString.
     */
    private static String[] mProjection = new String[] {
            "_id",
            "title",
            "channel_artist",
            "channel_name",
            "enclosure_url",
            "local_path",
            "channel_id",
            "duration",
            "bookmark",
            "is_library"
    };

    public PodcastInfoQuerier(ContentResolver cr) {
        super(cr);
    }

    protected String[] getProjection() {
        return mProjection;
    }

    public long getAudioId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow("_id"));
        }
    }

    public String getTitle() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow("title"));
        }
    }

    public String getArtistName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            // Unlike the cast and theme queriers, a null or empty artist name is returned as is,
            // not turned into "".
            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow("channel_artist"));
        }
    }

    public String getAlbumName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            // channel_name stands in as the album name, so all episodes of a channel share one
            // album title.
            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow("channel_name"));
        }
    }

    public String getDataPath() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            // Prefer the downloaded file, fall back to the remote enclosure
            String path = mCursor.getString(mCursor
                    .getColumnIndexOrThrow("local_path"));
            // A local_path whose file no longer exists is skipped, so an episode whose download
            // was deleted plays from enclosure_url instead.
            if (path != null && !TextUtils.isEmpty(path) && Utils.isFileExists(path)) {
                return path;
            }
            path = mCursor.getString(mCursor
                    .getColumnIndexOrThrow("enclosure_url"));
            if (path != null && !TextUtils.isEmpty(path)) {
                return path;
            }
            return "http://";
        }
    }

    public long getAlbumId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            // Same channel_id column as getArtistId, so album id and artist id are always equal
            // for an episode.
            return mCursor.getLong(mCursor.getColumnIndexOrThrow("channel_id"));
        }
    }

    public long getArtistId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow("channel_id"));
        }
    }

    public long getBookMark() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            // The stored bookmark is returned as is; it is read from the same first row as every
            // other field.
            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow("bookmark"));
        }
    }

    public long getDuration() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            // duration is read as stored, with no unit conversion, unlike the constant 0 the cast
            // querier returns.
            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow("duration"));
        }
    }
}
