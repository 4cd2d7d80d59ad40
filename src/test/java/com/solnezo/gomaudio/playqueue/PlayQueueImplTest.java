/*
 * Unit tests of PlayQueueImpl with no Android runtime. Each test builds a queue with queue(), then
 * steps through it with doNext/doPrev or changes it with remove, moveItem, removeByAudioIds and
 * enqueue. The asserts check the current item, the position and the order.
 */
package com.solnezo.gomaudio.playqueue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The now-playing queue's order, shuffle, repeat, remove and move rules. */
public class PlayQueueImplTest {

    /**
     * Names the queue "songs" and starts at the given index; -1 means nothing is playing yet.
     */
    private static PlayQueueImpl queue(int position, long... ids) {
        PlayQueueImpl queue = new PlayQueueImpl();
        queue.setQueueArr("songs", ids, position);
        return queue;
    }

    @Test
    public void nextStopsAtTheEndUnlessRepeatingAll() {
        // The queue starts at index 1 (20). The second argument of doNext and doPrev enables
        // repeat-all: next from 30 wraps to 10, and prev from 10 wraps back to 30.
        PlayQueueImpl queue = queue(1, 10, 20, 30);
        assertTrue(queue.doNext(false));
        assertEquals(30, queue.getCurrentItem());
        assertFalse(queue.doNext(false));
        assertEquals(30, queue.getCurrentItem());
        assertTrue(queue.doNext(false, true));
        assertEquals(10, queue.getCurrentItem());
        assertTrue(queue.doPrev(false, true));
        assertEquals(30, queue.getCurrentItem());
    }

    @Test
    public void shuffleVisitsEveryItemOnceBeforeANewOrder() {
        PlayQueueImpl queue = queue(-1, 1, 2, 3, 4, 5, 6);
        Set<Long> played = new HashSet<>();
        // Starting from -1, six steps must visit all six ids, each once.
        for (int i = 0; i < 6; i++) {
            assertTrue(queue.doNext(true));
            played.add(queue.getCurrentItem());
        }
        assertEquals(6, played.size());
        // Stepping back walks the same order in reverse.
        long last = queue.getCurrentItem();
        // Back one step then forward again lands on the same item, so the shuffle order is kept,
        // not redrawn.
        queue.doPrev(true);
        queue.doNext(true);
        assertEquals(last, queue.getCurrentItem());
    }

    @Test
    public void shuffleWithoutRepeatStopsAtBothEndsOfTheOrder() {
        PlayQueueImpl queue = queue(-1, 1, 2, 3, 4, 5, 6);
        // Nothing is playing yet, so there is no earlier item.
        assertFalse(queue.doPrev(true));
        for (int i = 0; i < 6; i++) {
            assertTrue(queue.doNext(true));
        }
        long last = queue.getCurrentItem();
        // A seventh step without repeat fails and leaves the current item unchanged.
        assertFalse(queue.doNext(true));
        assertEquals(last, queue.getCurrentItem());
    }

    @Test
    public void removeAndMoveKeepThePlayingItem() {
        PlayQueueImpl queue = queue(2, 10, 20, 30, 40);
        // Removing index 0 (10) shifts the playing 30 from index 2 to index 1.
        queue.remove(0);
        assertEquals(1, queue.getQueuePosition());
        assertEquals(30, queue.getCurrentItem());
        // [20, 30, 40] becomes [20, 40, 30]; the position follows 30 to index 2.
        queue.moveItem(1, 2);
        assertArrayEquals(new long[] {20, 40, 30}, queue.getQueueArr());
        assertEquals(30, queue.getCurrentItem());
        // Removing the last, playing item wraps to the first.
        queue.remove(2);
        assertEquals(20, queue.getCurrentItem());
        // Removing every remaining id reports a change and leaves no current position (-1).
        assertTrue(queue.removeByAudioIds(new long[] {20, 40}));
        assertEquals(-1, queue.getQueuePosition());
    }

    @Test
    public void addingOneSongMarksTheQueueModified() {
        PlayQueueImpl queue = queue(0, 10, 20);
        assertFalse(queue.isModified());
        // Enqueuing a single id sets the modified flag; the queue built by setQueueArr started
        // unmodified.
        queue.enqueue(30L);
        assertTrue(queue.isModified());
        assertEquals(3, queue.getLength());
    }
}
