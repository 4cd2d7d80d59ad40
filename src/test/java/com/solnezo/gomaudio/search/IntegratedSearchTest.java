/*
 * Builds a music folder through LibraryTestSupport, opens ActivitySearch2 in integration mode and
 * submits a keyword through its search view. It then polls the adapter of the ExpandableListView,
 * whose groups are the sections indexed by FragmentSearchIntegration constants. songTitles
 * collects the song-section hits. The lyrics test starts a LyricsServer and points
 * SyncLyricsNetworkManager at it through a system property, which it clears in finally along with
 * stopping the server, so later tests are not left reading the property.
 */
package com.solnezo.gomaudio.search;

import static com.solnezo.gomaudio.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.solnezo.gomaudio.mediastore.LibraryTestSupport;
import com.solnezo.gomaudio.standin.LyricsServer;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The integrated search screen finds songs of the media store by title, artist or album, and lyrics on the lyrics server. */
@RunWith(RobolectricTestRunner.class)
public class IntegratedSearchTest {

    @Test
    public void aKeywordFindsTheSongsThatContainIt() throws Exception {
        // Read in threes per song; "morning" matches Morning Song by its title and Night through
        // Morningstar, while Other, Abe and Third contain no match.
        LibraryTestSupport.setUpMusicFolder("Morning Song", "Zed", "First", "Night", "Morningstar", "Second",
                "Other", "Abe", "Third");

        ActivitySearch2 activity = search("morning");

        final ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
        // The wait needs exactly two hits, then the order is checked: Morning Song before Night.
        waitFor(() -> songTitles(list.getExpandableListAdapter()).size() == 2);
        assertEquals("[Morning Song, Night]", songTitles(list.getExpandableListAdapter()).toString());
    }

    /** The lyrics section, tapped, searches the lyrics server; a found song opens with its lines. */
    @Test
    public void lyricsFoundByKeywordOpenWithTheirLines() throws Exception {
        LyricsServer server = new LyricsServer().start();
        System.setProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY, server.baseUrl());
        try {
            // K1 matches the keyword and carries two lines timed at 0 and 2000 ms; K2 does not
            // contain the keyword.
            server.add("K1", "Morning Song", "Band A", "bob", new long[] {0, 2000}, new String[] {"first line", "second line"});
            server.add("K2", "Other", "Band C", "bob", new long[] {0}, new String[] {"c"});
            // The library holds no song containing "morning", so only the lyrics section can yield
            // the hit.
            LibraryTestSupport.setUpMusicFolder("Night", "Zed", "First");
            ActivitySearch2 activity = search("morning");
            final ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);

            // A tap on the lyrics group header, converted from its packed group position to a flat
            // one, starts the server search; a fresh View is passed as the clicked view.
            list.performItemClick(new View(activity), list.getFlatListPosition(
                    ExpandableListView.getPackedPositionForGroup(FragmentSearchIntegration.SECTION_SYNC_LYRIC)), 0);
            // Both conditions must hold: one child has come back and the group has been expanded.
            waitFor(() -> list.getExpandableListAdapter().getChildrenCount(FragmentSearchIntegration.SECTION_SYNC_LYRIC) == 1
                    && list.isGroupExpanded(FragmentSearchIntegration.SECTION_SYNC_LYRIC));
            SearchItem found = (SearchItem) list.getExpandableListAdapter().getChild(FragmentSearchIntegration.SECTION_SYNC_LYRIC, 0);
            assertEquals("Morning Song", found.getTitle());
            // Tapping the found child opens the lyrics screen for that song.
            list.performItemClick(new View(activity), list.getFlatListPosition(
                    ExpandableListView.getPackedPositionForChild(FragmentSearchIntegration.SECTION_SYNC_LYRIC, 0)), 0);

            // The lyrics screen asks for the song's lines half a second after it opens.
            waitFor(() -> {
                // The fragment and its view may not exist yet, so each is null-checked; two rows
                // match the two lines K1 carries.
                Fragment lyrics = activity.getSupportFragmentManager().findFragmentByTag("FragmentSyncLyricsSearch");
                ListView lines = lyrics == null || lyrics.getView() == null ? null : lyrics.getView().findViewById(android.R.id.list);
                return lines != null && lines.getAdapter() != null && lines.getAdapter().getCount() == 2;
            });
        } finally {
            System.clearProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY);
            server.stop();
        }
    }

    /** Opens the integrated search and searches the keyword as the search box does. */
    private static ActivitySearch2 search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearch2.class)
                .putExtra(ActivitySearch2.ARG_SEARCH_TYPE, ActivitySearch2.SEARCH_TYPE_INTEGRATION);
        ActivitySearch2 activity = Robolectric.buildActivity(ActivitySearch2.class, intent).setup().get();
        // Passing true submits the query, as pressing search in the box would.
        activity.getSearchView().setQuery(keyword, true);
        return activity;
    }

    /**
     * Walks every group and child in order and keeps only song-section titles; a null adapter
     * yields an empty list, so waitFor can poll before the adapter is set.
     */
    private static List<String> songTitles(ExpandableListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        if (adapter == null) {
            return titles;
        }
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                if (child instanceof SearchItem && ((SearchItem) child).getType() == FragmentSearchIntegration.SECTION_SONG) {
                    titles.add(((SearchItem) child).getTitle());
                }
            }
        }
        return titles;
    }
}
