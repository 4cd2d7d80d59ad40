/*
 * Ordered list of audio ids with a current play position, a tag naming its source, a modified
 * flag, and sequential or shuffled next and previous stepping. In PlayQueueImpl, positions are
 * indices into the id list, -1 means no position, and hasItem returns an index or -1.
 */
package com.solnezo.gomaudio.playqueue;

import java.util.Collection;

public interface PlayQueue {
    public Collection<? extends Long> getQueue();
    public long[] getQueueArr();
    public String getTag();
    public boolean isModified();
    public int getLength();
    public void setQueuePosition(int pos);
    public int getQueuePosition();
    public long getCurrentItem();
    public long getItem(int pos);
    public int hasItem(long audioId);
    public boolean setQueueArr(String tag, long[] list, int currentPos);
    public void enqueue(long audioId);
    public void enqueue(long[] list);
    public void remove(int pos);
    public boolean removeByAudioIds(long[] audioIds);
    public void removeAll();
    public void moveItem(int from, int to);
    public boolean doNext(boolean shuffle);
    public boolean doNext(boolean shuffle, boolean isLoop);
    public boolean doPrev(boolean shuffle);
    public boolean doPrev(boolean shuffle, boolean isLoop);
    public void makeShuffleList();
}
