/*
 * Exercises the app's content provider through a ContentResolver on two favorites tables: YouTube
 * favorites and music-cast favorites. setUp registers the provider under GomAudioStore.AUTHORITY,
 * so resolver calls on those URIs reach it. The helpers insert a YouTube favorite and read titles
 * sorted by play_order, which is the column that moveItem rewrites. The tests then check inserts,
 * moves in both directions, an update through a single-row URI and a delete by selection, each
 * followed by the resulting order.
 */
package com.solnezo.gomaudio.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GomAudioContentProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Without this registration the resolver has no provider for the authority, and every
        // insert and query below would fail.
        Robolectric.setupContentProvider(GomAudioContentProvider.class, GomAudioStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Uri insertFavorite(String videoId, String title) {
        ContentValues values = new ContentValues();
        values.put("videoid", videoId);
        values.put("title", title);
        // Returns the new row's URI. The first test keeps it to update that one row later.
        return resolver.insert(GomAudioStore.Youtube.Favorite.CONTENT_URI, values);
    }

    private List<String> titlesInPlayOrder() {
        List<String> titles = new ArrayList<>();
        // Sorting by play_order, not by row ID, makes the list show the order moveItem writes.
        // try-with-resources closes the cursor even if an assertion inside fails.
        try (Cursor c = resolver.query(GomAudioStore.Youtube.Favorite.CONTENT_URI, null, null, null, "play_order")) {
            while (c.moveToNext()) {
                titles.add(c.getString(c.getColumnIndexOrThrow("title")));
            }
        }
        return titles;
    }

    @Test
    public void favoritesAreStoredUpdatedMovedAndDeleted() {
        Uri first = insertFavorite("1", "a");
        insertFavorite("2", "b");
        insertFavorite("3", "c");
        assertNotNull(first);
        assertEquals(Arrays.asList("a", "b", "c"), titlesInPlayOrder());

        // the first row moves to the last place, the others move up
        GomAudioStore.Youtube.Favorite.moveItem(resolver, 0, 2);
        // Positions are zero-based indexes into the play order: position 0 is "a" and position 2
        // is "c".
        assertEquals(Arrays.asList("b", "c", "a"), titlesInPlayOrder());

        ContentValues rename = new ContentValues();
        rename.put("title", "a2");
        // Updating through the row URI touches exactly one row. The title changes but the row
        // keeps its last place.
        assertEquals(1, resolver.update(first, rename, null, null));
        assertEquals(Arrays.asList("b", "c", "a2"), titlesInPlayOrder());

        // The selection with a bound argument removes only the row with videoid 2 ("b"), and the
        // others keep their relative order.
        assertEquals(1, resolver.delete(GomAudioStore.Youtube.Favorite.CONTENT_URI, "videoid = ?", new String[]{"2"}));
        assertEquals(Arrays.asList("c", "a2"), titlesInPlayOrder());
    }

    @Test
    public void musicCastFavoritesMoveBackwards() {
        for (String name : new String[]{"x", "y", "z"}) {
            ContentValues values = new ContentValues();
            values.put("cast_name", name);
            values.put("category", 100);
            values.put("listen_url", "http://cast.example/" + name);
            resolver.insert(GomAudioStore.MusicCast.Favorite.CONTENT_URI, values);
        }
        // Moving from index 2 to 0 puts "z" first and shifts "x" and "y" down one place, giving z,
        // x, y.
        GomAudioStore.MusicCast.Favorite.moveItem(resolver, 2, 0);
        List<String> names = new ArrayList<>();
        try (Cursor c = resolver.query(GomAudioStore.MusicCast.Favorite.CONTENT_URI, null, null, null, "play_order")) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("cast_name")));
            }
        }
        assertEquals(Arrays.asList("z", "x", "y"), names);
    }
}
