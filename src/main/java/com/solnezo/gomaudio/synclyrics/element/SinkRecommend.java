/*
 * Holds the four values of a recommend request and appends them as POST name-value pairs, in a
 * fixed order, to a list the caller supplies.
 */
package com.solnezo.gomaudio.synclyrics.element;

import com.solnezo.gomaudio.util.LogManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SinkRecommend {
	private static final String TAG = "SinkRecommend";
	
	public String mHkey;
	public String mFileKey;
	public String mLyricsKey;
	public String mLyricsNo;
	
	public SinkRecommend(String hkey, String fileKey, String lyricsKey, String lyricsNo) {
		mHkey = hkey;
		mFileKey = fileKey;
		mLyricsKey = lyricsKey;
		mLyricsNo = lyricsNo;
	}
	
	/**
	 * All four pairs are added without empty checks, unlike SinkMapping, and any pairs already in
	 * the list are kept.
	 */
	public void setPostNamevaluePair(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("hkey", mHkey));
		nameValuePairs.add(new BasicNameValuePair("file_key", mFileKey));
		nameValuePairs.add(new BasicNameValuePair("lyrics_key", mLyricsKey));
		nameValuePairs.add(new BasicNameValuePair("lyrics_no", mLyricsNo));

		LogManager.v(TAG, "post:" + nameValuePairs.toString());
	}
}
