/*
 * Holds the fields of a lyrics report and appends them as form pairs to a caller-supplied list.
 * hkey, file_key, lyrics_key and lyrics_no are always added, even when null, while memo is added
 * only when non-empty.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.text.TextUtils;

import com.solnezo.gomaudio.util.LogManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SinkReport {
    private static final String TAG = "SinkReport";

    public String mLyricsNo;
    public String mHkey; // (3)고유 Device key
    public String mFileKey; // (4)해당 음원에 부여된 key
    public String mMemo; // 신고 리스트 메모
    public String mLyricsKey; // 가사 key

    public SinkReport(String hkey, String fileKey, String lyricsKey, String memo, String lyricsNo) {
        mHkey = hkey;
        mFileKey = fileKey;
        mLyricsKey = lyricsKey;
        mMemo = memo;
        mLyricsNo = lyricsNo;
    }

    /**
     * Pairs already in postdata stay in place, and the logged post string includes them too.
     */
    public void setPostNamevaluePair(List<NameValuePair> postdata) {
        postdata.add(new BasicNameValuePair("hkey", mHkey));
        postdata.add(new BasicNameValuePair("file_key", mFileKey));
        postdata.add(new BasicNameValuePair("lyrics_key", mLyricsKey));
        postdata.add(new BasicNameValuePair("lyrics_no", mLyricsNo));
        if (!TextUtils.isEmpty(mMemo))
            postdata.add(new BasicNameValuePair("memo", mMemo));

        LogManager.v(TAG, "post:" + postdata.toString());
    }
}
