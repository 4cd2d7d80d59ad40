/*
 * Receives notice when lyric lines are added, removed along with their times and text, or pasted
 * in at a position.
 */
package com.solnezo.gomaudio.synclyrics.listener;

public interface OnLyricsLineChangeListener {
//SUPPRESS CHECKSTYLE
    abstract public void onLineAdd(int size);

    abstract public void onLineRemove(int startPosition, String startTime, String endTime, String lyrics);

    abstract public void onPasteText(int pastePosition, int size);
}
