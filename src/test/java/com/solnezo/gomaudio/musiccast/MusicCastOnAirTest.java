/*
 * Checks MusicCastUtils.isOnAir against the MusicCast server from RunningStandIns.musicCast(),
 * whose on-air state the test sets for stream 2. The onAir helper turns the callback into a return
 * value: it collects the answer in a list and polls until an answer arrives.
 */
package com.solnezo.gomaudio.musiccast;

import static org.junit.Assert.assertEquals;
import static standin.online.OnlineTestHost.waitUntil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.online.MusicCastStandIn;
import standin.online.RunningStandIns;

/** A cast plays only while its stream list counts an entry; the answer comes with the asked position. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class MusicCastOnAirTest {

    /**
     * Blocks until the callback has fired once and returns its first answer. Each call asks with
     * its own position (5, 6, 7), and the callback must echo that position as playPos.
     */
    private static boolean onAir(String listenUrl, int position) throws Exception {
        final List<Boolean> answer = new ArrayList<>();
        MusicCastUtils.isOnAir(listenUrl, position, (onAir, playPos) -> {
            assertEquals(position, playPos);
            answer.add(onAir);
        });
        waitUntil("the on-air answer", () -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void theStreamListsEntryCountTellsOnAir() throws Exception {
        MusicCastStandIn server = RunningStandIns.musicCast();
        server.setOnAir(2, true);
        assertEquals(true, onAir(server.listenUrl(2), 5));
        server.setOnAir(2, false);
        assertEquals(false, onAir(server.listenUrl(2), 6));
        // Stream 99 was never set on air in this test, so its stream list counts no entry and the
        // answer is false.
        assertEquals(false, onAir(server.baseUrl() + "/listen/99.pls", 7));
    }
}
