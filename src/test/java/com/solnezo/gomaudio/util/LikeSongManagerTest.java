/*
 * Checks the liked-songs list against a Robolectric media store filled by LibraryTestSupport. A
 * song the store holds can be liked, found, read back by its audio id and unliked, while an id the
 * store does not hold is refused both when liking it and when asking about it.
 */
package com.solnezo.gomaudio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import com.solnezo.gomaudio.mediastore.LibraryTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Liking and unliking songs of the media store. */
@RunWith(RobolectricTestRunner.class)
public class LikeSongManagerTest {

    @Test
    public void likeAndUnlikeASong() throws Exception {
        LibraryTestSupport.setUpMusicFolder("Alpha", "Zed", "First");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The test relies on the set-up song having audio id 1. After liking it, getAudioIds must
        // hold exactly that one id.
        assertTrue(LikeSongManager.addLikeSong(resolver, 1));
        assertTrue(LikeSongManager.isLikeSong(resolver, 1));
        assertArrayEquals(new long[] {1}, LikeSongManager.getAudioIds(resolver));

        LikeSongManager.removeLikeSongAudioId(resolver, 1);
        assertFalse(LikeSongManager.isLikeSong(resolver, 1));
    }

    @Test
    public void aSongTheMediaStoreDoesNotHoldIsNotLiked() throws Exception {
        LibraryTestSupport.setUpMusicFolder();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // With no arguments to setUpMusicFolder, id 99 matches no song, so addLikeSong must return
        // false and isLikeSong must not find the id afterwards.
        assertFalse(LikeSongManager.addLikeSong(resolver, 99));
        assertFalse(LikeSongManager.isLikeSong(resolver, 99));
    }
}
