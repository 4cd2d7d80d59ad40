/*
 * Reads the fields of one play-queue entry from the cursor held in the base class (mCursor). Each
 * getter locks on this object and returns -1 or null when no cursor is set. The channel title
 * column supplies both artist and album name, the video id column supplies the data path, and the
 * row _id supplies both album and artist id.
 */
package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.text.TextUtils;

public class YoutubeInfoQuerier extends AbsAudioInfoQuerier {
	public YoutubeInfoQuerier(ContentResolver cr) {
		super(cr);
	}

	@Override
	protected String[] getProjection() {
		return null;
	}

	@Override
	public long getAudioId() {
		// Locking on this object keeps the null check and the read together, so code that also
		// synchronizes on this object cannot swap the cursor between them.
		synchronized (this) {
			if (mCursor == null) {
				return -1;
			}
			return mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
		}
	}

	@Override
	public String getTitle() {
		synchronized (this) {
			if (mCursor == null) {
				return null;
			}
			return mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		}
	}

	@Override
	public String getArtistName() {
		synchronized (this) {
			if (mCursor == null) {
				return null;
			}
			String artist;

			// The channel title stands in for the artist
			artist = mCursor.getString(mCursor.getColumnIndexOrThrow("ctitle"));
			
			if (TextUtils.isEmpty(artist)) {
				artist = "";
			}
			return artist;
		}
	}

	@Override
	public String getAlbumName() {
		synchronized (this) {
			if (mCursor == null) {
				return null;
			}

			String album;
			
			// Reads the same "ctitle" column as getArtistName, so album and artist names are
			// always equal for a row; null or empty becomes "".
			album = mCursor.getString(mCursor.getColumnIndexOrThrow("ctitle"));

			if (TextUtils.isEmpty(album)) {
				album = "";
			}

			return album;
		}
	}

	@Override
	public String getDataPath() {
		synchronized (this) {
			if (mCursor == null) {
				return null;
			}
			// The data path is the video id column rather than a file path.
			return mCursor.getString(mCursor.getColumnIndexOrThrow("videoid"));
		}
	}

	@Override
	public long getAlbumId() {
		synchronized (this) {
			if (mCursor == null) {
				return -1;
			}
			// Album id and artist id both come from the row _id, so the two are equal for any
			// given row.
			return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
		}
	}

	@Override
	public long getArtistId() {
		synchronized (this) {
			if (mCursor == null) {
				return -1;
			}

			return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
		}
	}

	@Override
	public long getBookMark() {
		synchronized (this) {
			if (mCursor == null) {
				return -1;
			}
			// With a cursor the bookmark is always 0, and duration below is too; -1 marks only the
			// no-cursor case.
			return 0;
		}
	}

	@Override
	public long getDuration() {
		synchronized (this) {
			if (mCursor == null) {
				return -1;
			}
			return 0;
		}
	}

}
