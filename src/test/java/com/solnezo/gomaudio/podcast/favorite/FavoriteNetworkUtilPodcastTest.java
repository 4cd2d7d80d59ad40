/*
 * Feeds FavoriteNetworkUtilPodcast.parseEntry hand-built JSON answers and checks both its boolean
 * result and what it appended to the list. answer builds the envelope with cmd, return, code,
 * total, count and an item array. item builds one channel with every number as a quoted string,
 * and inserts the summary raw so that a caller can pass either a quoted string or the literal
 * null.
 */
package com.solnezo.gomaudio.podcast.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How the favorites server's answers are read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteNetworkUtilPodcastTest {

    private static String answer(String cmd, String result, String items) {
        // total and count are always "2" here whatever the item array holds, so the results
        // checked below depend on the items actually parsed.
        return "{\"cmd\":\"" + cmd + "\",\"return\":\"" + result + "\",\"code\":\"0\",\"total\":\"2\",\"count\":\"2\",\"item\":[" + items + "]}";
    }

    private static String item(String id, String title, String summary, String order) {
        // The summary is placed without quotes, which is what lets null reach the parser as a JSON
        // null.
        return "{\"gompod_intid\":\"" + id + "\",\"gompod_title\":\"" + title + "\",\"gompod_artist\":\"a\","
                + "\"gompod_thumbnail\":\"t\",\"gompod_summary\":" + summary + ",\"gompod_order\":\"" + order + "\"}";
    }

    @Test
    public void listDropsRepeatedChannelsAndOrdersByServerPosition() {
        List<JsonFavoritePodcast> list = new ArrayList<>();
        // Ids 5, 5 and 7: the second 5 is dropped and the first one kept with its title Five and
        // order 1, leaving two entries.
        assertTrue(FavoriteNetworkUtilPodcast.parseEntry(list, answer("save_list", "ok",
                item("5", "Five", "\"about five\"", "1") + "," + item("5", "Again", "null", "2") + "," + item("7", "Seven", "null", "3"))));

        assertEquals(2, list.size());
        assertEquals(5, list.get(0).gompod_intid);
        assertEquals("Five", list.get(0).gompod_title);
        assertEquals(1, list.get(0).gompod_order);
        assertEquals(7, list.get(1).gompod_intid);
        assertEquals(3, list.get(1).gompod_order);
        // A null summary falls back to the title.
        assertEquals("Seven", list.get(1).gompod_summary);
    }

    @Test
    public void anEmptyListIsNoErrorButAMissingHeaderIs() {
        List<JsonFavoritePodcast> list = new ArrayList<>();
        // error_not_exists counts as success with no items under save_list, but as failure under
        // save_del.
        assertTrue(FavoriteNetworkUtilPodcast.parseEntry(list, answer("save_list", "error_not_exists", "")));
        assertFalse(FavoriteNetworkUtilPodcast.parseEntry(list, answer("save_del", "error_not_exists", "")));
        // An answer without return and code fields is refused.
        assertFalse(FavoriteNetworkUtilPodcast.parseEntry(list, "{\"cmd\":\"save_list\",\"item\":[]}"));
        // An empty string gives false rather than an exception.
        assertFalse(FavoriteNetworkUtilPodcast.parseEntry(list, ""));
        // None of the answers, failing or not, appended anything.
        assertTrue(list.isEmpty());
    }
}
