/*
 * Holds a list of lyrics keys and adds them to POST parameters as one comma-separated lyrics_key
 * value.
 */
package com.solnezo.gomaudio.synclyrics.element;

import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SinkTempSavedRemove {
	private static final String TAG = "SinkTempSavedRemove";
	
	public ArrayList<String> mLyricsKeyList;

	/**
	 * A null list is replaced with an empty one, so setPostNamevaluePair never sees null.
	 */
	public SinkTempSavedRemove(ArrayList<String> listKey) {
		mLyricsKeyList = listKey;
		if (listKey == null) {
			mLyricsKeyList = new ArrayList<String>();
		}
	}
	
	public void setPostNamevaluePair(List<NameValuePair> listParam) {
		StringBuilder sb = new StringBuilder();
		
		int size = mLyricsKeyList.size();
		for (int i = 0; i < size; i++) {
			sb.append(mLyricsKeyList.get(i));
			
			// 마지막 콤마 처리.
			if (i != size - 1) {
				sb.append(",");
			}
		}
		// An empty list still adds lyrics_key with an empty value; keys [a, b] give a,b.
		listParam.add(new BasicNameValuePair("lyrics_key", sb.toString()));
		
		LogManager.v(TAG, "post:" + listParam.toString());
	}
}
