/*
 * Runs as a queued background job that, when the matching action arrives, checks favorite podcast
 * channels for new episodes and then, if enabled, runs the music-cast check. For each favorite
 * channel a loader fetches the channel and finds the newest stored episode guid in the feed. It
 * posts one notification and inserts every episode listed before that guid. Each channel load
 * finishes in its own listener after startLoading, not in the loop that starts it.
 */
package com.solnezo.gomaudio.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.loader.content.Loader;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.podcast.PodcastChannel;
import com.solnezo.gomaudio.podcast.PodcastChannelLoader;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CastNotifyService extends JobIntentService {

    private static final String TAG = "CastNotifyService";
    private static final String ACTION_CHECK_NOTIFY = "com.solnezo.gomaudio.service.action.CHECK_NOTIFY";
    /**
     * enqueueWork ties this job id to this service, so every enqueue for it must pass the same id.
     */
    private static final int JOBID = 83;

    /**
     * Any caller can request a check. Only the action set here is handled in onHandleWork.
     */
    public static void checkCastNotify(Context context) {
        Intent intent = new Intent(context, CastNotifyService.class);
        intent.setAction(ACTION_CHECK_NOTIFY);
        JobIntentService.enqueueWork(context, CastNotifyService.class, JOBID, intent);
    }

    private void checkGomPodNotify() {
        LogManager.i(TAG, "checkGomPodNotify");
        try {
            // Ids and titles are kept as parallel lists in cursor order. Index i in both lists
            // refers to the same favorite channel.
            ArrayList<Long> channelIDs   = new ArrayList<>();
            ArrayList<String> channelTitles = new ArrayList<>();

            Uri uri = GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI;
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long channelId = cursor.getLong(cursor.getColumnIndex("_id"));
                    String channelTitle = cursor.getString(cursor.getColumnIndex("title"));
                    channelIDs.add(channelId);
                    channelTitles.add(channelTitle);
                }
                cursor.close();
            }

            // A new loader is created for each channel. The variable only holds the most recent
            // one.
            Loader<PodcastChannel> channelLoader = null;
            int count = channelIDs.size();
            for (int i = 0; i < count; i++) {
                final long channelId = channelIDs.get(i);
                final String channelTitle = channelTitles.get(i);
                channelLoader = new PodcastChannelLoader(getApplicationContext(), channelId);
                channelLoader.registerListener(0, new Loader.OnLoadCompleteListener<PodcastChannel>() {
                    @Override
                    public void onLoadComplete(Loader<PodcastChannel> loader, PodcastChannel data) {
                        try {
                            if (data != null && data.getChannelDescription() != null) {
                                List<PodcastChannel.EpisodeItem> episodeItems = data.getEpisodeItems();
                                if(episodeItems != null && episodeItems.size() > 0) {
                                    String lastGuid = getLastGuid(channelId);
                                    // A channel with no stored episodes has no reference point, so
                                    // nothing is notified or inserted for it.
                                    if(TextUtils.isEmpty(lastGuid)) {
                                        return;
                                    }
                                    // Position of the last stored episode; everything before it is new
                                    int positionLast = 0;
                                    int itemCount = episodeItems.size();
                                    for(int idx=0; idx<itemCount; idx++) {
                                        PodcastChannel.EpisodeItem addItem = episodeItems.get(idx);
                                        // The scan stops at the first matching guid. If no feed
                                        // item matches, positionLast stays 0 and the channel is
                                        // treated as having nothing new.
                                        if(!TextUtils.isEmpty(addItem.getGuid())
                                                && addItem.getGuid().equals(lastGuid)) {
                                            positionLast = idx;
                                            break;
                                        }
                                    }

                                    // For example, feed [E5, E4, E3] with stored last guid E3
                                    // gives positionLast 2. The notification names E5, the first
                                    // feed item, and only then are E4 and E5 inserted.
                                    if(positionLast > 0) {
                                        PodcastChannel.EpisodeItem latestItem = episodeItems.get(0);
                                        String title = latestItem.getTitle();
                                        Utils.addNotificationGomPodOrMusicCast(getApplicationContext(), true, channelTitle, title);

                                        // The loop walks backwards from positionLast minus one
                                        // down to index 0, so older episodes are inserted first.
                                        // The newest one then gets the highest _id, which
                                        // getLastGuid reads on the next run.
                                        for(int itemIndex=positionLast-1; itemIndex>=0; itemIndex--) {
                                            PodcastChannel.EpisodeItem episodeItem = episodeItems.get(itemIndex);
                                            ContentValues values = new ContentValues();
                                            values.put("title", episodeItem.getTitle());
                                            values.put("subtitle", episodeItem.getSubtitle());
                                            values.put("author", episodeItem.getAuthor());
                                            values.put("description", episodeItem.getDescription());
                                            values.put("enclosure_url", episodeItem.getEnclosure_url());
                                            values.put("enclosure_type", episodeItem.getEnclosure_type());
                                            values.put("enclosure_length", episodeItem.getEnclosure_length());
                                            values.put("guid", episodeItem.getGuid());
                                            values.put("pub_date", episodeItem.getPub_date());
                                            values.put("duration", episodeItem.getDuration());
                                            // Each inserted row is tagged with the channel's id so
                                            // later getLastGuid queries find it.
                                            values.put("channel_id", channelId);

                                            getContentResolver().insert(GomAudioStore.Podcast.Episodes.CONTENT_URI, values);
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                channelLoader.startLoading();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkMusicCastNotify() {
        LogManager.i(TAG, "checkMusicCastNotify");
        MusicCastUtils.checkMusicCastNotify(getApplicationContext());
    }

    /**
     * Returns the guid of the episode row with the highest _id for the channel, or null when the
     * channel has no rows. The LIMIT 1 is appended to the sort order string.
     */
    private String getLastGuid(long channelId) {
        String lastGuid = null;
        String where = "channel_id=?";
        String[] selectionArgs = { String.valueOf(channelId) };
        String order = "_id DESC LIMIT 1";
        Cursor cursor = getContentResolver().query(GomAudioStore.Podcast.Episodes.CONTENT_URI, null, where, selectionArgs, order);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                int idx_guid = cursor.getColumnIndexOrThrow("guid");
                lastGuid = cursor.getString(idx_guid);
            }
            cursor.close();
        }
        return lastGuid;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Intents with any other action are ignored. The podcast and music-cast checks each depend
        // only on their own preference.
        if (ACTION_CHECK_NOTIFY.equals(intent.getAction())) {
            if (GomAudioPreferences.getNotifyGomPodUsed(getApplicationContext())) {
                checkGomPodNotify();
            }
            boolean checkCast = GomAudioPreferences.getNotifyMusicCastUsed(getApplicationContext());
            if(checkCast) {
                checkMusicCastNotify();
            }
        }
    }
}
