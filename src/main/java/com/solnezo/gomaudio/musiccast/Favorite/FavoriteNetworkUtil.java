/*
 * Parses a JSON favorite-list reply from a server into EntryFavorite objects and reconciles them
 * with the local favorites table, which is reached through a ContentResolver. parseEntry fills a
 * list supplied by the caller and reports whether the reply counts as a success.
 * mergeServerLocalDB then does one of two things: it folds rows that exist only locally into that
 * list, or, when there are none, it replaces the table with the list. updateLocalDB replaces the
 * table without checking local rows. Both write paths delete every row and then bulk-insert the
 * list, so each stored row's play order comes from its entry's order field.
 */
package com.solnezo.gomaudio.musiccast.Favorite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FavoriteNetworkUtil {
    private static final String TAG = FavoriteNetworkUtil.class.getSimpleName();

    /**
     * Appends the parsed items to entry without clearing it, and returns the success flag. When
     * text is null or empty, it returns false and leaves entry untouched.
     */
    public static boolean parseEntry(List<EntryFavorite> entry, String text) {
        boolean isSuccess = false;

        if (!TextUtils.isEmpty(text)) {
            try {
                LogManager.i(TAG, "parseEntry:" + text);
                // A reply that is not an object, or that lacks a top-level field, throws into the
                // outer catch. The method then returns whatever isSuccess held at that point, so a
                // failure before the success test yields false.
                JsonElement element = new JsonParser().parse(text);

                String cmd = element.getAsJsonObject().get("cmd").getAsString();                        // 호출한 커멘드
                String ret = element.getAsJsonObject().get("return").getAsString();                     // 결과 상태
                String code = element.getAsJsonObject().get("code").getAsString();                       // 오류코드
                String total = element.getAsJsonObject().get("total").getAsString();                    // 전체 갯수
                String count = element.getAsJsonObject().get("count").getAsString();                    // 리스트 갯수
                // ok 혹은 save_list 의 빈 리스트 에러일 경우 true
                isSuccess = !TextUtils.isEmpty(ret) && (ret.toLowerCase().equals("ok") ||
                        (!TextUtils.isEmpty(cmd) && cmd.toLowerCase().equals("save_list")
                                && ret.toLowerCase().equals("error_not_exists")));

                // The item array is read after the success test. A reply whose return is ok but
                // which has no item array therefore still returns true, with nothing added.
                JsonArray item = element.getAsJsonObject().get("item").getAsJsonArray();
                final int size = item.size();

                LogManager.i(TAG, String.format(Locale.US, "cmd:%s return:%s code:%s total:%s count:%s itemSize:%d", cmd, ret, code, total, count, size));
                // Maps each cast URL to the category of the first kept item with that URL, and is
                // used to drop repeated items.
                HashMap<String, Integer> map = new HashMap<String, Integer>();
                for (int i = 0; i < size; i++) {
                    // These field reads sit outside the inner try. A missing field in any item
                    // aborts the whole loop, and the items already added stay in entry.
                    String id = item.get(i).getAsJsonObject().get("id").getAsString();                          // 아이템 아이디
                    String cate = item.get(i).getAsJsonObject().get("cate").getAsString();                      // 채널 타입
                    String sorder = item.get(i).getAsJsonObject().get("sorder").getAsString();                  // 저장 순서;
                    String title = item.get(i).getAsJsonObject().get("title").getAsString();                    // 채널 이름
                    String casturl = item.get(i).getAsJsonObject().get("casturl").getAsString();                // 채널 주소
                    String homepageUrl = item.get(i).getAsJsonObject().get("homepage").getAsString();           // 홈페이지 주소
                    String boardkey = item.get(i).getAsJsonObject().get("boardkey").getAsString();              // 게시판 키
                    String thumbnail = item.get(i).getAsJsonObject().get("thumbnail").getAsString();            // ThumbnailUrl

                    if(!TextUtils.isEmpty(cate) && cate.equals("200")) {
                        // 카테고리 200 채널은 썸네일을 사용하지 않음
                        thumbnail = null;
                    }
                    // An empty thumbnail, or one equal (ignoring case) to either listed base URL,
                    // is stored as null. This also applies after the category-200 rule above has
                    // cleared it.
                    if (TextUtils.isEmpty(thumbnail) ||
                            thumbnail.toLowerCase().equals("http://audio.example/files/thumbnail/") ||
                            thumbnail.toLowerCase().equals("http://img.example/dj/")) {
                        thumbnail = null;
                    }


                    LogManager.i(TAG, String.format(Locale.US, "id:%s cate:%s sorder:%s title:%s casturl:%s homepageUrl:%s boardkey:%s thumbnail:%s",
                            id, cate, sorder, title, casturl, homepageUrl, boardkey, thumbnail));
                    try {
                        // If cate, or id further down, is not a number, the inner catch is taken
                        // and only this item is dropped.
                        int cateInt = Integer.parseInt(cate);

                        // An item is skipped only when an earlier item had both the same cast URL
                        // and the same category. An item with the same URL but another category is
                        // kept, and the map keeps the first category. For example, URL u with
                        // categories 1, 2, 1 keeps the first two items and skips the third.
                        Integer orgCateInt = map.get(casturl);
                        if (orgCateInt == null) {
                            map.put(casturl, cateInt);
                        } else if (orgCateInt == cateInt) {
                            LogManager.e(TAG, String.format(Locale.US, "중복 제거 id:%s cate:%s title:%s", id, cate, title));
                            continue;
                        }

                        // The order is the item's 1-based position in the reply, not its sorder,
                        // so skipped items leave gaps. For example, three items with the second
                        // skipped get orders 1 and 3.
                        EntryFavorite eFav = new EntryFavorite(Long.parseLong(id), cateInt, i + 1, title, casturl, homepageUrl, boardkey, thumbnail);
                        entry.add(eFav);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For save_add, any kept item forces success, even when return was not ok.
                if (!TextUtils.isEmpty(cmd) && cmd.toLowerCase().equals("save_add") && entry.size() > 0) {
                    isSuccess = entry.size() > 0;
                }
            } catch (Exception e) {
                // 파싱 실패 시 그때까지 판정된 결과를 반환
            }
        }
        return isSuccess;
    }

    // 서버 데이터베이스와 로컬 데이터베이스를 병합합니다.
    public static boolean mergeServerLocalDB(Context context, List<EntryFavorite> entry) {
        if (entry != null) {

            List<EntryFavorite> mergeEntry = new ArrayList<EntryFavorite>();

            final int serverDBCount = entry.size();
            LogManager.i(TAG, "mergeServerLocalDB serverDBCount:" + serverDBCount);

            ContentResolver content = context.getContentResolver();
            Cursor cursor = content.query(GomAudioStore.MusicCast.Favorite.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                final int localDBCount = cursor.getCount();
                LogManager.i(TAG, "mergeServerLocalDB localDBCount:" + localDBCount);

                if (localDBCount > 0) {
                    while (cursor.moveToNext()) {
                        long localServerId = cursor.getLong(cursor.getColumnIndex("server_id"));
                        int localCategory = cursor.getInt(cursor.getColumnIndex("category"));
                        String localCastName = cursor.getString(cursor.getColumnIndex("cast_name"));
                        String localListenUrl = cursor.getString(cursor.getColumnIndex("listen_url"));
                        String localChatUrl = cursor.getString(cursor.getColumnIndex("chat_url"));
                        String localSongBroadUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));
                        String localThumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnail_url"));

                        boolean notExists = true;

                        for (int i = 0; i < serverDBCount; i++) {
                            int serverCategory = entry.get(i).mCategory;
                            String serverCastName = entry.get(i).mTitle;

                            // Rows are matched on category plus cast name, not on server id or
                            // URL, and only the first matching server entry is used. A match keeps
                            // the server entry but copies in the local listen, chat, song
                            // broadcast and thumbnail URLs, so the local values win for those four
                            // fields.
                            if (localCategory == serverCategory && localCastName.equals(serverCastName)) {
                                entry.get(i).mListenUrl = localListenUrl;
                                entry.get(i).mHomepageUrl = localChatUrl;
                                entry.get(i).mBoardUrl = localSongBroadUrl;
                                entry.get(i).mThumbnailUrl = localThumbnailUrl;

                                notExists = false;
                                break;
                            }
                        }

                        // Local-only rows are queued with orders that continue after the server
                        // list. With 5 server entries, the first two such rows get orders 6 and 7.
                        if (notExists) {
                            final int mergeCount = mergeEntry.size();
                            EntryFavorite add = new EntryFavorite(localServerId, localCategory,
                                    serverDBCount + mergeCount + 1, localCastName, localListenUrl,
                                    localChatUrl, localSongBroadUrl, localThumbnailUrl);
                            mergeEntry.add(add);
                        }
                    }
                }

                cursor.close();
            }

            // This branch writes nothing to the database. The caller receives the merged list and
            // true, and can save it later, for example with updateLocalDB.
            if (mergeEntry.size() > 0) {
                entry.addAll(mergeEntry);

                final int serverDBCount2 = entry.size();
                LogManager.i(TAG, "mergeServerLocalDB serverDBCount2:" + serverDBCount2);

                for (int i = 0; i < serverDBCount2; i++) {
                    long serverId = entry.get(i).mId;
                    int category = entry.get(i).mCategory;
                    int sorder = entry.get(i).mOrder;
                    String title = entry.get(i).mTitle;
                    String listenUrl = entry.get(i).mListenUrl;
                    String homepageUrl = entry.get(i).mHomepageUrl;
                    String boardUrl = entry.get(i).mBoardUrl;
                    String thumbnailUrl = entry.get(i).mThumbnailUrl;

                    // Renumbering happens after the values above are read, so the log shows each
                    // entry's previous order. The new orders run from 1 to n with no gaps, which
                    // closes any gaps left by parseEntry.
                    entry.get(i).mOrder = i + 1; // array순서대로 재정렬 해준다.

                    LogManager.i(TAG, String.format(Locale.US, "mergeServerLocalDB serverId:%d cate:%s sorder:%s title:%s casturl:%s homepageUrl:%s boardkey:%s thumbnail:%s",
                            serverId, category, sorder, title, listenUrl, homepageUrl, boardUrl, thumbnailUrl));
                }

                return true;//병합된 채널이 있다고 리턴한다.
            } else {
                // Only entries with a non-empty listen URL get columns. Null entries, and entries
                // without a listen URL, leave an empty ContentValues in the array that is passed
                // to bulkInsert.
                ContentValues[] insertAllValues = new ContentValues[serverDBCount];

                for (int i = 0; i < serverDBCount; i++) {
                    insertAllValues[i] = new ContentValues();

                    EntryFavorite eFav = entry.get(i);
                    if (eFav != null) {
                        if (!TextUtils.isEmpty(eFav.mListenUrl)) {
                            insertAllValues[i].put("server_id", eFav.mId);
                            insertAllValues[i].put("category", eFav.mCategory);
                            insertAllValues[i].put("play_order", eFav.mOrder);
                            insertAllValues[i].put("cast_name", eFav.mTitle);
                            insertAllValues[i].put("listen_url", eFav.mListenUrl);
                            insertAllValues[i].put("chat_url", eFav.mHomepageUrl);
                            insertAllValues[i].put("song_broad_url", eFav.mBoardUrl);
                            insertAllValues[i].put("thumbnail_url", eFav.mThumbnailUrl);
                            // Every row that gets columns is marked onair 1, and its four reserved
                            // columns are set to empty strings.
                            insertAllValues[i].put("onair", 1);
                            insertAllValues[i].put("reserved1", "");
                            insertAllValues[i].put("reserved2", "");
                            insertAllValues[i].put("reserved3", "");
                            insertAllValues[i].put("reserved4", "");
                        }
                    }
                }

                // A delete with a null selection removes every row, so no earlier favorite
                // survives. When the list is empty the insert is skipped and the table stays
                // empty.
                content.delete(GomAudioStore.MusicCast.Favorite.CONTENT_URI,   // Database Uri
                        null, null);                                                //  조건절( where ~ )
                if (serverDBCount > 0) {
                    content.bulkInsert(GomAudioStore.MusicCast.Favorite.CONTENT_URI, //  Table이 있는 Uri
                            insertAllValues);
                }
            }
        }
        return false;
    }


    // 서버 목록으로 로컬 데이터베이스를 갱신합니다.
    public static void updateLocalDB(Context context, List<EntryFavorite> entry) {
        if (entry != null) {

            final int serverDBCount = entry.size();
            ContentResolver content = context.getContentResolver();
            LogManager.i(TAG, "updateLocalDB serverDBCount:" + serverDBCount);
            ContentValues[] insertAllValues = new ContentValues[serverDBCount];
            for (int i = 0; i < serverDBCount; i++) {
                insertAllValues[i] = new ContentValues();

                EntryFavorite eFav = entry.get(i);
                if (eFav != null) {
                    if (!TextUtils.isEmpty(eFav.mListenUrl)) {
                        insertAllValues[i].put("server_id", eFav.mId);
                        insertAllValues[i].put("category", eFav.mCategory);
                        insertAllValues[i].put("play_order", eFav.mOrder);
                        insertAllValues[i].put("cast_name", eFav.mTitle);
                        insertAllValues[i].put("listen_url", eFav.mListenUrl);
                        insertAllValues[i].put("chat_url", eFav.mHomepageUrl);
                        insertAllValues[i].put("song_broad_url", eFav.mBoardUrl);
                        insertAllValues[i].put("thumbnail_url", eFav.mThumbnailUrl);
                        insertAllValues[i].put("onair", 1);
                        insertAllValues[i].put("reserved1", "");
                        insertAllValues[i].put("reserved2", "");
                        insertAllValues[i].put("reserved3", "");
                        insertAllValues[i].put("reserved4", "");

                        LogManager.i(TAG, String.format(Locale.US, "updateLocalDB serverDBCount[%d] serverId:%d title:%s listenUrl:%s",
                                i, eFav.mId, eFav.mTitle, eFav.mListenUrl));
                    }
                }
            }

            // Runs even when entry is empty, which leaves the favorites table empty.
            content.delete(GomAudioStore.MusicCast.Favorite.CONTENT_URI,   // Database Uri
                    null, null);                                                //  조건절( where ~ )
            if (serverDBCount > 0) {
                content.bulkInsert(GomAudioStore.MusicCast.Favorite.CONTENT_URI, //  Table이 있는 Uri
                        insertAllValues);
            }
        }
    }
}
