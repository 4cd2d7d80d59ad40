/*
 * Mutable value record for one broadcast channel built from a feed item; all fields are public.
 */
package com.solnezo.gomaudio.musiccast.GomDJ;

public class EntryGomDJ {

	public int mCategory;
	/**
	 * Set by the loader: 0 for a recommended item, -1 when unranked, otherwise the item's index in
	 * a rank-ordered feed.
	 */
	public int mRank;
	public String mListenUrl;
	public String mCastName;
	public String mHomeUrl;
	public String mSongBoardUrl;
	public String mThumbnailUrl;
	public String mUsers;
	public String mMaxUsers;

	public EntryGomDJ(int category, int rank, String listen_url, String cast_name, String home_url, String song_broad_url, String thumbnail_url, String users, String max_users) {
		mCategory = category;
		mRank = rank;
		mListenUrl = listen_url;
		mCastName = cast_name;
		mHomeUrl = home_url;
		mSongBoardUrl = song_broad_url;
		mThumbnailUrl = thumbnail_url;
		mUsers = users;
		mMaxUsers = max_users;
	}

}
