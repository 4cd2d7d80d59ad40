/*
 * Runs each podcast loader's loadInBackground directly on the test thread against the directory
 * that RunningStandIns.podcast() serves at a local base URL. It then checks the parsed objects
 * field by field against that directory's own Channel and Episode records. The top-list and search
 * loaders take a full URL built from baseUrl(), while the channel loader takes only a channel id
 * and hands back the lookup info, description and episodes together. Robolectric supplies the
 * application Context, and instrumentedPackages brings RunningStandIns.PACKAGE under Robolectric's
 * instrumentation.
 */
package com.solnezo.gomaudio.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.online.PodcastDirectoryStandIn;
import standin.online.RunningStandIns;

/** The podcast directory's top lists, lookups, feeds and search as the loaders read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = RunningStandIns.PACKAGE)
public class PodcastDirectoryParsingTest {

    /**
     * Set again before every test; all expected names, ids and episodes are read from it, so the
     * assertions follow whatever the directory serves.
     */
    private PodcastDirectoryStandIn mDirectory;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mDirectory = RunningStandIns.podcast();
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void topListGivesEachEntryItsIdCategoryAndArtworkBySize() {
        // Calling loadInBackground directly makes the load synchronous with no LoaderManager
        // involved; the 1303 in the path is the genre read, and every entry's category id must
        // echo it.
        List<PodcastEntry> entries = new PodcastEntryLoader(mContext,
                mDirectory.baseUrl() + "/lyricsdata/podcast_data/xml/fulllist_kr_1303.xml").loadInBackground();

        // Every genre list holds CHANNELS_PER_GENRE channels, so a smaller count means entries
        // were lost while parsing.
        assertEquals(PodcastDirectoryStandIn.CHANNELS_PER_GENRE, entries.size());
        PodcastEntry first = entries.get(0);
        // The parsed id is looked up in the directory; a null here means the id was misread.
        PodcastDirectoryStandIn.Channel channel = mDirectory.channel(first.getId());
        assertNotNull(channel);
        assertEquals(1303, first.getCategory_id());
        assertEquals(channel.name, first.getName());
        assertEquals(channel.artist, first.getArtist());
        // Each <im:image> is kept under its height attribute.
        assertTrue(first.getImages().get(170).endsWith("/art/" + channel.id + "_170.png"));
        assertTrue(first.getImages().get(55).endsWith("_55.png"));
    }

    @Test
    public void channelFeedKeepsTheChannelFieldsAndListsEpisodesNewestFirst() {
        // By the numbering categoryListShowsTheDirectorysChannelsOfThatGenre relies on (genre ×
        // 1000 + n), this is the second channel of genre 1310.
        PodcastDirectoryStandIn.Channel channel = mDirectory.channel(1310002);
        PodcastChannel podcast = new PodcastChannelLoader(mContext, channel.id).loadInBackground();

        // The feed address must be the directory's own /feed/<id>.xml, so the lookup answer's
        // address is kept as served.
        assertEquals(mDirectory.baseUrl() + "/feed/1310002.xml", podcast.getChannelLookupInfo().getFeedUrl());
        // Item titles come after the channel's and must not overwrite it.
        assertEquals(channel.name, podcast.getChannelDescription().getTitle());
        assertEquals(channel.artist, podcast.getChannelDescription().getAuthor());
        List<PodcastChannel.EpisodeItem> items = podcast.getEpisodeItems();
        assertEquals(channel.episodes.size(), items.size());
        // The directory's last episode is its newest, so it must be the loader's first item.
        PodcastDirectoryStandIn.Episode newest = channel.episodes.get(channel.episodes.size() - 1);
        assertEquals(newest.guid, items.get(0).getGuid());
        assertEquals(newest.title, items.get(0).getTitle());
        // The pub date is kept as text; Date.parse turns it back into epoch milliseconds so it can
        // be compared with the directory's long value.
        assertEquals(newest.pubDate, new Date(Date.parse(items.get(0).getPub_date())).getTime());
        assertEquals("audio/mpeg", items.get(0).getEnclosure_type());
        assertTrue(items.get(0).getEnclosure_url().endsWith(".mp3"));
    }

    @Test
    public void channelTheDirectoryDoesNotKnowGivesAnEmptyChannel() {
        // 999 is not a channel the directory knows; the loader still returns a PodcastChannel
        // rather than null, with null parts and an empty episode list.
        PodcastChannel podcast = new PodcastChannelLoader(mContext, 999).loadInBackground();

        assertNull(podcast.getChannelLookupInfo());
        assertNull(podcast.getChannelDescription());
        assertTrue(podcast.getEpisodeItems().isEmpty());
    }

    @Test
    public void searchReadsEveryHitAndTakesOnlyTheDirectorysSearchAddress() {
        // The term, URL-encoded with %20 for the space, matches the name prefix of genre 1325's
        // channels, so every channel of that genre is expected.
        List<PodcastChannel.ChannelLookupInfo> hits = new PodcastSearchLoader(mContext,
                mDirectory.baseUrl() + "/search?term=channel%201325-&media=podcast").loadInBackground();

        assertEquals(PodcastDirectoryStandIn.CHANNELS_PER_GENRE, hits.size());
        PodcastChannel.ChannelLookupInfo hit = hits.get(0);
        PodcastDirectoryStandIn.Channel channel = mDirectory.channel(hit.getCollectionId());
        assertEquals(channel.name, hit.getCollectionName());
        // Only the first of the genre ids is kept.
        assertEquals(1325, hit.getGenreId());
        // Each hit's feed address points back at the directory's local base URL and not at some
        // other host.
        assertEquals(mDirectory.baseUrl() + "/feed/" + channel.id + ".xml", hit.getFeedUrl());
        assertTrue(hit.getImages().get(600).endsWith("_600.png"));

        // Only the constructor is called, so the host check has to happen at construction, before
        // any load starts.
        try {
            new PodcastSearchLoader(mContext, "https://search.example/search?term=x");
            fail("another host's search address is taken");
        } catch (IllegalArgumentException expected) {
        }
    }
}
