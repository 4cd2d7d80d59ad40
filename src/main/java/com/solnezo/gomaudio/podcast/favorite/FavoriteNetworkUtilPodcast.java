/*
 * Syncs the user's favorite podcast channels between a server JSON response and the local content
 * provider, then stores episodes that each favorite has published since the last local one.
 * parseEntry appends the response items to a list as JsonFavoritePodcast objects.
 * mergeServerLocalDB and updateLocalDB then use that list: merge either adds local-only favorites
 * to the list, or rewrites the favorites table from it, while update always rewrites the table.
 * After a non-empty rewrite, updateLocalDB starts an asynchronous episode load for every favorite
 * row. All members are static and share state only through the provider tables.
 */
package com.solnezo.gomaudio.podcast.favorite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.loader.content.Loader;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.PodcastChannel;
import com.solnezo.gomaudio.podcast.PodcastChannelLoader;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavoriteNetworkUtilPodcast {

    private static final String TAG = "FavoriteNetworkUtilPodcast";

    /**
     * Appends parsed items to listRet without clearing it, and returns true when the header has
     * return "ok", when a save_list command reports error_not_exists, or when a save_add command
     * leaves listRet non-empty. A null or empty string, or a header missing any of cmd, return,
     * code, total or count, returns false. Because the save_add test uses listRet.size(), entries
     * the caller passed in also count.
     */
    public static boolean parseEntry(List<JsonFavoritePodcast> listRet, String jsonResult) {
        boolean noItems = false;

        if (!TextUtils.isEmpty(jsonResult)) {
            try {
                LogManager.i(TAG, "parseEntry:" + jsonResult);

                JsonParser parser = new JsonParser();
                JsonElement tree = parser.parse(jsonResult);
                String cmd = tree.getAsJsonObject().get("cmd").getAsString();
                String result = tree.getAsJsonObject().get("return").getAsString();
                String code = tree.getAsJsonObject().get("code").getAsString();
                String total = tree.getAsJsonObject().get("total").getAsString();
                String count = tree.getAsJsonObject().get("count").getAsString();

                // Both fields are compared lower-cased, so "OK" and "ok" match, and
                // error_not_exists counts only together with save_list.
                boolean success = (!TextUtils.isEmpty(result) && result.toLowerCase().equals("ok"))
                        || (!TextUtils.isEmpty(cmd) && cmd.toLowerCase().equals("save_list") && result.toLowerCase().equals("error_not_exists"));
                // once the header is read, a failure while reading the items still reports the header status
                noItems = success;
                JsonArray items = tree.getAsJsonObject().get("item").getAsJsonArray();
                int itemCount = items.size();
                LogManager.i(TAG, String.format(Locale.US, "cmd:%s return:%s code:%s total:%s count:%s itemSize:%d", cmd, result, code, total, count, itemCount));

                // Holds ids already seen in this response, so the first occurrence of a repeated
                // gompod_intid is kept and later ones are skipped; contains() makes this a linear
                // scan per item.
                ArrayList<String> idsTmp = new ArrayList<>();
                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                    String gompod_intid = items.get(itemIndex).getAsJsonObject().get("gompod_intid").getAsString();
                    String gompod_title = items.get(itemIndex).getAsJsonObject().get("gompod_title").getAsString();
                    String gompod_artist = items.get(itemIndex).getAsJsonObject().get("gompod_artist").getAsString();
                    String gompod_thumbnail = items.get(itemIndex).getAsJsonObject().get("gompod_thumbnail").getAsString();
                    // A JSON null summary falls back to the title, but a missing summary key makes
                    // get() return null and the call throws, ending parsing of all remaining items
                    // in the outer catch.
                    String gompod_summary = items.get(itemIndex).getAsJsonObject().get("gompod_summary").isJsonNull() ? gompod_title : items.get(itemIndex).getAsJsonObject().get("gompod_summary").getAsString();
                    String gompod_order = items.get(itemIndex).getAsJsonObject().get("gompod_order").getAsString();

                    LogManager.i(TAG, String.format(Locale.US, "gompod_intid:%s gompod_title:%s gompod_artist:%s gompod_thumbnail:%s gompod_order:%s", gompod_intid, gompod_title, gompod_artist, gompod_thumbnail, gompod_order));
                    if (idsTmp.contains(gompod_intid)) {
                        LogManager.e(TAG, String.format(Locale.US, "중복 제거 gompod_intid:%s gompod_title:%s", gompod_intid, gompod_title));
                        continue;
                    }
                    idsTmp.add(gompod_intid);

                    // The order comes from the raw array position, so skipped duplicates leave
                    // gaps: items A, A, B give orders 1 and 3. A non-numeric id throws in
                    // parseLong and only that item is dropped, though its id stays in idsTmp.
                    try {
                        JsonFavoritePodcast favorite = new JsonFavoritePodcast(
                                Long.parseLong(gompod_intid),
                                itemIndex + 1,
                                gompod_title,
                                gompod_artist,
                                gompod_thumbnail,
                                gompod_summary);

                        listRet.add(favorite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The final status replaces the one set from the header, so a save_add with at
                // least one item succeeds even if return was not "ok".
                if (!TextUtils.isEmpty(cmd) && cmd.toLowerCase().equals("save_add") && listRet.size() > 0) {
                    noItems = true;
                } else {
                    noItems = success;
                }
            } catch (Exception e) {
                // malformed response: keep the status determined so far
            }
        }

        return noItems;
    }

    /**
     * Returns true only when local favorites missing from serverDB exist. In that case they are
     * appended to serverDB and the whole list is renumbered, but nothing is written to the
     * provider. Otherwise the local favorites table is rewritten from serverDB and false is
     * returned. A null serverDB returns false and touches nothing.
     */
    public static boolean mergeServerLocalDB(Context context, List<JsonFavoritePodcast> serverDB) {
        boolean isMerge = false;
        if (serverDB != null) {
            List<JsonFavoritePodcast> localDB2 = new ArrayList<>();
            int serverDBCount = serverDB.size();

            LogManager.i(TAG, "mergeServerLocalDB serverDBCount:" + serverDBCount);

            ContentResolver cr = context.getContentResolver();
            Cursor cur = cr.query(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, null, null, null, null);
            if (cur != null) {
                int localDBCount = cur.getCount();
                LogManager.i(TAG, "mergeServerLocalDB localDBCount:" + localDBCount);

                if (localDBCount > 0) {
                    JsonFavoritePodcast favoriteData;
                    while (cur.moveToNext()) {
                        long channelId = cur.getLong(cur.getColumnIndex("_id"));
                        int order = cur.getInt(cur.getColumnIndex("favorite_order"));
                        String title = cur.getString(cur.getColumnIndex("title"));
                        String artist = cur.getString(cur.getColumnIndex("artist"));
                        String description = cur.getString(cur.getColumnIndex("summary"));
                        // Looked up for every local row, including ones the server already lists.
                        // Height 300 matches the artwork rows this class writes below.
                        String url = GomAudioStoreHelper.Podcast.getPodcastArtworkHttpUrl(cr, channelId, 300);

                        boolean isFind = false;
                        // Matching is by channel id only, with a linear scan of the server list
                        // for each local row.
                        for (int i = 0; i < serverDBCount; i++) {
                            if (serverDB.get(i).gompod_intid == channelId) {
                                isFind = true;
                                break;
                            }
                        }

                        if (isFind == false) {
                            // Provisional order continues after the server entries: with 3 server
                            // items, the first local-only row gets 4 and the next gets 5. The loop
                            // below overwrites these values anyway.
                            favoriteData = new JsonFavoritePodcast(
                                    channelId,
                                    localDB2.size() + serverDBCount + 1,
                                    title,
                                    artist,
                                    url,
                                    description);
                            localDB2.add(favoriteData);
                        }

                        LogManager.i(TAG, String.format(Locale.US, "mergeServerLocalDB local gompod_intid:%d gompod_order:%d gompod_title:%s gompod_artist:%s gompod_thumbnail:%s", channelId, order, title, artist, url));
                    }
                }

                cur.close();
            }

            if (localDB2.size() > 0) {
                serverDB.addAll(localDB2);

                int serverDBCount2 = serverDB.size();
                LogManager.i(TAG, "mergeServerLocalDB serverDBCount2:" + serverDBCount2);

                // Renumbers from 1 in list order, so server orders with gaps become contiguous:
                // server orders 1 and 3 plus one local row become 1, 2, 3.
                for (int i = 0; i < serverDBCount2; i++) {
                    int previousOrder = serverDB.get(i).gompod_order;
                    serverDB.get(i).gompod_order = i + 1;
                    LogManager.i(TAG, String.format(Locale.US, "mergeServerLocalDB gompod_intid:%d gompod_order:%d gompod_title:%s gompod_artist:%s gompod_thumbnail:%s", serverDB.get(i).gompod_intid, previousOrder, serverDB.get(i).gompod_title, serverDB.get(i).gompod_artist, serverDB.get(i).gompod_thumbnail));
                }
                isMerge = true;
            } else {
                // Reached when every local favorite is on the server list, so serverDB is the
                // complete set to store.
                ContentValues[] cvs = new ContentValues[serverDBCount];
                for (int i = 0; i < serverDBCount; i++) {
                    cvs[i] = new ContentValues();
                    JsonFavoritePodcast data = serverDB.get(i);

                    if (data != null) {
                        cvs[i].put("_id", data.gompod_intid);
                        cvs[i].put("title", data.gompod_title);
                        cvs[i].put("artist", data.gompod_artist);
                        cvs[i].put("favorite_order", data.gompod_order);
                        // The summary column receives the title, not gompod_summary, and the
                        // remaining columns get fixed defaults.
                        cvs[i].put("summary", data.gompod_title);

                        cvs[i].put("category_id", 0);
                        cvs[i].put("description", "");
                        cvs[i].put("subtitle", "");
                        cvs[i].put("is_favorite", 1);

                        // Deletes the current favorite row for this id before the bulk insert
                        // below writes it again.
                        cr.delete(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, "_id = ?", new String[]{String.valueOf(data.gompod_intid)});

                        ContentValues cv = new ContentValues();
                        cv.put("channel_id", data.gompod_intid);
                        cv.put("height", 300);
                        cv.put("url", data.gompod_thumbnail);

                        // Stores the server thumbnail as this channel's height-300 artwork, one
                        // insert per entry on each call.
                        cr.insert(GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI, cv);
                    }
                }

                {
                    // Clears the flag on whatever favorite rows remain. This must run before
                    // bulkInsert, or the newly written rows would be reset to 0 too.
                    ContentValues cv = new ContentValues();
                    cv.put("is_favorite", 0);
                    cr.update(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, cv, null, null);
                }

                // With an empty server list, only the flag reset above happens.
                if (serverDBCount > 0) {
                    cr.bulkInsert(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, cvs);
                }
            }
        }

        return isMerge;
    }

    /**
     * Unconditionally replaces the local favorites with serverDB using the same column mapping as
     * the merge path, but writes no artwork rows. It then starts the episode check if at least one
     * entry was given. A null list only logs.
     */
    public static void updateLocalDB(Context context, List<JsonFavoritePodcast> serverDB) {
        LogManager.d(TAG, "updateLocalDB start");
        if (serverDB != null) {
            int serverDBCount = serverDB.size();
            ContentResolver cr = context.getContentResolver();

            LogManager.i(TAG, "updateLocalDB serverDBCount:" + serverDBCount);

            ContentValues[] cvs = new ContentValues[serverDBCount];
            JsonFavoritePodcast favoriteData;
            for (int i = 0; i < serverDBCount; i++) {
                cvs[i] = new ContentValues();
                favoriteData = serverDB.get(i);
                if (favoriteData != null) {
                    cvs[i].put("_id", favoriteData.gompod_intid);
                    cvs[i].put("title", favoriteData.gompod_title);
                    cvs[i].put("artist", favoriteData.gompod_artist);
                    cvs[i].put("favorite_order", favoriteData.gompod_order);
                    cvs[i].put("summary", favoriteData.gompod_title);

                    cvs[i].put("category_id", 0);
                    cvs[i].put("description", "");
                    cvs[i].put("subtitle", "");
                    cvs[i].put("is_favorite", 1);

                    LogManager.i(TAG, String.format(Locale.US, "updateLocalDB gompod_order[%d] gompod_intid:%d gompod_title:%s gompod_artist:%s", favoriteData.gompod_order, favoriteData.gompod_intid, favoriteData.gompod_title, favoriteData.gompod_artist));

                    // Deletes each listed id first, so the bulk insert below replaces those rows
                    // instead of adding beside them.
                    cr.delete(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, "_id = ?", new String[]{String.valueOf(favoriteData.gompod_intid)});
                }
            }

            {
                // Resets the flag on all remaining rows between the deletes and the insert, so
                // only rows written by this call keep is_favorite = 1.
                ContentValues cv = new ContentValues();
                cv.put("is_favorite", 0);
                cr.update(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, cv, null, null);
            }

            if (serverDBCount > 0) {
                cr.bulkInsert(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, cvs);
                // Runs only after rows were written, so it reads the favorites just inserted.
                checkGomPodNotify(context);
            }
        }

        LogManager.d(TAG, "updateLocalDB end");
    }

    /**
     * Reads every favorite row and starts one PodcastChannelLoader per channel id. Each listener
     * runs when its load finishes, so episode inserts happen after this method has returned.
     * Exceptions are printed and not rethrown, both here and inside each listener.
     */
    private static void checkGomPodNotify(Context context) {
        try {
            final ArrayList<Long> channelIdList = new ArrayList<>();
            final ArrayList<String> titleList = new ArrayList<>();
            Uri uri = GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI;
            Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    long channelId = cur.getLong(cur.getColumnIndex("_id"));
                    String title = cur.getString(cur.getColumnIndex("title"));

                    channelIdList.add(channelId);
                    titleList.add(title);

                    LogManager.i(TAG, String.format(Locale.US, "channelId:%d title:%s ", channelId, title));
                }

                cur.close();
            }

            int size = channelIdList.size();
            LogManager.i(TAG, " channelIdList size:" + size);
            for (int i = 0; i < size; i++) {
                final long channelId = channelIdList.get(i);

                // The loader is created and started directly, not through a LoaderManager, and
                // each listener captures its own channelId.
                PodcastChannelLoader loader = new PodcastChannelLoader(context, channelId);
                loader.registerListener(0, new Loader.OnLoadCompleteListener<PodcastChannel>() {
                    @Override
                    public void onLoadComplete(Loader<PodcastChannel> loader, PodcastChannel item) {

                        try {
                            if (item != null && item.getChannelDescription() != null) {

                                List<PodcastChannel.EpisodeItem> episodeList = item.getEpisodeItems();

                                if (episodeList != null && episodeList.size() > 0) {

                                    // lastIndex ends as the number of loaded episodes newer than
                                    // the newest stored one, taken as the entries before the
                                    // position that matches it.
                                    String lastGuid = getLastGuid(context, channelId);

                                    int size = episodeList.size();

                                    LogManager.i(TAG, "episodeCount:" + size);

                                    int lastIndex = 0;
                                    // When the newest stored episode has no guid, or the channel
                                    // has none stored, it is matched by enclosure URL instead. If
                                    // no stored episode is found at all, every loaded episode
                                    // counts as new.
                                    if(TextUtils.isEmpty(lastGuid)) {
                                        String lastLocalEnclosure = getLatestEpisodeEnclosure(context, channelId);
                                        if(!TextUtils.isEmpty(lastLocalEnclosure)) {
                                            for (int i = 0; i < size; i++) {
                                                String guid = episodeList.get(i).getEnclosure_url();
                                                LogManager.i(TAG, "guid:" + guid);
                                                if (!TextUtils.isEmpty(guid) && guid.equals(lastLocalEnclosure)) {
                                                    lastIndex = i;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // no local episode yet: every loaded episode is new
                                            lastIndex = size;
                                        }
                                    } else {
                                        // If the stored guid is not found in the loaded list,
                                        // lastIndex stays 0 and nothing is inserted for this
                                        // channel.
                                        for (int i = 0; i < size; i++) {
                                            String guid = episodeList.get(i).getGuid();
                                            LogManager.i(TAG, "guid:" + guid);
                                            if (!TextUtils.isEmpty(guid) && guid.equals(lastGuid)) {
                                                lastIndex = i;
                                                break;
                                            }
                                        }
                                    }

                                    LogManager.i(TAG, "lastIndex:" + lastIndex);


                                    // A match at index 0 means nothing is newer. Example: a match
                                    // at index 2 inserts the episodes at indexes 1 and 0.
                                    if (lastIndex > 0) {
                                        LogManager.i(TAG, String.format(Locale.US, "update channelId:%d lastIndex:%s", channelId, lastIndex));

                                        ArrayList<ContentValues> values = new ArrayList<>();

                                        // Walks backwards from the entry just before the match
                                        // down to index 0, so the episode at index 0 is written
                                        // last.
                                        for (int i = lastIndex - 1; i >= 0; i--) {
                                            PodcastChannel.EpisodeItem ei = episodeList.get(i);
                                            ContentValues value = new ContentValues();
                                            value.put("title", ei.getTitle());
                                            value.put("subtitle", ei.getSubtitle());
                                            value.put("author", ei.getAuthor());
                                            value.put("description", ei.getDescription());
                                            value.put("enclosure_url", ei.getEnclosure_url());
                                            value.put("enclosure_type", ei.getEnclosure_type());
                                            value.put("enclosure_length", ei.getEnclosure_length());
                                            value.put("guid", ei.getGuid());
                                            value.put("pub_date", ei.getPub_date());
                                            value.put("duration", ei.getDuration());
                                            value.put("channel_id", channelId);
                                            values.add(value);
                                        }

                                        if (values.size() > 0) {
                                            ContentValues[] cvs = new ContentValues[values.size()];
                                            values.toArray(cvs);

                                            // All new episodes of the channel go in one
                                            // bulkInsert, with channel_id tying them to the
                                            // favorite.
                                            context.getContentResolver().bulkInsert(GomAudioStore.Podcast.Episodes.CONTENT_URI, cvs);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Starts loading now. The listener registered above receives the result.
                loader.startLoading();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the guid of this channel's episode row with the highest _id, or null when the
     * channel has no stored episodes. LIMIT 1 is passed inside the sort-order argument.
     */
    private static String getLastGuid(Context context, long channelId) {
        String guid = null;
        ContentResolver cr = context.getContentResolver();

        Cursor cur = cr.query(
                GomAudioStore.Podcast.Episodes.CONTENT_URI,
                null,
                "channel_id=?", new String[]{String.valueOf(channelId)},
                "_id DESC LIMIT 1");

        if (cur != null) {
            if (cur.moveToFirst() && cur.getCount() > 0) {
                int guidColumnIndex = cur.getColumnIndexOrThrow("guid");
                guid = cur.getString(guidColumnIndex);
            }

            cur.close();
        }

        return guid;
    }

    /**
     * Same query as getLastGuid, but returns the enclosure_url of that newest row, or null when
     * there is none.
     */
    private static String getLatestEpisodeEnclosure(Context context, long channelId) {
        String enclosure = null;
        ContentResolver cr = context.getContentResolver();

        Cursor cur = cr.query(
                GomAudioStore.Podcast.Episodes.CONTENT_URI,
                null,
                "channel_id=?", new String[]{String.valueOf(channelId)},
                "_id DESC LIMIT 1");

        if (cur != null) {
            if (cur.moveToFirst() && cur.getCount() > 0) {
                int enclosureIndex = cur.getColumnIndexOrThrow("enclosure_url");
                enclosure = cur.getString(enclosureIndex);
            }

            cur.close();
        }

        return enclosure;
    }
}
