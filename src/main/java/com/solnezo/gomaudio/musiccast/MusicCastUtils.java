/*
 * Stores and reads music-cast rows through the app's content provider and checks whether streams
 * are on air. Playlist and favorite rows are keyed by the pair of listen URL and category: when a
 * key already exists, the row is updated; otherwise a new row is inserted. Category 100 reads from
 * the GomDJ table and category 200 from the _24Hour table, and only category 100 supplies
 * thumbnails. The on-air check runs one background HTTP task at a time through a shared static
 * field. The favorite check compares stored favorites with a freshly loaded DJ list to update each
 * favorite's on-air flag and listen URL and to post notifications.
 */
package com.solnezo.gomaudio.musiccast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.loader.content.Loader;

import com.github.kevinsawicki.http.HttpRequest;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.musiccast.GomDJ.EntryGomDJ;
import com.solnezo.gomaudio.musiccast.GomDJ.EntryGomDJLoader;
import com.solnezo.gomaudio.musiccast.Search.EntrySearch;
import com.solnezo.gomaudio.musiccast.Search.EntrySearchLoader;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicCastUtils {
    private static final String TAG = "MusicCastUtils";

    public static final String SPLIT = "--quickplayitem--";

    /**
     * Copies cast name, CJ nick and song-broadcast URL from the matching row of the category's
     * table, then passes them to addPlayList. Only category 100 also copies the thumbnail. With
     * any other category, or when no row matches, those values stay null, but the playlist row is
     * still written with nulls. Returns addPlayList's row id.
     */
    public static long addPlayListForQuickPlay(Context context, int category, String listenUrl) {
        ContentResolver contentResolver = context.getContentResolver();
        String castName = null;
        String cjNick = null;
        String songBroadUrl = null;
        String thumbnailUrl = null;
        Uri contentUri = null;

        boolean isGomDJ = false;
        switch (category) {
            case 100:
                isGomDJ = true;
                contentUri = GomAudioStore.MusicCast.GomDJ.CONTENT_URI;
                break;
            case 200:
                contentUri = GomAudioStore.MusicCast._24Hour.CONTENT_URI;
                break;
        }

        if (contentUri != null) {
            // The query is ordered category first, then listen URL, so the argument array must
            // follow that same order.
            Cursor cr = contentResolver.query(contentUri,
                    null, "category = ? AND listen_url = ? ",
                    new String[]{String.valueOf(category), listenUrl},
                    null);

            if (cr != null) {
                if (cr.getCount() > 0) {
                    // Only the first matching row is read, even when several rows share this key.
                    cr.moveToFirst();
                    castName = cr.getString(cr.getColumnIndex("cast_name"));
                    cjNick = cr.getString(cr.getColumnIndex("cj_nick"));
                    songBroadUrl = cr.getString(cr.getColumnIndex("song_broad_url"));

                    if(isGomDJ) {
                        thumbnailUrl = cr.getString(cr.getColumnIndex("thumbnail_url"));
                    }
                }
                cr.close();
            }
        }

        return addPlayList(context, category, castName, cjNick, listenUrl, songBroadUrl, thumbnailUrl);
    }

    /**
     * Upserts one playlist row keyed by listen URL and category. When the key exists, only the
     * four descriptive columns are overwritten and the existing _id is returned. Otherwise a full
     * row is inserted and its id is parsed from the last path segment of the returned URI; for
     * example, a URI ending in "/42" gives 42. Returns 0 when the query cursor is null or the
     * insert returns no URI.
     */
    public static long addPlayList(Context context, int category, String castName, String cjNick, String listenUrl,
                                 String songBroadUrl, String thumbnailUrl) {
        LogManager.i(TAG, String.format(Locale.US, "addPlayList category:%d castName:%s cjNic:%s songBoardUrl:%s thumbUrl:%s listenUrl:%s", category, castName, cjNick, songBroadUrl, thumbnailUrl, listenUrl));

        ContentResolver contentResolver = context.getContentResolver();
        String selection = "listen_url = ? AND category = ? ";
        String[] args = {listenUrl, String.valueOf(category)};

        ContentValues values = new ContentValues();

        Cursor cr = contentResolver.query(GomAudioStore.MusicCast.PlayList.CONTENT_URI,
                null, selection, args,
                null);

        if (cr != null) {
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                long id = cr.getInt(cr.getColumnIndex("_id"));
                LogManager.i(TAG, "addPlayList update:" + id + ":" + cr.getCount());
                // The cursor is closed before the update, because the id has already been copied
                // out of it.
                cr.close();

                values.put("cast_name", castName);
                values.put("cj_nick", cjNick);
                values.put("song_broad_url", songBroadUrl);
                values.put("thumbnail_url", thumbnailUrl);

                // Uses the same selection and arguments as the lookup, so every row sharing the
                // key is updated, not just the row whose id is returned.
                contentResolver.update(GomAudioStore.MusicCast.PlayList.CONTENT_URI,
                        values, selection, args);

                return id;

            } else {
                values.put("category", category);
                values.put("cast_name", castName);
                values.put("cj_nick", cjNick);
                values.put("song_broad_url", songBroadUrl);
                values.put("thumbnail_url", thumbnailUrl);
                values.put("listen_url", listenUrl);

                cr.close();

                LogManager.i(TAG, "addPlayList insert");
                Uri uri = contentResolver.insert(GomAudioStore.MusicCast.PlayList.CONTENT_URI, values);
                if (uri != null) {
                    return Long.valueOf(uri.getLastPathSegment());
                }
            }
        }

        return 0L;
    }

    /**
     * Overwrites the descriptive columns of existing playlist rows with this key and never
     * inserts; if no row matches, the call changes nothing.
     */
    public static void updatePlayList(Context context, int category, String castName, String cjNick, String listenUrl,
                                 String songBroadUrl, String thumbnailUrl) {
        ContentValues values = new ContentValues();

        values.put("cast_name", castName);
        values.put("cj_nick", cjNick);
        values.put("song_broad_url", songBroadUrl);
        values.put("thumbnail_url", thumbnailUrl);

        ContentResolver contentResolver = context.getContentResolver();

        String selection = "listen_url = ? AND category = ? ";
        String[] args = {listenUrl, String.valueOf(category)};

        contentResolver.update(GomAudioStore.MusicCast.PlayList.CONTENT_URI,
                values, selection, args);
    }

    /**
     * Upserts a favorite keyed by listen URL and category. A new row starts with server_id 0 and
     * onair 1. If the query cursor is null, nothing is written at all.
     */
    public static void addFavoriteList(Context context, int category, String listenUrl, String castName, String cjNick, String chatUrl, String songBroadUrl, String thumbnailUrl) {
        ContentValues values = new ContentValues();

        values.put("server_id", 0);
        values.put("category", category);
        values.put("listen_url", listenUrl);
        values.put("cast_name", castName);
        values.put("cj_nick", cjNick);
        values.put("chat_url", chatUrl);
        values.put("song_broad_url", songBroadUrl);
        values.put("thumbnail_url", thumbnailUrl);
        values.put("onair", 1);

        ContentResolver contentResolver = context.getContentResolver();

        String selection = "listen_url = ? AND category = ? ";
        String[] args = {listenUrl, String.valueOf(category)};

        Cursor cr = contentResolver.query(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                null, selection, args,
                null);

        if (cr != null) {
            int count = cr.getCount();
            cr.close();

            if(count > 0) {
                // On update, the key columns and server_id are dropped from the values, so the
                // stored server_id is kept. The onair column is still reset to 1 and chat_url is
                // overwritten.
                values.remove("server_id");
                values.remove("category");
                values.remove("listen_url");

                contentResolver.update(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                        values, selection, args);

            } else {
                contentResolver.insert(GomAudioStore.MusicCast.Favorite.CONTENT_URI, values);
            }
        }
    }

    /**
     * Unlike addFavoriteList, this leaves chat_url untouched and sets onair from the caller. It
     * updates existing rows only.
     */
    public static void updateFavoriteList(Context context, int category, String castName, String cjNick, String listenUrl, String songBroadUrl, String thumbnailUrl, int onAir) {
        ContentValues values = new ContentValues();

        values.put("cast_name", castName);
        values.put("cj_nick", cjNick);
        values.put("song_broad_url", songBroadUrl);
        values.put("thumbnail_url", thumbnailUrl);
        values.put("onair", onAir);

        ContentResolver contentResolver = context.getContentResolver();

        String selection = "listen_url = ? AND category = ? ";
        String[] args = {listenUrl, String.valueOf(category)};

        contentResolver.update(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                values, selection, args);
    }

    /**
     * Deletes by row id. The overload below deletes every row matching the listen URL and category
     * key instead.
     */
    public static void removeFavoriteList(Context context, long id) {
        ContentResolver contentResolver = context.getContentResolver();

        String selection = "_id = ?";
        String[] args = {String.valueOf(id)};

        contentResolver.delete(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                selection, args);
    }

    public static void removeFavoriteList(Context context, int category, String listenUrl) {
        ContentResolver contentResolver = context.getContentResolver();

        String selection = "listen_url = ? AND category = ? ";
        String[] args = {listenUrl, String.valueOf(category)};

        contentResolver.delete(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                selection, args);
    }

    /**
     * Returns the server_id of the first favorite matching the key. Returns 0 when there is no
     * match or the cursor is null, which is the same value addFavoriteList stores for a new row.
     */
    public static long getFavoriteServerId(Context context, int category, String listenUrl) {
        long serverId = 0L;

        ContentResolver contentResolver = context.getContentResolver();

        String selection = "listen_url = ? AND category = ? ";
        String[] args = {listenUrl, String.valueOf(category)};

        Cursor cr = contentResolver.query(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                null, selection, args,
                null);

        if (cr != null) {
            boolean isNext = cr.moveToFirst();
            if (isNext) {
                serverId = cr.getLong(cr.getColumnIndex("server_id"));
            }

            cr.close();
        }

        return serverId;
    }

    /**
     * Returns true only when the query returns a cursor with at least one matching row.
     */
    public static boolean isFavorite(Context context, int category, String listenUrl) {
        ContentResolver contentResolver = context.getContentResolver();

        String selection = "listen_url = ? AND category = ? ";
        String[] args = {listenUrl, String.valueOf(category)};

        Cursor cr = contentResolver.query(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                null, selection, args,
                null);

        if (cr != null) {
            int count = cr.getCount();
            cr.close();

            if (count > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks up a playlist row by its numeric id. Returns "" when the cursor is null or no row
     * matches. Any exception while reading the row is printed and swallowed, and the cursor is
     * closed in every case.
     */
    public static String getPlayListThumbnailUrl(Context context, long playId) {
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "_id=" + playId;

        Cursor cr = contentResolver.query(GomAudioStore.MusicCast.PlayList.CONTENT_URI,
                null, selection, null,
                null);

        String thumbnailUrl = "";

        try {
            if (cr != null && cr.moveToFirst() && cr.getCount() > 0) {
                thumbnailUrl = cr.getString(cr.getColumnIndex("thumbnail_url"));
            }
        } catch (Exception e) { e.printStackTrace(); }
        finally {
            if(cr != null) { cr.close(); }
        }

        return thumbnailUrl;
    }

    /**
     * Only category 100 ever queries anything. Category 200 sets a URI, but isGomDJ stays false,
     * so it skips both lookups and returns "". For category 100, the GomDJ table is read first and
     * the favorite table is the fallback. If a column holds null, null can be returned instead of
     * "".
     */
    public static String getFavoriteListThumbnailUrl(Context context, int category, String listenUrl) {
        LogManager.i(TAG, "getFavoriteListThumbnailUrl category:" + category + " listenUrl:" + listenUrl);

        ContentResolver contentResolver = context.getContentResolver();

        Uri contentUri = null;

        boolean isGomDJ = false;
        switch (category) {
            case 100:
                isGomDJ = true;
                contentUri = GomAudioStore.MusicCast.GomDJ.CONTENT_URI;
                break;
            case 200:
                contentUri = GomAudioStore.MusicCast._24Hour.CONTENT_URI;
                break;
        }

        String thumbnailUrl = "";

        if (contentUri != null) {
            if (isGomDJ) {
                Cursor cr = contentResolver.query(contentUri, null, "category = ? AND listen_url = ? ",
                        new String[]{String.valueOf(category), listenUrl},
                        null);

                if (cr != null) {
                    if(cr.getCount() > 0) {
                        cr.moveToFirst();
                        thumbnailUrl = cr.getString(cr.getColumnIndex("thumbnail_url"));
                    }

                    cr.close();
                }
            }

            // TextUtils.isEmpty treats both null and "" as empty, so a stored null thumbnail in
            // the first table also triggers the favorite lookup.
            if (TextUtils.isEmpty(thumbnailUrl) && isGomDJ) {// 온에어리스트에 없을때만 즐겨찾기 조회
                Cursor cr = contentResolver.query(GomAudioStore.MusicCast.Favorite.CONTENT_URI,
                        null, "category = ? AND listen_url = ? ", new String[]{String.valueOf(category), listenUrl},
                        null);

                if (cr != null) {
                    if(cr.getCount() > 0) {
                        cr.moveToFirst();
                        thumbnailUrl = cr.getString(cr.getColumnIndex("thumbnail_url"));
                    }

                    cr.close();
                }
            }
        }

        return thumbnailUrl;
    }

    /**
     * Holds the single on-air check in flight, shared across all callers. It is replaced on each
     * isOnAir call.
     */
    public static IsOnAirAsyncTask mIsOnAirAsyncTask = null;

    /**
     * Starting a new check first detaches the listener of any previous task and then cancels it. A
     * result from the older request can therefore never reach a listener, and only the latest
     * caller's listener is called back, with the playPos it supplied.
     */
    public static void isOnAir(String checkOnAirUrl, int playPos, OnAirListener onAirListener) {
        if (mIsOnAirAsyncTask != null) {
            mIsOnAirAsyncTask.setListener(null);
            mIsOnAirAsyncTask.cancel(true);
            mIsOnAirAsyncTask = null;
        }

        mIsOnAirAsyncTask = new IsOnAirAsyncTask(checkOnAirUrl, playPos);
        mIsOnAirAsyncTask.setListener(onAirListener);
        mIsOnAirAsyncTask.execute();
    }

    public interface OnAirListener {
        /**
         * Called on the main thread from onPostExecute. The playPos passed in isOnAir is returned
         * unchanged so the caller can match the result to an item.
         */
        public void onAir(boolean onAir, int playPos);
    }

    /**
     * Fetches the given URL and reports on air when the body has a line containing "number" (in
     * any letter case) whose value after the first "=" is not "0". For example,
     * "NumberOfEntries=3" gives true and "NumberOfEntries=0" gives false.
     */
    public static class IsOnAirAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private OnAirListener mOnAirListener = null;
        private String mListenUrl = null;
        private int mPlayPos = -1;

        /**
         * May be set to null to drop the result; isOnAir uses this before cancelling.
         */
        public void setListener(OnAirListener l) {
            mOnAirListener = l;
        }

        public IsOnAirAsyncTask(String listenUrl, int playPos) {
            mListenUrl = listenUrl;
            mPlayPos = playPos;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean onAir = false;

            HttpRequest request = null;
            try {
                if (TextUtils.isEmpty(mListenUrl) == false) {
                    // Connect and read timeouts are each 5000 ms, so a stalled server fails the
                    // check instead of blocking the task indefinitely.
                    request = HttpRequest.get(mListenUrl).connectTimeout(5000).readTimeout(5000);
                    if (request.ok()) {
                        String numberOfEntries = null;

                        String body = request.body().trim();

                        if (TextUtils.isEmpty(body) == false) {
                            // The body is split on the device's own line separator. A body using a
                            // different separator is treated as one single line.
                            String[] bodyArr = body.split(System.getProperty("line.separator"));
                            for (String key : bodyArr) {
                                // Only the first line containing "number" is used. A matching line
                                // without "=" throws, and the catch below then leaves onAir false.
                                if (TextUtils.isEmpty(key) == false && key.toLowerCase().contains("number")) {
                                    numberOfEntries = key.split("=")[1].trim();
                                    LogManager.d(TAG, "NumberOfEntries:" + numberOfEntries);
                                    break;

                                } else {
                                    LogManager.v(TAG, "key:" + key);
                                }
                            }

                            // An empty or missing value counts as off air. Any other value,
                            // including a non-numeric one, counts as on air unless it is exactly
                            // "0".
                            if (TextUtils.isEmpty(numberOfEntries) == false) {
                                if (numberOfEntries.equals("0") == false) {
                                    onAir = true;
                                }
                            }
                        }
                    }
                }

            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

            // The response stream is closed separately, whether or not parsing succeeded.
            if (request != null) {
                try {
                    request.stream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return onAir;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mOnAirListener != null) {
                mOnAirListener.onAir(aBoolean, mPlayPos);
            }
        }
    }

    /**
     * Holds a snapshot of one favorite row, so the load callback can work after the cursor has
     * been closed.
     */
    private static class TempFavorite {
        int id;
        String castName;
        String listenUrl;
        int onair;

        public TempFavorite(int id, String castName, String listenUrl, int onair) {
            this.id = id;
            this.castName = castName;
            this.listenUrl = listenUrl;
            this.onair = onair;
        }
    }

    /**
     * Reads every category-100 favorite, then asynchronously loads the current DJ list and matches
     * entries by exact cast name. A newly matched favorite whose stored onair is 0 triggers a
     * notification and has onair set to 1 along with the DJ's listen URL. A favorite that was
     * already on air only gets its listen URL updated, and only if it changed. An unmatched
     * favorite is set to onair 0.
     */
    public static void checkMusicCastNotify(final Context context) {
        final Uri uri = GomAudioStore.MusicCast.Favorite.CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "category = ? ";
        String[] args = {String.valueOf(100)};

        Cursor cr = contentResolver.query(uri,
                null, selection, args,
                null);

        if (cr != null) {
            if (cr.getCount() > 0) {
                final ArrayList<TempFavorite> favoriteList = new ArrayList<>();

                // The cursor starts before the first row, so moveToNext visits every row, starting
                // with the first.
                while (cr.moveToNext()) {
                    int id = cr.getInt(cr.getColumnIndex("_id"));
                    String castName = cr.getString(cr.getColumnIndex("cast_name"));
                    String listenUrl = cr.getString(cr.getColumnIndex("listen_url"));
                    int onair = cr.getInt(cr.getColumnIndex("onair"));
                    TempFavorite favorite = new TempFavorite(id, castName, listenUrl, onair);

                    favoriteList.add(favorite);
                }

                EntryGomDJLoader entryGomDJLoader = new EntryGomDJLoader(context, false);
                // The listener must be registered before startLoading, or the load result would
                // have no receiver.
                entryGomDJLoader.registerListener(0, new Loader.OnLoadCompleteListener<List<EntryGomDJ>>() {
                    @Override
                    public void onLoadComplete(Loader<List<EntryGomDJ>> loader, List<EntryGomDJ> data) {
                        // A null or empty DJ list changes nothing. A failed or empty load
                        // therefore does not mark every favorite as off air.
                        if (data != null && data.size() > 0) {
                            int len = favoriteList.size();
                            for (int i = 0; i < len; i++) {
                                ContentValues values = new ContentValues();
                                String newListenUrl = favoriteList.get(i).listenUrl;

                                // Favorites without a cast name are skipped, because matching
                                // relies only on the name, never on the stored URL.
                                if (TextUtils.isEmpty(favoriteList.get(i).castName) == false) {
                                    boolean isOnAir = false;

                                    for (EntryGomDJ djItem : data) {
                                        if (djItem != null && TextUtils.isEmpty(djItem.mCastName) == false) {
                                            if (djItem.mCastName.equals(favoriteList.get(i).castName)) {
                                                isOnAir = true;
                                                newListenUrl = djItem.mListenUrl;
                                                break;
                                            }
                                        }
                                    }

                                    if (isOnAir == true) {
                                        if (favoriteList.get(i).onair == 0) {// Push Notification
                                            Utils.addNotificationGomPodOrMusicCast(context, false, favoriteList.get(i).castName, null);
                                            LogManager.d(TAG, "현재 방송이 시작되었습니다:" + favoriteList.get(i).castName + " listenUrl:" + favoriteList.get(i).listenUrl + " newListenUrl:" + newListenUrl);
                                            values.put("onair", 1);
                                            values.put("listen_url", newListenUrl);
                                            context.getContentResolver().update(
                                                    uri,
                                                    values,
                                                    "_id = ? ",
                                                    new String[]{
                                                            String.valueOf(favoriteList.get(i).id)});

                                        } else {
                                            // The favorite stays on air. It is rewritten only when
                                            // the DJ entry now carries a different listen URL, so
                                            // repeated checks do not post repeat notifications.
                                            if (newListenUrl.equals(favoriteList.get(i).listenUrl) != true) {    // Update ListenUrl
                                                values.put("listen_url", newListenUrl);
                                                context.getContentResolver().update(
                                                        uri,
                                                        values,
                                                        "_id = ? ",
                                                        new String[]{
                                                                String.valueOf(favoriteList.get(i).id)});
                                                LogManager.i(TAG, "현재 계속 방송중인 방송중 이지만 ListenUrl 이 변경 되었습니다:" + favoriteList.get(i).castName + " listenUrl:" + favoriteList.get(i).listenUrl + " newListenUrl:" + newListenUrl);
                                            }
                                        }

                                    } else {
                                        // Stored onair is set to 0, so the next match counts as a
                                        // new start and notifies again.
                                        values.put("onair", 0);
                                        context.getContentResolver().update(
                                                uri,
                                                values,
                                                "_id = ? ",
                                                new String[]{
                                                        String.valueOf(favoriteList.get(i).id)});

                                        LogManager.e(TAG, "현재 방송중이 아닙니다:" + favoriteList.get(i).castName + " listenUrl:" + favoriteList.get(i).listenUrl);
                                    }
                                }
                            }
                        }
                    }
                });

                entryGomDJLoader.startLoading();
            }

            // Closing here is safe for the callback, because favoriteList already holds copies of
            // every row.
            cr.close();
        }
    }

    /**
     * Shared across calls. Only the loader of the most recent search is kept.
     */
    public static EntrySearchLoader mEntrySearchLoader = null;

    /**
     * Cancels any earlier loader and then calls loadInBackground directly, so the search runs on
     * the caller's thread and blocks it until results return. Each result title is logged with its
     * index, and the list is returned, possibly as null.
     */
    public static List<EntrySearch> search(Context context, String keyword) {
        if (mEntrySearchLoader != null) {
            mEntrySearchLoader.cancelLoad();
            mEntrySearchLoader = null;
        }

        mEntrySearchLoader = new EntrySearchLoader(context, keyword);

        List<EntrySearch> searchList = mEntrySearchLoader.loadInBackground();
        if (searchList != null) {
            int searchSize = searchList.size();
            for (int i = 0; i < searchSize; i++) {
                LogManager.i(TAG, String.format(Locale.US, "Search[%d] title[%s]", i, searchList.get(i).mCastName));
            }
        }
        return searchList;
    }
}
