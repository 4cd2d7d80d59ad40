package com.solnezo.gomaudio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import com.solnezo.gomaudio.mediastore.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Liking and unliking songs of the media store. */
@RunWith(RobolectricTestRunner.class)
public class LikeSongManagerTest {

    @Test
    public void likeAndUnlikeASong() throws Exception {
        MediaStoreStandIn.install();
        MediaStoreStandIn.addSong(7, "Alpha", "Zed", 10, "First", 100);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        assertTrue(LikeSongManager.addLikeSong(resolver, 7));
        assertTrue(LikeSongManager.isLikeSong(resolver, 7));
        assertArrayEquals(new long[] {7}, LikeSongManager.getAudioIds(resolver));

        LikeSongManager.removeLikeSongAudioId(resolver, 7);
        assertFalse(LikeSongManager.isLikeSong(resolver, 7));
    }

    @Test
    public void aSongTheMediaStoreDoesNotHoldIsNotLiked() {
        MediaStoreStandIn.install();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        assertFalse(LikeSongManager.addLikeSong(resolver, 99));
        assertFalse(LikeSongManager.isLikeSong(resolver, 99));
    }
}
