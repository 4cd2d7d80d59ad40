/*
 * Stores one lyric line as a start time, its text and a bold flag, and clone returns a
 * field-by-field copy made by Object.clone.
 */
package com.solnezo.gomaudio.synclyrics.element;

public class SyncLyrics3Line implements Cloneable {

//SUPPRESS CHECKSTYLE
    public long mStartTime;
    public String mLyrics;
    public boolean isBold;

    public SyncLyrics3Line(long startTime, String lyrics, boolean isBold) {
        this.mStartTime = startTime;
        this.mLyrics = lyrics;
        this.isBold = isBold;
    }

    @Override
    public SyncLyrics3Line clone() {
        try {
            return (SyncLyrics3Line) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

            // Reached only if super.clone throws, which the Cloneable declaration prevents; the
            // caller then gets null.
            return null;
        }
    }
}
