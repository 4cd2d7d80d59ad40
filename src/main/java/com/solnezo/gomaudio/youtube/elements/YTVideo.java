/*
 * Holds one video's metadata and its stream URLs. It is filled either from a database Cursor row,
 * or through setters and setThumbnails from API thumbnail details. Strings such as duration and
 * view count are kept exactly as given. Stream URLs are never read from the cursor and must be
 * supplied through setStreamURLs.
 */
package com.solnezo.gomaudio.youtube.elements;

import android.database.Cursor;

import com.solnezo.gomaudio.util.LogManager;
import com.google.api.services.youtube.model.ThumbnailDetails;

public class YTVideo {
	private static final String TAG = "YTVideo";

	private String mVideoId;
	private String mTitle;
	private String mCTitle;
	private String mDescription;
	private String mDuration;
	private String mViewCount;
	private String mThumbDefault;
	private String mThumbMedium;
	private String mThumbHigh;
	private StreamURLs mStreamURLs;

	public YTVideo() {
		
	}
	
	/**
	 * Reads the current row by column name, so the cursor must already sit on a row with videoid,
	 * title, ctitle, description, duration, view_count, thumb_def, thumb_medi and thumb_high.
	 */
	public YTVideo(Cursor c) {
		mVideoId = c.getString(c.getColumnIndex("videoid"));
		mTitle = c.getString(c.getColumnIndex("title"));
		mCTitle = c.getString(c.getColumnIndex("ctitle"));
		mDescription = c.getString(c.getColumnIndex("description"));
		mDuration = c.getString(c.getColumnIndex("duration"));
		mViewCount = c.getString(c.getColumnIndex("view_count"));
		mThumbDefault = c.getString(c.getColumnIndex("thumb_def"));
		mThumbMedium = c.getString(c.getColumnIndex("thumb_medi"));
		mThumbHigh = c.getString(c.getColumnIndex("thumb_high"));
	}
	
	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String mVideoId) {
		this.mVideoId = mVideoId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getCTitle() {
		return mCTitle;
	}

	public void setCTitle(String mCTitle) {
		this.mCTitle = mCTitle;
	}
	
	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}	

	public String getDuration() {
		return mDuration;
	}

	public void setDuration(String mDuration) {
		this.mDuration = mDuration;
	}

	public void setViewCount(String vc) {
		this.mViewCount = vc;
	}
	
	public String getViewCount() {
		return mViewCount;
	}

	public String getThumbDefault() {
		return mThumbDefault;
	}

	public void setThumbDefault(String mThumbDefault) {
		this.mThumbDefault = mThumbDefault;
	}

	public String getThumbMedium() {
		return mThumbMedium;
	}

	public void setThumbMedium(String mThumbMedium) {
		this.mThumbMedium = mThumbMedium;
	}

	public String getThumbHigh() {
		return mThumbHigh;
	}

	public void setThumbHigh(String mThumbHigh) {
		this.mThumbHigh = mThumbHigh;
	}
	
	public void setThumbnails(ThumbnailDetails thumb)
	{
		// Only the whole details object is null-checked; default, medium and high are each
		// dereferenced, so all three must be present.
		if(thumb != null)
		{
			this.mThumbDefault = thumb.getDefault().getUrl();
			this.mThumbMedium = thumb.getMedium().getUrl();
			this.mThumbHigh = thumb.getHigh().getUrl();
		}
	}
	
	/**
	 * Returns the JSON from StreamURLs.toString, which needs setStreamURLs to have been called
	 * with a non-null value first; the JSON is built twice, once for the log.
	 */
	public String getStreamUrls() { 
		LogManager.i(TAG, "getStreamUrls:"+mStreamURLs.toString());
		return mStreamURLs.toString(); 
	}
	
	public StreamURLs getStreamURLs() {
		return mStreamURLs;
	}

	public void setStreamURLs(StreamURLs mStreamURLs) {
		this.mStreamURLs = mStreamURLs;
	}
}
