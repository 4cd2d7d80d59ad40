package com.solnezo.gomaudio.search;

import static com.solnezo.gomaudio.mediastore.LibraryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.solnezo.gomaudio.mediastore.LibraryTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The integrated search screen finds songs of the media store by title, artist or album. */
@RunWith(RobolectricTestRunner.class)
public class IntegratedSearchTest {

    @Test
    public void aKeywordFindsTheSongsThatContainIt() throws Exception {
        LibraryTestSupport.setUpMusicFolder("Morning Song", "Zed", "First", "Night", "Morningstar", "Second",
                "Other", "Abe", "Third");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearch2.class)
                .putExtra(ActivitySearch2.ARG_SEARCH_TYPE, ActivitySearch2.SEARCH_TYPE_INTEGRATION);
        ActivitySearch2 activity = Robolectric.buildActivity(ActivitySearch2.class, intent).setup().get();
        activity.getSearchView().setQuery("morning", true);

        final ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
        waitFor(() -> songTitles(list.getExpandableListAdapter()).size() == 2);
        assertEquals("[Morning Song, Night]", songTitles(list.getExpandableListAdapter()).toString());
    }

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
