/*
 * An immutable pair of a time and a text; the fields are package-private, so only code in this
 * package reads them.
 */
package com.solnezo.locallrc;

import java.util.Comparator;

/**
 * One timed line of a .lrc file: the time of its tag in seconds and the text after it.
 */
public class LocalLyricLine
{
    /** Orders lines by their time, earliest first. */
    public static final Comparator<LocalLyricLine> COMPARATOR = new Comparator<LocalLyricLine>()
    {
        @Override
        public int compare(LocalLyricLine lhs, LocalLyricLine rhs)
        {
            // Double.compare gives a total order that puts NaN after every number, so sorting
            // stays consistent even with odd times.
            return Double.compare(lhs.seconds, rhs.seconds);
        }
    };

    final double seconds;
    final String text;

    public LocalLyricLine(double seconds, String text)
    {
        this.seconds = seconds;
        this.text = text;
    }
}
