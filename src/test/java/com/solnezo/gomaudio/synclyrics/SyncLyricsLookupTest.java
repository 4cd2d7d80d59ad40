/*
 * Each test starts a local lyrics server, points SyncLyricsNetworkManager's property at it and
 * turns on the mobile-network lyrics preference; tearDown undoes both. Lookups go through
 * SyncLyricsManager's singleton with a listener whose onFinish sets a flag the test waits on. The
 * result is then read back from the manager. writeMp3 builds each test file in the app's files
 * directory, with or without a USLT frame.
 */
package com.solnezo.gomaudio.synclyrics;

import static com.solnezo.gomaudio.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;

import com.solnezo.gomaudio.standin.LyricsServer;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Synced lyrics of a playing file: found on the lyrics server by the file's key, else read from
 * the file's ID3 USLT frame; keyword search of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncLyricsLookupTest {
    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private LyricsServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = new LyricsServer().start();
        // Set before any lookup so requests go to the local server; tearDown clears it so it does
        // not carry into other tests.
        System.setProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY, mServer.baseUrl());
        // commit writes synchronously, so the setting is in place before the first lookup.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean("sync_lyrics_mobile_network_enabled", true).commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY);
        mServer.stop();
    }

    @Test
    public void lyricsComeFromTheServerByFileKeyAndFollowTheirTimes() throws Exception {
        String path = writeMp3("server.mp3", null);
        // The entry is keyed by the same hash the lookup computes from the file. Start times 1000
        // and 2500 pair with the two lines in order.
        mServer.add(SyncLyricsUtils.getFileHash(path), "Morning Song", "Band A", "alice",
                new long[] {1000, 2500}, new String[] {"first line", "second & last"});

        Lyrics lyrics = lookUp(path);

        assertEquals(2, lyrics.mLyric.mSync.size());
        assertEquals(1000, lyrics.mLyric.mSync.get(0).getStartTime());
        // The ampersand is expected back unchanged.
        assertEquals("second & last", lyrics.mLyric.mSync.get(1).getSyncText());
        // The title comes from the server entry, since this file has no tag.
        assertEquals("Morning Song", SyncLyricsManager.getInstance().getCurrentLyricsTitle());
    }

    @Test
    public void withoutServerLyricsTheFilesUsltFrameIsShown() throws Exception {
        // No server entry is added, so the lyrics must come from the tag; the newline splits the
        // text into two lines.
        String path = writeMp3("tagged.mp3", "tag line one\ntag line two");

        Lyrics lyrics = lookUp(path);

        assertEquals(2, lyrics.mLyric.mSync.size());
        assertEquals("tag line two", lyrics.mLyric.mSync.get(1).getSyncText());
    }

    @Test
    public void aFileWithNoLyricsAnywhereGivesNone() throws Exception {
        String path = writeMp3("plain.mp3", null);
        lookUp(path);
        // lookUp's result is ignored; the manager's lyrics are checked for null directly.
        assertNull(SyncLyricsManager.getInstance().getLyrics());
    }

    @Test
    public void keywordSearchListsTheMatchingSongs() throws Exception {
        mServer.add("K1", "Morning Song", "Band A", "alice", new long[] {0}, new String[] {"a"});
        mServer.add("K2", "Evening", "Morning Band", "bob", new long[] {0}, new String[] {"b"});
        // The keyword "morning" is lowercase, while K1 has it capitalised in the title and K2 in
        // the artist. K3 has neither, so two results are expected.
        mServer.add("K3", "Other", "Band C", "bob", new long[] {0}, new String[] {"c"});
        // A one-element array, so the listener can set the flag from inside its anonymous class.
        final boolean[] done = new boolean[1];

        SyncLyricsManager.getInstance().searchSyncLyricsListOnlyKeyword(mApp, "morning", listener(done));
        waitFor(() -> done[0]);

        assertEquals(2, SyncLyricsManager.getInstance().getSearchSongList().size());
    }

    private Lyrics lookUp(String path) throws Exception {
        final boolean[] done = new boolean[1];
        // Searches by the file's key; done is set by onFinish, after which the manager holds the
        // result.
        SyncLyricsManager.getInstance().searchSyncLyricsListFileKey(mApp, path, false, GOMLyricsLoader.LOADER_ID_SYNCLYRICS, listener(done));
        waitFor(() -> done[0]);
        return SyncLyricsManager.getInstance().getLyrics();
    }

    private static SyncLyricsManager.OnSyncLyricsRequestListener listener(final boolean[] done) {
        return new SyncLyricsManager.OnSyncLyricsRequestListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onFinish() {
                // This is the signal waitFor watches; onLoading does nothing.
                done[0] = true;
            }
        };
    }

    /** A short MPEG-1 layer III file, with an ID3v2.3 tag holding a USLT frame when lyrics are given. */
    private String writeMp3(String name, String lyrics) throws Exception {
        // The tag bytes, if any, come first, then the audio frames.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (lyrics != null) {
            // The USLT frame body is encoding byte 0 for ISO-8859-1, language eng, an empty
            // description ended by 0, then the text. For "tag line one\ntag line two" that is 1 +
            // 3 + 1 + 25 = 30 bytes.
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0);
            frame.write("eng".getBytes("ISO-8859-1"));
            frame.write(0);
            frame.write(lyrics.getBytes("ISO-8859-1"));
            byte[] data = frame.toByteArray();
            // The ID3v2 size leaves out the 10-byte tag header but counts the 10-byte frame
            // header, so 30 data bytes give 40.
            int tagSize = 10 + data.length;
            out.write("ID3".getBytes("ISO-8859-1"));
            // Version 3.0 and no flags, then the size as four 7-bit groups, high group first; 40
            // is written as 0, 0, 0, 40.
            out.write(new byte[] {3, 0, 0, (byte) ((tagSize >> 21) & 0x7f), (byte) ((tagSize >> 14) & 0x7f),
                    (byte) ((tagSize >> 7) & 0x7f), (byte) (tagSize & 0x7f)});
            out.write("USLT".getBytes("ISO-8859-1"));
            // The frame size is a plain big-endian int, unlike the tag size, and is followed by
            // two zero flag bytes.
            out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length, 0, 0});
            out.write(data);
        }
        // Twenty frames of 417 bytes each, all zero after their first five bytes.
        for (int i = 0; i < 20; i++) {
            byte[] mpeg = new byte[417];
            mpeg[0] = (byte) 0xFF;
            mpeg[1] = (byte) 0xFB;
            mpeg[2] = (byte) 0x90;
            mpeg[3] = (byte) 0x64;
            // This byte varies with the name's hash and the frame index, so the bytes change from
            // frame to frame and usually between files.
            mpeg[4] = (byte) (name.hashCode() + i);
            out.write(mpeg);
        }
        File file = new File(mApp.getFilesDir(), name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out.toByteArray());
        }
        // lookUp and getFileHash take this path.
        return file.getPath();
    }
}
