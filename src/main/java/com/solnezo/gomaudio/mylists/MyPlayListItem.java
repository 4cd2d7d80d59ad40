/*
 * Holds the summary for one playlist card: its type, title, song count, total duration and
 * album-art URIs. The constructor sets the title and a fixed id for the four built-in types, and
 * custom lists get theirs through setTitle.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Context;
import android.net.Uri;

import com.solnezo.gomaudio.R;

public class MyPlayListItem {
	
	public static final int PLAYLIST_LIKE_SONGS = 0;
	public static final int PLAYLIST_RECENTLY_PLAYED = 1;
	public static final int PLAYLIST_MANY_PLAYED = 2;
	public static final int PLAYLIST_RECENTLY_ADDED = 3;
	public static final int PLAYLIST_CUSTOM_LIST = 4;
	/**
	 * One of the PLAYLIST_* constants above.
	 */
	public int mType;
	
	/**
	 * 30000 to 30003 for the built-in types; 0 for a custom list until setTitle is called.
	 */
	public long mMyPlayListId;
	
	public String mTitle;
	public int mTotalSongs;
	public long mTotalDuration;
	public Uri[] mAlbumArtUris;
	public boolean isChecked;
	
	public MyPlayListItem(Context context, int type, Uri[] albumarturis,
			int nSongs, long totalDuration) {
		mType = type;
		mAlbumArtUris = albumarturis;
		mTotalSongs = nSongs;
		mTotalDuration = totalDuration;
		
		// PLAYLIST_CUSTOM_LIST has no case here, so its title stays null until setTitle.
		switch (mType) {
		case PLAYLIST_LIKE_SONGS:
			mTitle = context.getString(R.string.playlist_likesong_title);
			mMyPlayListId = 30000;
			break;
		case PLAYLIST_RECENTLY_PLAYED:
			mTitle = context.getString(R.string.common_text_recently_played_audio_list);
			mMyPlayListId = 30001;
			break;
		case PLAYLIST_MANY_PLAYED:
			mTitle = context.getString(R.string.playlist_many_played_title);
			mMyPlayListId = 30002;
			break;
		case PLAYLIST_RECENTLY_ADDED:
			mTitle = context.getString(R.string.playlist_recently_add_title);
			mMyPlayListId = 30003;
			break;
		}
	}
	
	/**
	 * Sets both id and title, and would also replace a built-in type's fixed id.
	 */
	public void setTitle(long playlistid, String title) {
		mMyPlayListId = playlistid;
		mTitle = title;
	}
	
}
