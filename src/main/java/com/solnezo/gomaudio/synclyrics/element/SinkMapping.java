/*
 * Collects the POST parameters for a request that ties a file to a lyrics key. The file name, size
 * and duration are read from the media file when the object is constructed. setPostNamevaluePair
 * then appends all of these to a list the caller supplies.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LogManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SinkMapping {
	private static final String TAG = "SinkMapping";
	
	public String mHkey;
	public String mFileKey;
	public String mLyricsKey;

	public String mDuration;														// 주의필요
	public String mFileSize;														// 주의필요
	public String mFileName;
	
	public SinkMapping(String hkey, String fileKey, String lyricsKey, String path) {
		mHkey = hkey;
		mFileKey = fileKey;
		mLyricsKey = lyricsKey;
		
		// Media info is read only when a path is given; on any exception the three media fields
		// stay null and are later left out of the post.
		if (!TextUtils.isEmpty(path)) {
			try {
				String[] info = SyncLyricsUtils.getMediaInfos(GomAudioApplication.getInstance(), path);
				mDuration = info[2];
				mFileSize = info[5];
				mFileName = info[6];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	/**
	 * Appends to the list without clearing it. The three key pairs are added even when their
	 * values are null, while empty media fields are skipped. The duration is sent under the name
	 * "file_time".
	 */
	public void setPostNamevaluePair(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("hkey", mHkey));
		nameValuePairs.add(new BasicNameValuePair("file_key", mFileKey));
		nameValuePairs.add(new BasicNameValuePair("lyrics_key", mLyricsKey));
		
		if (!TextUtils.isEmpty(mFileName))
			nameValuePairs.add(new BasicNameValuePair("file_name", mFileName));
		
		if (!TextUtils.isEmpty(mFileSize))
			nameValuePairs.add(new BasicNameValuePair("file_size", mFileSize));
		
		if (!TextUtils.isEmpty(mDuration))
			nameValuePairs.add(new BasicNameValuePair("file_time", mDuration));

		LogManager.v(TAG, "post:" + nameValuePairs.toString());
	}
}
