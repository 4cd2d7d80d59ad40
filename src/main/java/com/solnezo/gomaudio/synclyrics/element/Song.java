/*
 * Holds one song's metadata and lyrics-edit state in public fields, so it can be passed between
 * Android components as a Parcelable or kept through Java serialization. The full constructor sets
 * every field. The short one sets only the lyrics key, alias, flags, hardware key and email,
 * leaving the other strings null and the ints 0. writeToParcel and the Parcel constructor walk the
 * fields in the same fixed order, and CREATOR links the constructor to Android's unparceling.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Song implements Parcelable, Serializable {
	public String mSongKey;
	public String mTitle;
	public String mArtist;
	public String mAlbum;
	public int mAlbumKey;
	public String mLyricsKey;
	public String mAlias;
	public String mServerFlag;
	public String mSortFlag;
	public String mHardwareKey;
	public String mEmail;
	public String mFFTNo;
	public int mLyricsCount;
	public String mFileKey;
	public String mFilePath;
	public int mEditStep;
	public String mLyricsLang;
	public String mReadLang;
	public String mTransLang;
	public String mRegistFlag;
	public String mLyricsNo;
	
	/**
	 * Values for mServerFlag and mSortFlag; nothing in this class checks that the fields hold one
	 * of them.
	 */
	public static final String SERVER_FLAG_NEW = "new";
	public static final String SERVER_FLAG_OLD = "old";
	public static final String SORT_FLAG_RANK = "rank";
	public static final String SORT_FLAG_REGIST = "regist";
	public static final String SORT_FLAG_RECOMMEND = "recommend";
	
	/**
	 * Fields not set here stay null or 0, and writeToParcel writes them that way.
	 */
	public Song(String lyricsKey, String alias, String serverFlag, String sortFlag, String hardwareKey, String email) {
		mLyricsKey = lyricsKey;
		mAlias = alias;
		mServerFlag = serverFlag;
		mSortFlag = sortFlag;
		mHardwareKey = hardwareKey;
		mEmail = email;
	}
	
	public Song(String songKey, String title, String artist, String album, int albumKey, String lyricsKey, String alias, String serverFlag,
			String sortFlag, String hardwareKey, String email, String fftNo, int lyricsCount, String fileKey, String filePath, int editStep,
			String lyricsLang, String readLang, String transLang, String registFlag, String lyricsNo) {
		mSongKey = songKey;
		mTitle = title;
		mArtist = artist;
		mAlbum = album;
		mAlbumKey = albumKey;
		mLyricsKey = lyricsKey;
		mAlias = alias;
		mServerFlag = serverFlag;
		mSortFlag = sortFlag;
		mHardwareKey = hardwareKey;
		mEmail = email;
		mFFTNo = fftNo;
		mLyricsCount = lyricsCount;
		mFileKey = fileKey;
		mFilePath = filePath;
		mEditStep = editStep;
		mLyricsLang = lyricsLang;
		mReadLang = readLang;
		mTransLang = transLang;
		mRegistFlag = registFlag;
		mLyricsNo = lyricsNo;
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them, with ints at the album key,
	 * lyrics count and edit step positions. A field added, removed or moved in one method must
	 * change at the same position in the other, or every later value lands in the wrong field.
	 */
	public Song(Parcel source) {
		mSongKey = source.readString();
		mTitle = source.readString();
		mArtist = source.readString();
		mAlbum = source.readString();
		mAlbumKey = source.readInt();
		mLyricsKey = source.readString();
		mAlias = source.readString();
		mServerFlag = source.readString();
		mSortFlag = source.readString();
		mHardwareKey = source.readString();
		mEmail = source.readString();
		mFFTNo = source.readString();
		mLyricsCount = source.readInt();
		mFileKey = source.readString();
		mFilePath = source.readString();
		mEditStep = source.readInt();
		mLyricsLang = source.readString();
		mReadLang = source.readString();
		mTransLang = source.readString();
		mRegistFlag = source.readString();
		mLyricsNo = source.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings and ints are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mSongKey);
		dest.writeString(mTitle);
		dest.writeString(mArtist);
		dest.writeString(mAlbum);
		dest.writeInt(mAlbumKey);
		dest.writeString(mLyricsKey);
		dest.writeString(mAlias);
		dest.writeString(mServerFlag);
		dest.writeString(mSortFlag);
		dest.writeString(mHardwareKey);
		dest.writeString(mEmail);
		dest.writeString(mFFTNo);
		dest.writeInt(mLyricsCount);
		dest.writeString(mFileKey);
		dest.writeString(mFilePath);
		dest.writeInt(mEditStep);
		dest.writeString(mLyricsLang);
		dest.writeString(mReadLang);
		dest.writeString(mTransLang);
		dest.writeString(mRegistFlag);
		dest.writeString(mLyricsNo);
	}

	/**
	 * Android calls this to rebuild a Song through the Parcel constructor and to allocate typed
	 * arrays.
	 */
	public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
		@Override
		public Song createFromParcel(Parcel source) {
			return new Song(source);
		}

		@Override
		public Song[] newArray(int size) {
			return new Song[size];
		}
	};
}
