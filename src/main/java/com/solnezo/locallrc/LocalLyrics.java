/*
 * Parses LRC lyric text into timed lines plus an optional title and offset, and guesses a lyric
 * file's charset. The constructor splits the text so each bracket tag starts its own line.
 * Time-tagged lines become LocalLyricLine entries, other lines go to the title check, and every
 * line is tested for an offset tag. The list is then sorted with LocalLyricLine.COMPARATOR.
 */
package com.solnezo.locallrc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.universalchardet.UniversalDetector;

public class LocalLyrics
{
    public static final String LRC_CACHE_DIR = "Lyrics";
    public static final String LRC_EXTENSION = ".lrc";

    private static final String LRC_TIME_LONG_REGEXP = "^([0-9]{2}):([0-9]{2})\\.([0-9]{2})$";
    private static final String LRC_TIME_SHORT_REGEXP = "^([0-9]{2}):([0-9]{2})$";
    private static final String LRC_LINE_REGEXP = "\\[([0-9\\.:]+)](.*)";
    private List<LocalLyricLine> lyrics;
    /**
     * Seconds to shift the lyrics by, taken from the last offset tag seen; it stays 0 when no line
     * has one.
     */
    private double offset;

    public String mTitle;

    /**
     * Only lines starting with "[ti:" in any case set mTitle, and a later one replaces an earlier
     * one. The text after the colon is kept and the last character, the closing bracket, is cut
     * off.
     */
    private void getLrcTitleFromTag(String tag)
    {
        if(tag.toLowerCase().startsWith("[ti:"))
        {
            String value = tag.substring(tag.indexOf(':') + 1);
            mTitle = value.substring(0,value.length()-1);
        }
    }

    private static double getSecondsFromTag(String tag)
    {
        double seconds = 0;
        // "01:02.50" gives 62 + 50/100 = 62.5 seconds, "01:02.500" gives 62 + 500/1000 = 62.5 and
        // "01:02" gives 62. Any other length throws, and the constructor lets that escape.
        if (tag.length() == 8)
        {
            seconds += Integer.parseInt(tag.substring(0, 2)) * 60;
            seconds += Integer.parseInt(tag.substring(3, 5));
            seconds += Integer.parseInt(tag.substring(6, 8)) / 100.0;
        }
        else if (tag.length() == 9)
        {
            seconds += Integer.parseInt(tag.substring(0, 2)) * 60;
            seconds += Integer.parseInt(tag.substring(3, 5));
            seconds += Integer.parseInt(tag.substring(6, 9)) / 1000.0;
        }
        else if (tag.length() == 5)
        {
            seconds += Integer.parseInt(tag.substring(0, 2)) * 60;
            seconds += Integer.parseInt(tag.substring(3, 5));
        }
        else
        {
            throw new IllegalArgumentException(
                    "Not a valid time tag.");
        }
        return seconds;
    }

    public LocalLyrics(String data)
    {
        // Puts every tag on its own line, so "[00:01.00][00:05.00]Hi" becomes "[00:01.00]" with
        // empty text and "[00:05.00]Hi"; a "[" inside lyric text is split off the same way.
        data = data.replace("[", "\n[");
        // Build a list of lines instead of irritating strings.
        String[] dataArr = data.split("\n");
        // Drops the first piece, which is the text before the first "[" (empty when the data
        // starts with one); data with no "[" at all gives no lines.
        dataArr = Arrays.copyOfRange(dataArr, 1, dataArr.length);

        String line;

        // Let's do some regexping.
        Pattern offsetPattern = Pattern
                .compile("\\[offset: ([-0-9]+)].*");
        lyrics = new ArrayList<LocalLyricLine>();
        Pattern pattern = Pattern.compile(LRC_LINE_REGEXP);

        for (String secondData : dataArr)
        {
            line = secondData;
            Matcher matcher = pattern.matcher(line);

            // The bracket may hold any mix of digits, dots and colons, so only the length check in
            // getSecondsFromTag rejects a tag like "[1:2]".
            if (matcher.matches())
            {
                lyrics.add(new LocalLyricLine(
                        getSecondsFromTag(matcher.group(1)), matcher
                        .group(2)));
            }
            else
            {
                getLrcTitleFromTag(line);
            }

            matcher = offsetPattern.matcher(line);
            if (matcher.matches())
            {
                // The tag is in milliseconds: -500 becomes an offset of -0.5 seconds.
                offset = Double.parseDouble(matcher.group(1)) / 1000.0;
            }
        }

        // Lastly, sort the list.
        Collections.sort(lyrics, LocalLyricLine.COMPARATOR);
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object's lines.
     */
    public List<LocalLyricLine> getAllLyrics()
    {
        return lyrics;
    }

    public static String getEncoding(String path) {
        try {
            java.io.InputStream fis = new java.io.FileInputStream(path);

            // 4kb
            final byte[] buf = new byte[4096];
            UniversalDetector detector = new UniversalDetector(null);

            int nRead;
            while ((nRead = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, nRead);
            }

            fis.close();
            // dataEnd tells the detector the input is over, so it settles on a result even when
            // isDone never turned true; a null result falls back to UTF-8.
            detector.dataEnd();
            String encoding = detector.getDetectedCharset();
            if (encoding != null) {
                return encoding;
            } else {
                return "UTF-8";
            }
        } catch (Exception e) {
            // 에러 발생시 default encoding 반환
            e.printStackTrace();
            return "UTF-8";
        }
    }
}
