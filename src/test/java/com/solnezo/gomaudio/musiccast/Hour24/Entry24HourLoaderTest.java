package com.solnezo.gomaudio.musiccast.Hour24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.online.MusicCastStandIn;
import standin.online.RunningStandIns;

/** The 24-hour chart as the loader reads it from the broadcast server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = RunningStandIns.PACKAGE)
public class Entry24HourLoaderTest {

    @Test
    public void chartEntriesKeepGenreRankNameAndSongBoard() throws Exception {
        MusicCastStandIn server = RunningStandIns.musicCast();
        // loadInBackground is called on the test thread, with no LoaderManager involved, so the
        // result is ready when it returns.
        List<Entry24Hour> chart = new Entry24HourLoader(RuntimeEnvironment.getApplication()).loadInBackground();

        assertEquals(12, chart.size());
        Entry24Hour first = chart.get(0);
        MusicCastStandIn.Cast cast = server.cast(1);
        assertEquals(cast.chartCategory, first.mType);
        assertEquals(1, first.mRank);
        // The escaped ampersand in the name is given back as it is meant.
        assertEquals(cast.title, first.mCastName);
        assertEquals(server.listenUrl(1), first.mListenUrl);
        // Only the board key at the end of the URL is checked, not the rest of the address.
        assertTrue(first.mSongBoardUrl.endsWith("boardkey=" + cast.boardKey));
        // A cast without a board has an empty board URL.
        assertEquals("", chart.get(2).mSongBoardUrl);
        assertEquals(200, first.mCategory);
    }
}
