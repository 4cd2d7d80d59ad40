/*
 * Holds one favorite channel's fields and copies them into a parameter map for a request.
 */
package com.solnezo.gomaudio.musiccast.Favorite;

import android.text.TextUtils;

import com.solnezo.gomaudio.util.LogManager;

import java.util.Map;

public class JsonFavorite {
    public int sorder;                   // 저장 순서
    public int cate;                     // 카테고리
    public String title;                 // 채널명
    public String casturl;                   // 채널 주소
    public String homepage;              // 홈페이지 주소
    public String boardkey;               // 게시판 키
    public String thumbnail;            // 썸네일 주소

    public JsonFavorite(int cateId, int order, String name, String aacUrl, String homepageUrl, String boardKeyUrl, String thumbnailUrl) {
        sorder = order;
        cate = cateId;
        title = name;
        casturl = aacUrl;
        homepage = homepageUrl;
        boardkey = boardKeyUrl;
        thumbnail = thumbnailUrl;


        // Null or empty strings become "", so every text value put into the map is non-null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(casturl)) {
            casturl = "";
        }

        if (TextUtils.isEmpty(homepage)) {
            homepage = "";
        }

        if (TextUtils.isEmpty(boardkey)) {
            boardkey = "";
        }

        if (TextUtils.isEmpty(thumbnail)) {
            thumbnail = "";
        }
    }

    /**
     * Puts the category and the five text fields under the same keys that parseEntry reads. sorder
     * is never put, and keys already in post are overwritten.
     */
    public void setPostValues(Map<String, Object> post) {
        post.put("cate", cate);
        post.put("title", title);
        post.put("casturl", casturl);
        post.put("homepage", homepage);
        post.put("boardkey", boardkey);
        post.put("thumbnail", thumbnail);

        LogManager.v("JsonFavorite", "post:" + post.toString());
    }
}
