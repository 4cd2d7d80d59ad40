/*
 * Wraps one Lyric together with its file key, lyrics key, alias and registration flag. setLyric
 * builds the Lyric from the "lyric" tag and passes registFlag down, so hidden lines are kept only
 * when the flag is "y". Parceling writes a 1/0 marker before the optional Lyric, and clone reuses
 * that parcel round trip to make a deep copy.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.kevinsawicki.http.DomParser;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;

import java.io.Serializable;

public class Lyrics implements Parcelable, Cloneable, Serializable{
	public String mFileKey;																// 가사-파일키
	public String mLyricsKey;															// 가사-키
	public String mAlias;																// 가사-별칭
	public Lyric mLyric;																// 가사-정보
	public String mRegistFlag;															// 가사-등록미완료가사 여부
	
	public Lyrics(String fileKey, String lyricsKey, String alias) {
		mFileKey = fileKey;
		mLyricsKey = lyricsKey;
		mAlias = alias;
	}
	
	public void setLyric(DomParser doc, String registFlag) {
		if (doc!= null) {
			DomParser tag = doc.tag("lyric");
			if (tag!= null) {
				String title 	= SyncLyricsUtils.decodingUTF8(tag.text("title"));
				String author 	= SyncLyricsUtils.decodingUTF8(tag.text("author"));
				String comment 	= SyncLyricsUtils.decodingUTF8(tag.text("comment"));
				mLyric = new Lyric(title, author, comment);
				mLyric.setSync(tag, registFlag);
			}
		}
		// Stored even when doc or its "lyric" tag is missing; in that case mLyric is left
		// unchanged.
		mRegistFlag = registFlag;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * mLyric is read after a null marker, so it must match writeToParcel exactly.
	 */
	public Lyrics(Parcel source) {
		mFileKey = source.readString();
		mLyricsKey = source.readString();
		mAlias = source.readString();
		mRegistFlag = source.readString();
		mLyric = source.readInt() != 0 ? new Lyric(source) : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFileKey);
		dest.writeString(mLyricsKey);
		dest.writeString(mAlias);
		dest.writeString(mRegistFlag);
		// mLyric may be null here; a marker tells the reader whether it follows.
		dest.writeInt(mLyric != null ? 1 : 0);
		if (mLyric != null) {
			mLyric.writeToParcel(dest, flags);
		}
	}
	
	public static final Parcelable.Creator<Lyrics> CREATOR = new Parcelable.Creator<Lyrics>() {
		public Lyrics createFromParcel(Parcel source) {
			return new Lyrics(source);
		}

		public Lyrics[] newArray(int size) {
			return new Lyrics[size];
		}
	};
	
	/**
	 * Deep copy through a parcel round trip; returns null on failure.
	 */
	public Lyrics clone() {
		Lyrics type = null;
		try {
			Parcel parcel = Parcel.obtain();
			this.writeToParcel(parcel, 0);
		    // Rewinds the parcel so reading starts at the first written field; without this,
		    // createFromParcel would read past the end of the data.
		    parcel.setDataPosition(0);
			
			type = Lyrics.CREATOR.createFromParcel(parcel);
			parcel.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			type = null;
		}
		return type;
	}
}
