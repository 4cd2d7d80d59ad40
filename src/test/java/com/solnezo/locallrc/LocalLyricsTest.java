/*
 * Parses .lrc text into LocalLyricLine entries sorted by time, reads the title tag, and checks
 * getEncoding against a file written in EUC-KR. Time tags are read as two-digit minutes and
 * seconds with a two- or three-digit fraction, so [01:02.50] and [01:02.500] are both 62.5
 * seconds. A tag with a one-digit minute makes the constructor throw IllegalArgumentException.
 */
package com.solnezo.locallrc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** .lrc lines: time tags, order, title tag, and the file's charset. */
public class LocalLyricsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesTimedLinesInTimeOrderWithTitle() {
        // The lines are given out of order, 62.5 s before 5 s, and getAllLyrics returns them
        // sorted. The [ti:] tag fills mTitle, while neither tag line adds an entry.
        LocalLyrics lyrics = new LocalLyrics("[ti:Morning]\n[ar:Band]\n[01:02.50]second\n[00:05]first\n");

        List<LocalLyricLine> lines = lyrics.getAllLyrics();
        assertEquals(2, lines.size());
        assertEquals(5.0, lines.get(0).seconds, 0.001);
        assertEquals("first", lines.get(0).text);
        assertEquals(62.5, lines.get(1).seconds, 0.001);
        assertEquals("second", lines.get(1).text);
        assertEquals("Morning", lyrics.mTitle);
    }

    @Test
    public void repeatedTagsGiveOneLinePerTagAndTheTextGoesToTheLast() {
        // Two tags on one line make two entries. The text follows the tag written last,
        // [00:01.00], so after sorting the 1 s entry holds "chorus" and the 10 s entry is empty.
        List<LocalLyricLine> lines = new LocalLyrics("[00:10.00][00:01.00]chorus").getAllLyrics();

        assertEquals(2, lines.size());
        assertEquals(1.0, lines.get(0).seconds, 0.001);
        assertEquals("chorus", lines.get(0).text);
        assertEquals("", lines.get(1).text);
    }

    @Test
    public void millisecondTimeTagsAreRead() {
        List<LocalLyricLine> lines = new LocalLyrics("[00:01.250]first\n[01:02.500]second\n").getAllLyrics();

        assertEquals(2, lines.size());
        // A three-digit fraction counts thousandths: .250 gives 1.25 s and [01:02.500] gives 60 +
        // 2.5 = 62.5 s.
        assertEquals(1.25, lines.get(0).seconds, 0.001);
        assertEquals(62.5, lines.get(1).seconds, 0.001);
        assertEquals("second", lines.get(1).text);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aTimeTagOfAnotherLengthIsRefused() {
        new LocalLyrics("[1:02.500]bad");
    }

    @Test
    public void detectsTheCharsetOfAnLrcFile() throws Exception {
        StringBuilder text = new StringBuilder();
        // Twenty repeated lines of non-ASCII text give getEncoding enough multibyte bytes to
        // settle on EUC-KR. Each line also carries a distinct time tag from 00 to 19 seconds.
        for (int i = 0; i < 20; i++) {
            text.append("[00:").append(String.format("%02d", i)).append(".00]\uc548\ub155\ud558\uc138\uc694 \uc624\ub298\uc740 \ub0a0\uc528\uac00 \uc88b\uc2b5\ub2c8\ub2e4\n");
        }
        File file = folder.newFile("song.lrc");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes("EUC-KR"));
        }

        String charset = LocalLyrics.getEncoding(file.getPath());
        assertEquals("EUC-KR", charset);
        String read = new String(java.nio.file.Files.readAllBytes(file.toPath()), charset);
        // Reading the bytes back with the detected charset must yield all 20 timed lines, which
        // shows that the detected name decodes the file correctly.
        assertEquals(20, new LocalLyrics(read).getAllLyrics().size());
        // A path with no file behind it makes getEncoding fall back to UTF-8 instead of throwing.
        assertEquals("UTF-8", LocalLyrics.getEncoding(new File(folder.getRoot(), "missing.lrc").getPath()));
    }
}
