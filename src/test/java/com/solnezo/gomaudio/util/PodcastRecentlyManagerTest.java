/*
 * Inserts podcast episodes and their play times through GomAudioStore's content URIs, then checks
 * that PodcastRecentlyManager reads them back newest first and splits them into today, yesterday
 * and this-month lists. The episode helper must run before played, because a play row points at
 * the row id that the episode insert returned. All rows go through the Robolectric application's
 * content resolver, so the provider's own insert and query code is what gets tested.
 */
package com.solnezo.gomaudio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.podcast.PodcastRecentlyItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recently played podcasts: the played episodes come back newest first, grouped by when they were played. */
@RunWith(RobolectricTestRunner.class)
public class PodcastRecentlyManagerTest {

    /**
     * Returns the new row's id, parsed from the URI that insert gives back. The title doubles as
     * the guid and names the enclosure URL, so two calls with different titles never share those
     * values.
     */
    private static long episode(ContentResolver resolver, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("guid", title);
        values.put("channel_id", 1);
        values.put("enclosure_url", "https://127.0.0.1/" + title + ".mp3");
        values.put("enclosure_type", "audio/mpeg");
        values.put("pub_date", "Mon, 04 Dec 2023 10:00:00 GMT");
        Uri uri = resolver.insert(GomAudioStore.Podcast.Episodes.CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    private static void played(ContentResolver resolver, long episodeId, long when) {
        ContentValues values = new ContentValues();
        values.put("episode_id", episodeId);
        // The play time goes in as the decimal text of epoch milliseconds. For example,
        // 1700000000000 is stored as "1700000000000".
        values.put("last_play_time", String.valueOf(when));
        resolver.insert(GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, values);
    }

    @Test
    public void playedEpisodesComeBackNewestFirstInTheirDayBuckets() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long now = System.currentTimeMillis();
        // One play lies exactly 86,400,000 ms (24 hours) before now and one lies at now. The older
        // one therefore falls on the previous calendar day and the newer one on today.
        played(resolver, episode(resolver, "older"), now - 24L * 60 * 60 * 1000);
        played(resolver, episode(resolver, "newer"), now);

        ArrayList<PodcastRecentlyItem> recent = PodcastRecentlyManager.getRecentlyPodcast(resolver);
        assertEquals(2, recent.size());
        assertEquals("newer", recent.get(0).getTitle());

        // The bucketing takes the already-sorted list, so each bucket keeps the newest-first order
        // that getRecentlyPodcast returned.
        HashMap<String, ArrayList<PodcastRecentlyItem>> buckets =
                PodcastRecentlyManager.getRecentlyPodcastSort(RuntimeEnvironment.getApplication(), recent);
        assertEquals("newer", buckets.get(PodcastRecentlyManager.TODAY).get(0).getTitle());
        assertEquals("older", buckets.get(PodcastRecentlyManager.YESTERDAY).get(0).getTitle());
        // Neither play is old enough for the this-month list. Its key is still present with an
        // empty list, so get here returns a list rather than null.
        assertTrue(buckets.get(PodcastRecentlyManager.THISMONTH).isEmpty());
    }
}
