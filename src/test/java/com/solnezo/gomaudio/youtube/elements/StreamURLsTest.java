/*
 * Feeds StreamURLs format codes, quality labels and URLs in a chosen order, then checks which URLs
 * become the high and low quality picks and when the list is marked live. The order of addStream
 * calls matters: a later code can replace an earlier pick, and a live code causes progressive
 * codes added after it to be ignored. A plain Application is configured, so these tests run
 * without the app's own start-up.
 */
package com.solnezo.gomaudio.youtube.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How the stream list picks its high and low quality URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamURLsTest {

    @Test
    public void progressiveStreamsFillHighAndLowQuality() {
        StreamURLs streams = new StreamURLs();
        // Before any stream is added there is no high-quality pick, so getHQUrl returns null.
        assertNull(streams.getHQUrl());
        streams.addStream(22, "720p", "http://v/22");
        streams.addStream(36, "240p", "http://v/36");
        streams.addStream(18, "360p", "http://v/18");
        streams.addStream(17, "144p", "http://v/17");

        assertFalse(streams.live);
        assertEquals("http://v/22", streams.getHQUrl());
        // 18 replaces the 36 taken first; 17 only fills an empty slot.
        assertEquals("http://v/18", streams.getLQUrl());
    }

    @Test
    public void aLiveStreamMakesLaterProgressiveOnesIgnored() {
        StreamURLs streams = new StreamURLs();
        // The live code comes first, so live is set before 22 and 18 arrive, and neither of those
        // changes the picks.
        streams.addStream(93, "360p", "http://v/93");
        streams.addStream(22, "720p", "http://v/22");
        streams.addStream(18, "360p", "http://v/18");

        assertTrue(streams.live);
        // No high-quality live stream: the low one serves both.
        assertEquals("http://v/93", streams.getHQUrl());
        assertEquals("http://v/93", streams.getLQUrl());
        // The stored text keeps the URLs as they are.
        assertTrue(streams.toString().contains("\"http://v/22\""));
    }
}
