/*
 * Holds one favorite podcast channel as it is exchanged with the server: numeric id, 1-based list
 * position and display text. The constructor replaces null or empty text fields with "", so code
 * that copies them into ContentValues or request maps gets no null strings. setPostValues copies
 * every field except the order into a caller-supplied map.
 */
package com.solnezo.gomaudio.podcast.favorite;

import android.text.TextUtils;

import com.solnezo.gomaudio.util.LogManager;

import java.util.Map;

public class JsonFavoritePodcast {

	public long gompod_intid;
	public int gompod_order;
	public String gompod_title;
	public String gompod_artist;
	public String gompod_thumbnail;
	public String gompod_summary;

	public JsonFavoritePodcast(long gompod_intid, int gompod_order, String gompod_title, String gompod_artist, String gompod_thumbnail, String gompod_summary) {
		this.gompod_intid = gompod_intid;
		this.gompod_order = gompod_order;
		this.gompod_title = gompod_title;
		this.gompod_artist = gompod_artist;
		this.gompod_thumbnail = gompod_thumbnail;
		this.gompod_summary = gompod_summary;

		if(TextUtils.isEmpty(this.gompod_title)) {
			this.gompod_title = "";
		}
		if(TextUtils.isEmpty(this.gompod_artist)) {
			this.gompod_artist = "";
		}
		if(TextUtils.isEmpty(this.gompod_thumbnail)) {
			this.gompod_thumbnail = "";
		}
		if(TextUtils.isEmpty(this.gompod_summary)) {
			this.gompod_summary = "";
		}
	}

	/**
	 * Writes into the caller's map in place, replacing existing keys with these names.
	 * gompod_order is not sent.
	 */
	public void setPostValues(Map<String, Object> post) {
		post.put("gompod_intid", this.gompod_intid);
		post.put("gompod_title", this.gompod_title);
		post.put("gompod_artist", this.gompod_artist);
		post.put("gompod_thumbnail", this.gompod_thumbnail);
		post.put("gompod_summary", this.gompod_summary);

		LogManager.v("JsonFavorite", "post:" + post.toString());
	}
}
