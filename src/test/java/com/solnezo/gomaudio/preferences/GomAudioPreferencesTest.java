/*
 * Each test writes through a GomAudioPreferences setter and reads back through the getter other
 * code uses, against Robolectric's application preferences, which start empty for each test.
 * Besides the stored values, the tests also pin the defaults seen before any write: 0 for counts,
 * true for recommending, and false for a category's presence.
 */
package com.solnezo.gomaudio.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GomAudioPreferencesTest {

    /**
     * JUnit makes a new instance for every test, so this initializer takes the application of the
     * test that is running.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timerPausedValueIsReadBackUnderItsOwnKey() {
        // 90000 is read back from getTimerPausedExpired; writing 0 afterwards returns 0, so zero
        // is stored as written.
        GomAudioPreferences.setTimerPaused(context, 90_000L);
        assertEquals(90_000L, GomAudioPreferences.getTimerPausedExpired(context));
        GomAudioPreferences.setTimerPaused(context, 0L);
        assertEquals(0L, GomAudioPreferences.getTimerPausedExpired(context));
    }

    @Test
    public void gsiSetOnLoginIsTheOneTheDrawerReads() {
        // The value set at login through setGOMlabGsi is the one getGOMlabLoginGSI returns.
        GomAudioPreferences.setGOMlabGsi(context, "gsi-1");
        assertEquals("gsi-1", GomAudioPreferences.getGOMlabLoginGSI(context));
        // The trailing 7L comes back from getGOMlabUserId and the nickname comes back from
        // getGOMlabNickName.
        GomAudioPreferences.setGOMlabUserInfo(context, 1, "nick", "a@b.example", null, 1, 7L);
        assertEquals("nick", GomAudioPreferences.getGOMlabNickName(context));
        assertEquals(7L, GomAudioPreferences.getGOMlabUserId(context));
        assertEquals(1, GomAudioPreferences.isGOMlabAutoLogin(context));
    }

    @Test
    public void defaultListsAreShownUntilHidden() {
        // An unset key reads 0; setting one list key to 8 leaves another key at 0.
        assertEquals(0, GomAudioPreferences.getHiddenPlayList(context, "HIDDEN_LIST_FAVORITE"));
        GomAudioPreferences.setHiddenPlayList(context, "HIDDEN_LIST_FAVORITE", 8);
        assertEquals(8, GomAudioPreferences.getHiddenPlayList(context, "HIDDEN_LIST_FAVORITE"));
        assertEquals(0, GomAudioPreferences.getHiddenPlayList(context, "HIDDEN_LIST_MANY_PLAYED"));
    }

    @Test
    public void recommendingIsRefusedOnlyForSongsTheUserRegistered() {
        // Before any registration id 42 is allowed; after 42 is registered only 42 is refused, and
        // 43 stays allowed.
        assertTrue(GomAudioPreferences.allowSyncLyricsRecommend(context, 42L));
        GomAudioPreferences.setSyncLyricsRegistTime(context, 42L);
        assertFalse(GomAudioPreferences.allowSyncLyricsRecommend(context, 42L));
        assertTrue(GomAudioPreferences.allowSyncLyricsRecommend(context, 43L));
    }

    @Test
    public void podcastCategoryIsKnownOnlyOnceStored() {
        // contains tells a stored false from an absent key: after false is stored, contains is
        // true while get stays false.
        assertFalse(GomAudioPreferences.containsPodcastCategorySelected(context, 1301));
        GomAudioPreferences.setPodcastCategorySelected(context, 1301, false);
        assertTrue(GomAudioPreferences.containsPodcastCategorySelected(context, 1301));
        assertFalse(GomAudioPreferences.getPodcastCategorySelected(context, 1301));
    }
}
