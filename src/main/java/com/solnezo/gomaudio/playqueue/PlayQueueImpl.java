/*
 * Keeps the play queue as a vector of audio ids plus a shuffle order, a vector holding a
 * permutation of the queue indices 0..n-1. mPlayPos indexes mQueue, with -1 for none. doNext and
 * doPrev either step it by one or look it up in the shuffle order and take the neighbouring entry.
 * Adding items inserts the new indices at random slots in the existing shuffle order, while
 * removals rebuild the whole order. Every edit sets mIsModified, and only setQueueArr clears it;
 * setQueueArr uses it to decide whether an incoming list can be skipped.
 */
package com.solnezo.gomaudio.playqueue;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class PlayQueueImpl implements PlayQueue {

    protected Vector<Long> mQueue;
    protected SparseIntArray mSQ;

    /**
     * Must be the same size as mQueue and hold each queue index once; doNext and doPrev find
     * mPlayPos in it and read the adjacent entry.
     */
    protected Vector<Integer> mShuffleQueue;
    protected int mPlayPos;
    protected String mTag;
    /**
     * True after construction and after any edit; while true, setQueueArr rebuilds even when the
     * tag and ids match.
     */
    protected boolean mIsModified;

    private Random mRandom = new Random();

    public PlayQueueImpl() {
        init();
    }

    private void init() {
        mPlayPos = -1;
        mShuffleQueue = new Vector<Integer>();
        mQueue = new Vector<Long>();
        mTag = "";
        mIsModified = true;
    }

    @Override
    public Collection<? extends Long> getQueue() {
        // Returns the backing vector itself rather than a copy.
        return mQueue;
    }

    @Override
    public long[] getQueueArr() {
        long[] arr = new long[mQueue.size()];
        int i = 0;
        Iterator<Long> it = mQueue.iterator();
        while (it.hasNext()) {
            arr[i] = it.next();
            i++;
        }
        return arr;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public boolean isModified() {
        return mIsModified;
    }

    @Override
    public int getLength() {
        return mQueue.size();
    }

    @Override
    public void setQueuePosition(int pos) {
        synchronized (this) {
            // Out-of-range positions are ignored, leaving the previous position in place,
            // including -1.
            if (pos >= 0 && pos < mQueue.size()) {
                mPlayPos = pos;
            }
        }
    }

    @Override
    public int getQueuePosition() {
        return mPlayPos;
    }

    @Override
    public long getCurrentItem() {
        synchronized (this) {
            // -1 doubles as the "no item" result because ids are returned as plain longs.
            if (mPlayPos <= -1) {
                return -1;
            }

            return mQueue.get(mPlayPos);
        }
    }

    @Override
    public long getItem(int pos) {
        synchronized (this) {
            if (pos <= -1 || pos >= mQueue.size()) {
                return -1;
            }
            return mQueue.get(pos);
        }
    }

    @Override
    public int hasItem(long audioId) {
        synchronized (this) {
            // Index of the first occurrence or -1; the same id may appear more than once in the
            // queue.
            return mQueue.indexOf(audioId);
        }
    }

    public int hasLastItem(long audioId) {
        synchronized (this) {
            return mQueue.lastIndexOf(audioId);
        }
    }

    @Override
    public boolean setQueueArr(String tag, long[] list, int currentPos) {
        if (null == tag || null == list) {
            throw new IllegalArgumentException("need valid queue arguments");
        }
        synchronized (this) {
            // changed starts true if anything edited the queue since the last load; otherwise an
            // empty tag, a different tag, a different length or any differing id forces a rebuild.
            // Example: after loading tag "a" with ids {5, 7} and no edits, repeating that call
            // finds nothing changed and only moves the position.
            boolean changed = mIsModified;
            if (changed == false) {
                changed = !(tag.isEmpty() == false && mTag.equals(tag));
            }

            if (changed == false) {
                changed = mQueue.size() != list.length;
            }

            if (changed == false) {
                for (int i=0, len=list.length; i<len; i++) {
                    // The Long unboxes to long here, so ids are compared by value.
                    if (mQueue.get(i) != list[i]) {
                        changed = true;
                        break;
                    }
                }
            }

            if (changed) {
                // init resets the position to -1 and the tag to ""; the tag is set only for a
                // non-empty list, so an empty list leaves an empty queue with no tag and no
                // shuffle order.
                init();
                if (list.length > 0) {
                    mTag = tag;
                    mQueue.ensureCapacity(list.length);
                    for (long audioId : list) {
                        mQueue.add(audioId);
                    }

                    makeShuffleList();
                }
                mIsModified = false;
            }
            // Applied whether or not the list changed; after a rebuild, an out-of-range currentPos
            // leaves the position at -1.
            setQueuePosition(currentPos);
            return changed;
        }
    }

    @Override
    public void enqueue(long audioId) {
        synchronized (this) {
            mQueue.add(audioId);
            // The new index is size-1, inserted at a random slot of the current shuffle order
            // without reordering the existing entries.
            insertShuffleAtRandomPosition(mQueue.size() - 1);
            mIsModified = true;
        }
    }

    @Override
    public void enqueue(long[] list) {
        if (null == list || list.length == 0) {
            throw new IllegalArgumentException("need valid queue list");
        }
        synchronized (this) {
            int lastPos = mQueue.size();
            int addLen = list.length;
            mQueue.ensureCapacity(lastPos + addLen);
            for (int i=0; i<addLen; ++i) {
                mQueue.add(list[i]);
            }

            // The new items occupy indices lastPos..lastPos+addLen-1; for example, a queue of 3
            // gaining 2 items adds indices 3 and 4, each at a random slot.
            insertShuffleAtRandomPosition(lastPos, addLen);
            mIsModified = true;
        }
    }

    @Override
    public void remove(int pos) {
        remove(pos, true);
    }

    private void remove(int pos, boolean makeNewShuffleList) {
        synchronized (this) {
            if (pos < 0 || pos >= mQueue.size()) {
                return;
            }

            mQueue.remove(pos);
            // Removing the current item leaves mPlayPos on the item that slid into its place. If
            // it was the last item, the position wraps to 0, or becomes -1 when the queue is now
            // empty. Example: with 3 items playing at 2, remove(2) leaves size 2, so the position
            // becomes 0.
            if (pos == mPlayPos) {
                if (mPlayPos >= mQueue.size()) {
                    mPlayPos = mQueue.size() > 0 ? 0 : -1;
                }
            } else if (pos < mPlayPos) {
                // An earlier removal shifts the current item down one index, so the position
                // follows it.
                mPlayPos--;
            }

            // Removal shifts every index above pos, so the old shuffle order no longer matches the
            // queue and is redrawn.
            if (makeNewShuffleList) {
                makeShuffleList();
            }

            mIsModified = true;
        }
    }

    @Override
    public boolean removeByAudioIds(long[] audioIds) {
        synchronized (this) {
            // Removes every occurrence of each id, passing false so the shuffle order is rebuilt
            // once at the end rather than after each removal.
            if (audioIds.length == 0) {
                return false;
            }
            boolean isChanged = false;
            for (long id : audioIds) {
                while (mQueue.contains(id)) {
                    remove(mQueue.indexOf(id), false);
                    isChanged = true;
                }
            }
            if (isChanged) {
                makeShuffleList();
            }
            return isChanged;
        }
    }

    @Override
    public void removeAll() {
        synchronized (this) {
            init();
        }
    }

    @Override
    public void moveItem(int from, int to) {
        synchronized (this) {
            // from and to must be valid indices, or Vector throws; to refers to the list after the
            // item has been taken out.
            Long audioId = mQueue.remove(from);
            mQueue.insertElementAt(audioId, to);

            // Example: moving from 1 to 3 while playing at 2 shifts the playing item down to 1;
            // moving from 3 to 1 while playing at 2 shifts it up to 3.
            if (from == mPlayPos) {
                mPlayPos = to;
            } else if (from > to && mPlayPos < from && mPlayPos >= to) {
                mPlayPos += 1;
            } else if (from < to && mPlayPos > from && mPlayPos <= to) {
                mPlayPos -= 1;
            }

            // The shuffle order is not redrawn; it still covers indices 0..n-1 because the size is
            // unchanged.
            mIsModified = true;
        }
    }

    @Override
    public boolean doNext(boolean shuffle) {
        return doNext(shuffle, false);
    }

    /**
     * doNext 동작을 수행한다
     * @param shuffle 셔플모드로 동작할것인지 flag
     * @param isLoop 반복재생 모드인 경우 큐의 처음/끝 도달시 반복을 수행할 것인지 flag
     * @return doNext 에러 여부, 재생포지션이 변경이 있을경우 true
     */
    @Override
    public boolean doNext(boolean shuffle, boolean isLoop) {
        synchronized (this) {
            boolean isDoNextDone = false;
            int bufferLen = mQueue.size();
            if (mQueue.size() <= 0) {
                return isDoNextDone;
            }

            int oldPos = mPlayPos;
            if (shuffle) {
                // With no current position, indexOf(-1) gives -1, so pos++ makes 0 and play starts
                // at the first shuffle entry. At the last entry without isLoop, pos stays put and
                // mPlayPos reads back its own value.
                int pos = mShuffleQueue.indexOf(mPlayPos);
                // At the end of the shuffle order, with isLoop, a new order is drawn and play
                // continues from its first entry.
                if (pos >= bufferLen - 1) {
                    if (isLoop) {
                        pos = 0;
                        makeShuffleList();
                    }
                } else {
                    pos++;
                }
                mPlayPos = mShuffleQueue.get(pos);
            } else {
                // Sequential mode stays on the last index unless isLoop wraps it to 0.
                if (mPlayPos >= bufferLen - 1) {
                    if (isLoop) {
                        mPlayPos = 0;
                    }
                } else {
                    mPlayPos += 1;
                }
            }
            // True whenever isLoop is set, even if the position did not move, as in a one-item
            // queue; otherwise true only when the position changed.
            isDoNextDone = isLoop || (oldPos != mPlayPos);
            return isDoNextDone;
        }
    }

    @Override
    public boolean doPrev(boolean shuffle) {
        return doPrev(shuffle, false);
    }

    /**
     * doPrev 동작을 수행한다
     * @param shuffle 셔플모드로 동작할것인지 flag
     * @param isLoop 반복재생 모드인 경우 큐의 처음/끝 도달시 반복을 수행할 것인지 flag
     * @return doPrev 에러 여부, 재생포지션이 변경이 있을경우 true
     */
    @Override
    public boolean doPrev(boolean shuffle, boolean isLoop) {
        synchronized (this) {
            boolean isDoPrevDone = false;
            int bufferLen = mQueue.size();
            if (mQueue.size() <= 0) {
                return isDoPrevDone;
            }

            int oldPos = mPlayPos;
            if (shuffle) {
                // pos is -1 when mPlayPos is not in the shuffle order, or 0 at its first entry.
                // Both cases jump to the last entry with isLoop, and otherwise keep pos unchanged.
                int pos = mShuffleQueue.indexOf(mPlayPos);
                if (pos <= 0) {
                    if (isLoop) {
                        pos = bufferLen - 1;
                    }
                } else {
                    pos--;
                }
                // Covers the not-found case without isLoop: pos is still -1, so the current
                // position is kept.
                if (pos >= 0) {
                    mPlayPos = mShuffleQueue.get(pos);
                }
            } else {
                // A position of -1 or 0 wraps to the last item only with isLoop; otherwise it
                // stays as it is.
                if (mPlayPos <= 0) {
                    if (isLoop) {
                        mPlayPos = bufferLen - 1;
                    }
                } else {
                    mPlayPos -= 1;
                }
            }
            isDoPrevDone = isLoop || (oldPos != mPlayPos);
            return isDoPrevDone;
        }
    }

    @Override
    public void makeShuffleList() {
        // Each step draws one of the remaining indices at random, giving a random permutation; for
        // example, a length of 3 may yield [2, 0, 1].
        int len = mQueue.size();
        // A new vector replaces the old one, so a reference earlier returned by getShuffleQueue
        // keeps the previous order.
        mShuffleQueue = new Vector<Integer>();
        if (len > 0) {
            ArrayList<Integer> buf = new ArrayList<Integer>();
            for (int j = 0; j < len; j++) {
                buf.add(j);
            }
            while (buf.size() > 0) {
                int i = mRandom.nextInt(buf.size());
                mShuffleQueue.add(buf.remove(i));
            }
        }
    }

    private void insertShuffleAtRandomPosition(int lastPos, int addLen) {
        ArrayList<Integer> buf = new ArrayList<Integer>();
        for (int j = lastPos; j < lastPos + addLen; j++) {
            buf.add(j);
        }
        while (buf.size() > 0) {
            int i = mRandom.nextInt(buf.size());
            // size()+1 candidate slots let an index also land after the last existing entry.
            int j = mRandom.nextInt(mShuffleQueue.size() + 1);
            mShuffleQueue.insertElementAt(buf.remove(i), j);
        }
    }

    private void insertShuffleAtRandomPosition(int pos) {
        // Expects mShuffleQueue to already hold indices 0..pos-1, so that after insertion it
        // covers the whole queue.
        int j = mRandom.nextInt(mShuffleQueue.size() + 1);
        mShuffleQueue.insertElementAt(pos, j);
    }

    public Vector<Integer> getShuffleQueue() {
        // Returns the live shuffle vector, replaced wholesale whenever makeShuffleList runs.
        return mShuffleQueue;
    }
}
