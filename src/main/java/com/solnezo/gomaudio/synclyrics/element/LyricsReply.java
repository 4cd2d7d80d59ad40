/*
 * Carries a server reply: a result code, a lyrics key, and lists of Song and Lyrics. The Parcel
 * constructor and writeToParcel handle the fields in the same fixed order. The result codes are
 * grouped by hundreds by subject, and within the 300s the 35x codes are query failures that
 * parallel the 30x not-found codes.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class LyricsReply implements Parcelable, Serializable {
	public static final int SUCCESS 								= 0;
	/**
	 * A fixed ID stops Java serialization from computing one from the class shape. Changing it
	 * makes replies serialized earlier unreadable.
	 */
	static final long serialVersionUID 	= 655555;
	public static final int ERROR_UNKNOWN 						= 100;
	public static final int ERROR_UNKNOWN_COMMAND 				= 102;
	public static final int ERROR_PARAMETER_MANDATORY 			= 200;
	public static final int ERROR_PARAMETER_CONDITIONS_CHECK	= 201;

	public static final int ERROR_DB_NOT_FOUND 									= 300;
	public static final int ERROR_DB_LYRICS_NOT_FOUND 							= 302;
	public static final int ERROR_DB_SONG_NOT_FOUND 							= 301;
	public static final int ERROR_DB_FILE_NOT_FOUND 							= 303;

	public static final int ERROR_CUTOUT_USER 					= 400;
	public static final int ERROR_CUTOUT_FILE_ 					= 401;
	public static final int ERROR_CUTOUT_INTRO_FILE 			= 402;
	public static final int ERROR_CUTOUT_REPORT_ERROR 					= 403;
	
	public static final int ERROR_DB_QUERY 						= 350;
	public static final int ERROR_DB_LYRICS_QUERY 				= 352;
	public static final int ERROR_DB_SONG_QUERY 				= 351;
	public static final int ERROR_DB_FILE_QUERY 				= 353;	
	
	public static final int ERROR_DB_RECOMMEND_QUERY 			= 354;
	public static final int ERROR_DB_RECOMMEND_COUNT_QUERY 		= 355;
	public static final int ERROR_DB_REPORT_QUERY 				= 356;
	public static final int ERROR_DB_REPORT_COUNT_QUERY 		= 357;

	public static final int ERROR_LYRICS_NOT_FOUND 		= 500;
	public static final int ERROR_LYRICS_READ	 		= 501;
	public static final int ERROR_LYRICS_WRITE 			= 502;
	public static final int ERROR_LYRICS_DUPLICATION 	= 503;
	public static final int ERROR_LYRICS_REPORT_DUPLICATION 	= 504;
	
	public static final int ERROR_LYRICS_FILE_DUPLICATION 	= 505;
	
	/**
	 * Holds SUCCESS or one of the ERROR_ constants above.
	 */
	public int mResult;								
	public String mLyricsKey;
	public ArrayList<Song> mSongs;
	public ArrayList<Lyrics> mLyrics;

	/**
	 * Starts with empty lists, so callers can add songs and lyrics without null checks.
	 */
	public LyricsReply() {
		mSongs = new ArrayList<Song>();
		mLyrics = new ArrayList<Lyrics>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Unlike Lyric's Parcel constructor, this does not replace null lists, so a reply written with
	 * a null list reads back with null here.
	 */
	public LyricsReply(Parcel source) {
		mResult = source.readInt();
		mLyricsKey = source.readString();
		mSongs = source.createTypedArrayList(Song.CREATOR);
		mLyrics = source.createTypedArrayList(Lyrics.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mResult);
		dest.writeString(mLyricsKey);
		dest.writeTypedList(mSongs);
		dest.writeTypedList(mLyrics);
	}

	public static final Parcelable.Creator<LyricsReply> CREATOR = new Parcelable.Creator<LyricsReply>() {
		public LyricsReply createFromParcel(Parcel source) {
			return new LyricsReply(source);
		}

		public LyricsReply[] newArray(int size) {
			return new LyricsReply[size];
		}
	};
}
