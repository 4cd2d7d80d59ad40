/*
 * Holds one ranked cast entry from the 24-hour feed, plus five category index constants numbered 0
 * to 4, paired by name with five label strings.
 */
package com.solnezo.gomaudio.musiccast.Hour24;

public class Entry24Hour {
	public static final int CATEGORY_TOTAL_INDEX = 0;
	public static final int CATEGORY_SONG_INDEX = 1;
	public static final int CATEGORY_TROT_INDEX = 2;
	public static final int CATEGORY_POP_INDEX = 3;
	public static final int CATEGORY_ETC_INDEX = 4;

	public static final String CATEGORY_TOTAL = "종합";
	public static final String CATEGORY_SONG = "가요";
	public static final String CATEGORY_TROT = "트로트";
	public static final String CATEGORY_POP = "팝";
	public static final String CATEGORY_ETC = "기타";

	public String mType;
	public int mRank;
	public String mListenUrl;
	public String mCastName;
	public String mCJNick;
	public String mChatUrl;
	public String mSongBoardUrl;

	/**
	 * The constructor does not set this, so every instance starts at 200. EntrySearchLoader gives
	 * the same value to search results taken from this feed.
	 */
	public int mCategory = 200;

	public Entry24Hour(String type, int rank, String listenUrl, String castName,
					   String cjNick, String chatUrl, String songBoardtUrl) {
		mType = type;
		mRank = rank;
		mListenUrl = listenUrl;
		mCastName = castName;
		mCJNick = cjNick;
		mChatUrl = chatUrl;
		mSongBoardUrl = songBoardtUrl;
	}
}
