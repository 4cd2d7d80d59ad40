/*
 * Holds several numbered play queues keyed by id and selects one as current. It forwards
 * playback-queue and audio-info calls either to that current queue or, through overloads that take
 * a queue id, to a named queue. Each non-cloud queue is saved as JSON in an app-private file named
 * after the queue, while the queue with the cloud id is rebuilt from the cloud playlist content
 * provider. Callers add queues first, then call loadPlayQueues, then setCurrentPlayQueue. Whenever
 * a call can change the current item, the wrapper re-queries that item so the AudioInfoQueriable
 * getters describe it. Nested types give each queue an id, a file name, a base URI and a query
 * object, and a cloud variant builds item URIs per storage service.
 */
package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Collection;

/**
 * 
 * Wrapper Class for multiple Queue.
 * 
 */
public class PlayQueueWrapper implements PlayQueue, AudioInfoQueriable, Constants {

    /** The Constant TAG. */
    private static String TAG = "PlayQueueWrapper";

    /** The m context. */
    private Context mContext;

    /** PlayQueues. */
    private SparseArray<PlayQueueDescribable> mQueueArr;

    /* Currently selected queue */

    private int mCurrentQueueId = -1;

    /**
     * Kept in step with mCurrentQueueId: setCurrentPlayQueue sets both together, and removing the
     * selected queue resets both to null and -1. The current-queue methods below require both to
     * be set.
     */
    private PlayQueueDescribable mCurrentQueue = null;

    /**
     * Instantiates a new play queue wrapper.
     * 
     * @param context
     *            the context
     */
    public PlayQueueWrapper(Context context) {
        // Starts with no queues and no selection (id -1), so every current-queue method throws
        // until a queue is added and selected.
        mContext = context;
        mQueueArr = new SparseArray<PlayQueueDescribable>();
        mCurrentQueueId = -1;
        mCurrentQueue = null;
    }

    /**
     * Save a PlayQueue to a local file.
     * 
     * @param queue
     *            the queue
     */
    private final void savePlayQueue(PlayQueueDescribable queue) {
        // Builds a versioned snapshot of the queue's ids, tag and position. Gson serialises the
        // public fields by name, and loadPlayQueue reads the same shape back.
        PlayQueueVersionWrapper vw = new PlayQueueVersionWrapper();
        vw.versionCode = 1;
        vw.versionName = "1.0.0";
        vw.queue = queue.getQueueArr();
        vw.tag = queue.getTag();
        vw.position = queue.getQueuePosition();
        Gson g = new Gson();
        String data = g.toJson(vw);
        try {
            // Mode 0 is Context.MODE_PRIVATE, so the file belongs to the app and each save
            // replaces the previous content. The queue's name doubles as the file name.
            FileOutputStream output = mContext.openFileOutput(queue.getName(), 0);
            OutputStreamWriter writer = new OutputStreamWriter(output);
            writer.write(data);
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load playlist from local file.
     * 
     * @param queue
     *            the PlayQueue.
     * @return loaded playque
     */
    private final PlayQueueDescribable loadPlayQueue(PlayQueueDescribable queue) {
        // Stays empty when the file can't be opened or read, which makes the parse step below fail
        // and leaves the queue unchanged.
        String data = "";
        try {
            InputStream input = mContext.openFileInput(queue.getName());
            if (input != null) {
                InputStreamReader isr = new InputStreamReader(input);
                BufferedReader bfr = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Lines are joined without separators. Gson writes compact single-line JSON by
                // default, so the text savePlayQueue wrote comes back intact.
                while ((line = bfr.readLine()) != null) {
                    sb.append(line);
                }
                input.close();
                data = sb.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any exception from parsing, or from reading fields of a null result, is caught here, so
        // a missing or malformed file leaves the queue's previous contents in place.
        try {
            Gson g = new Gson();
            PlayQueueVersionWrapper vw = g.fromJson(data, PlayQueueVersionWrapper.class);
            // A null tag or id array in the file falls back to an empty string or an empty array,
            // and the position is passed through as stored. For example, ids [5, 8, 13] with
            // position 1 restore a three-item queue positioned at its second slot.
            queue.setQueueArr(vw.tag != null ? vw.tag : "", vw.queue != null ? vw.queue : new long[] {}, vw.position);
            // Marks the queue as modified only after a successful restore, the same way
            // loadUPlusBoxQueue does for the cloud queue.
            queue.mIsModified = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }

    //
    // load PlayList wrapped as PlayQueueWrapper.
    //
    /**
     * Load play queues.
     */
    public void loadPlayQueues() {
        // Only queues already registered through addDescribablePlayQueue are loaded, so
        // registration must come first. With no queues registered, this returns at once.
        int size = mQueueArr.size();
        if (size == 0) {
            return;
        }
        // The cloud queue is filled from the cloud playlist table instead of a file, which matches
        // savePlayQueues writing no file for it.
        for (int i = 0; i < size; i++) {
            PlayQueueDescribable pq = mQueueArr.valueAt(i);
            // u+bypass
            if (pq.getId() == Constants.PLAYQUEUE_ID_CLOUD) {
                loadUPlusBoxQueue(pq);
            } else {
                loadPlayQueue(pq);
            }
        }
    }

    /**
     * load CloudePlaylist
     * 
     * @param queue
     *            the PlayQueue.
     * @return loaded playque
     */
    private PlayQueueDescribable loadUPlusBoxQueue(PlayQueueDescribable queue) {
        // An empty or missing cloud playlist leaves the queue as it was. Otherwise its contents
        // are replaced by the table's ids under a fixed tag, with position 0, the first entry.
        long[] arr = getCloudePlaylist(mContext.getContentResolver());
        if (arr != null && arr.length > 0) {
            queue.setQueueArr("cloude_play_list", arr, 0);
            queue.mIsModified = true;
        }
        return queue;
    }

    /**
     * get PlayListID.
     * 
     * @param resolver
     *            the resolver.
     * @return long[]
     */
    public long[] getCloudePlaylist(final ContentResolver resolver) {

        // A null resolver throws here, so any call that gets past this check returns a non-null
        // array.
        if (resolver == null) {
            throw new IllegalArgumentException("getDropBoxPlaylist required ContentResolver and account");
        }

        // Returned as is when the query yields no cursor or no rows, so the result is never null.
        long[] playlist = new long[0];
        Uri uri = GomCloudStore.CloudePlayList.getContentUri();
        String[] projection = { "_id", "file_id", "title", "type", "size", "thumbnail", "date" };
        Cursor c = null;
        try {
            // Rows come back in ascending _id order, and only the first projected column, _id, is
            // copied. For rows with _id 3, 7 and 9 the result is [3, 7, 9].
            c = resolver.query(uri, projection, null, null, "_id ASC");
            if (c != null && c.moveToFirst()) {
                int count = c.getCount();
                if (count > 0) {
                    playlist = new long[count];
                    int idx = 0;
                    while (!c.isAfterLast()) {
                        playlist[idx] = c.getLong(0); /* _id */
                        c.moveToNext();
                        idx++;
                    }
                }
            }
        } finally {
            // The cursor is closed even when the query or a read throws, and the exception still
            // reaches the caller.
            if (c != null) {
                c.close();
            }
        }
        return playlist;
    }

    /**
     * Save play queues.
     */
    public void savePlayQueues() {
        // Writes every registered queue except the cloud one, whose contents loadPlayQueues
        // rebuilds from the content provider.
        int size = mQueueArr.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            PlayQueueDescribable pq = mQueueArr.valueAt(i);
            if (pq.getId() != Constants.PLAYQUEUE_ID_CLOUD) {
                savePlayQueue(pq);
            }
        }
    }

    /**
     * Checks for play queue.
     * 
     * @param id
     *            the id
     * @return true, if successful
     */
    public boolean hasPlayQueue(int id) {
        // The lookup uses an explicit null default, so an unknown id returns false.
        return mQueueArr.get(id, null) != null;
    }

    /**
     * Adds the playQueue to Array.
     * 
     * @param queue
     *            the queue
     */
    public void addDescribablePlayQueue(PlayQueueDescribable queue) {
        // Ids must be unique. A null queue raises NullPointerException and an id already present
        // raises IllegalArgumentException, so an existing queue is never replaced.
        if (queue == null) {
            throw new NullPointerException("addDescribableQueue need instance..");
        }
        PlayQueueDescribable p = mQueueArr.get(queue.getId());
        if (p != null) {
            throw new IllegalArgumentException("duplicated PlayQueue ID");
        }
        // SparseArray.append is fastest when ids arrive in increasing order, but it still places
        // smaller ids correctly.
        mQueueArr.append(queue.getId(), queue);
    }

    /**
     * Gets the playQueue by id.
     * 
     * @param q
     *            the q
     * @return the play queue
     */
    public PlayQueue getPlayQueue(int q) {
        return mQueueArr.get(q, null);
    }

    /**
     * Removes the play queue.
     * 
     * @param id
     *            the id
     */
    public void removePlayQueue(int id) {
        // Unknown ids are ignored. Removing the selected queue clears the selection without saving
        // it, so the current-queue methods throw until another queue is selected.
        PlayQueueDescribable remove = mQueueArr.get(id);
        if (remove != null) {
            mQueueArr.remove(id);
            if (id == mCurrentQueueId) {
                mCurrentQueue = null;
                mCurrentQueueId = -1;
            }
        }
    }

    /**
     * Gets the current queue id.
     * 
     * @return the current queue id
     */
    public int getCurrentQueueId() {
        return mCurrentQueueId;
    }

    /**
     * Gets the current play queue.
     * 
     * @return the current play queue
     */
    public PlayQueue getCurrentPlayQueue() {
        // Throws a RuntimeException rather than returning null when nothing is selected or no
        // queues exist.
        if (mQueueArr.size() == 0 || mCurrentQueueId < 0 || mCurrentQueue == null) {
            throw new RuntimeException("there's no queue");
        }
        return mCurrentQueue;
    }

    /**
     * Sets the current play queue.
     * 
     * @param id
     *            the new current play queue
     */
    public void setCurrentPlayQueue(int id) {
        // An unknown id throws before any state changes, so the previous selection stays intact.
        PlayQueueDescribable q = mQueueArr.get(id);
        if (q == null) {
            throw new RuntimeException("no queue id " + id);
        }
        // Only a real switch writes the queue being left to its file; selecting the same id again
        // skips the write.
        if(mCurrentQueueId != id) {
            if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
                savePlayQueue(mCurrentQueue); // save old playlist
            }
        }
        mCurrentQueueId = id;
        mCurrentQueue = q;
        // Re-querying makes this wrapper's AudioInfoQueriable getters describe the current item of
        // the newly selected queue.
        queryCurrentItem();
    }

    /**
     * Query current item.
     * @return true, if successful
     */
    public boolean queryCurrentItem() {
        // Returns false when no queue is selected. Otherwise the queue builds its current item URI
        // and queries it, or closes its query object when there is no URI.
        if (mCurrentQueue != null) {
            return mCurrentQueue.queryCurrentItem();
        }
        return false;
    }

    /* implements PlayQueue API */
    @Override
    public Collection<? extends Long> getQueue() {
        // Each current-queue method repeats this guard and throws NullPointerException when no
        // queue is selected. The overloads that take a queue id throw it instead when that id is
        // not registered.
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.getQueue();
        throw new NullPointerException("no selected queue");
    }

    @Override
    public long[] getQueueArr() {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.getQueueArr();
        throw new NullPointerException("no selected queue");
    }

    public long[] getQueueArr(int q) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).getQueueArr();
    }

    @Override
    public boolean setQueueArr(String tag, long[] arr, int pos) {
        // After the contents are replaced, the current item is re-queried because the item under
        // the position may have changed. The return value is the queue's own result, not the
        // query's.
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            boolean ret = mCurrentQueue.setQueueArr(tag, arr, pos);
            queryCurrentItem();
            return ret;
        }
        throw new NullPointerException("no selected queue");
    }

    @Override
    public String getTag() {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.getTag();
        throw new NullPointerException("no selected queue");
    }

    public String getTag(int q) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).getTag();
    }

    @Override
    public boolean isModified() {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.isModified();
        throw new NullPointerException("no selected queue");
    }

    public boolean isModified(int q) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).isModified();
    }

    public void clear() {
    }

    @Override
    public int getLength() {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            return mCurrentQueue.getLength();
        }
        throw new NullPointerException("no selected queue");
    }

    public int getLength(int q) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).getLength();
    }

    @Override
    public void setQueuePosition(int pos) {
        // Moving the current queue re-queries its item so the audio info follows the new position.
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            mCurrentQueue.setQueuePosition(pos);
            mCurrentQueue.queryCurrentItem();
            return;
        }
        throw new NullPointerException("no selected queue");
    }

    /**
     * Unlike the current-queue version, this does not re-query, so the queue's query object keeps
     * describing its previous item until queryCurrentItem is called.
     */
    public void setQueuePosition(int q, int pos) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        mQueueArr.get(q).setQueuePosition(pos);
    }

    @Override
    public int getQueuePosition() {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.getQueuePosition();
        throw new NullPointerException("no selected queue");
    }

    public int getQueuePosition(int q) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).getQueuePosition();
    }

    @Override
    public long getCurrentItem() {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.getCurrentItem();
        throw new NullPointerException("no selected queue");
    }

    /**
     * Reads straight from the named queue without querying, so it works for queues that are not
     * selected.
     */
    public long getCurrentItem(int q) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).getCurrentItem();
    }

    @Override
    public long getItem(int pos) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.getItem(pos);
        throw new NullPointerException("no selected queue");
    }

    public long getItem(int q, int pos) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).getItem(pos);
    }

    @Override
    public int hasItem(long id) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null)
            return mCurrentQueue.hasItem(id);
        throw new NullPointerException("no selected queue");
    }

    public int hasItem(int q, long id) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).hasItem(id);
    }

    /**
     * Exists only as a per-queue call; no current-queue version is provided.
     */
    public int hasLastItem(int q, long id) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        return mQueueArr.get(q).hasLastItem(id);
    }

    @Override
    public void enqueue(long id) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            mCurrentQueue.enqueue(id);
            return;
        }
        throw new NullPointerException("no selected queue");
    }

    @Override
    public void enqueue(long[] ids) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            mCurrentQueue.enqueue(ids);
            return;
        }
        throw new NullPointerException("no selected queue");
    }

    public void enqueue(int q, long id) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        mQueueArr.get(q).enqueue(id);
    }

    public void enqueue(int q, long[] ids) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        // A null or empty id array is ignored for a specific queue, whereas the current-queue
        // overload passes any array straight through.
        if (ids != null && ids.length > 0) {
            mQueueArr.get(q).enqueue(ids);
        }
    }

    @Override
    public void remove(int pos) {
        // Out-of-range positions and a missing selection are silently ignored here, unlike most
        // current-queue methods, which throw.
        if (mCurrentQueueId >= 0 && mCurrentQueue != null && pos >= 0 && pos < mCurrentQueue.getLength()) {
            // The position is read before removal so the code can tell whether the removed slot
            // was the current one, and only then is the item re-queried. With position 2, removing
            // slot 2 re-queries, while removing slot 0 does not.
            int cpos = mCurrentQueue.getQueuePosition();
            mCurrentQueue.remove(pos);
            if (cpos == pos) {
                mCurrentQueue.queryCurrentItem();
            }
        }

    }

    @Override
    public boolean removeByAudioIds(long[] audiolist) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            // Re-queries only when something was actually removed, since the current item may be
            // among the removed ids.
            if(mCurrentQueue.removeByAudioIds(audiolist)) {
                mCurrentQueue.queryCurrentItem();
                return true;
            }
            return false;
        }
        throw new NullPointerException("no selected queue");
    }

    @Override
    public void removeAll() {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            // With the queue emptied there is no current item, so the query object is closed
            // rather than re-queried.
            mCurrentQueue.removeAll();
            mCurrentQueue.getAudioInfoQueriable().close();
            return;
        }
        throw new NullPointerException("no selected queue");
    }

    public void remove(int q, int pos) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        // This overload checks only that the queue exists; the position goes to the queue
        // unchecked, and the current item is re-queried when the removed slot matched the stored
        // position.
        int cpos = mQueueArr.get(q).getQueuePosition();
        mQueueArr.get(q).remove(pos);
        if (cpos == pos) {
            mQueueArr.get(q).queryCurrentItem();
        }
    }

    public boolean removeByAudioIds(int q, long[] audiolist) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        if (mQueueArr.get(q).removeByAudioIds(audiolist)) {
            mQueueArr.get(q).queryCurrentItem();
            return true;
        }
        return false;
    }

    public void removeAll(int q) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        // Empties the named queue and closes its query object, even when that queue is not the
        // selected one.
        mQueueArr.get(q).removeAll();
        mQueueArr.get(q).getAudioInfoQueriable().close();
    }

    @Override
    public void moveItem(int from, int to) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            mCurrentQueue.moveItem(from, to);
            return;
        }
        throw new NullPointerException("no selected queue");
    }

    public void moveItem(int q, int from, int to) {
        if (mQueueArr.get(q) == null) {
            throw new NullPointerException("not exists queueId " + q);
        }
        mQueueArr.get(q).moveItem(from, to);
    }

    @Override
    public boolean doNext(boolean shuffle) {
        // Delegates with looping turned off.
        return doNext(shuffle, false);

    }

    @Override
    public boolean doNext(boolean shuffle, boolean isLoop) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            // Returns true only when the queue advanced and the new item could be queried; a false
            // from either step gives the same false.
            if(mCurrentQueue.doNext(shuffle, isLoop)) {
                return mCurrentQueue.queryCurrentItem();
            }
            return false;
        }
        throw new NullPointerException("no selected queue");
    }

    @Override
    public boolean doPrev(boolean shuffle) {
        return doPrev(shuffle, false);
    }

    @Override
    public boolean doPrev(boolean shuffle, boolean isLoop) {
        if (mCurrentQueueId >= 0 && mCurrentQueue != null) {
            // Mirrors doNext: a successful step back is followed by a query of the new current
            // item.
            if(mCurrentQueue.doPrev(shuffle, isLoop)) {
                return mCurrentQueue.queryCurrentItem();
            }
            return false;
        }
        throw new NullPointerException("no selected queue");
    }

    @Override
    public void makeShuffleList() {
        if(mCurrentQueue != null) {
            mCurrentQueue.makeShuffleList();
        }
        // not selected skip;
    }

    /* QueryInterface Implements */

    @Override
    public boolean query(Uri uri, String selection, String[] selectionArgs) {
        // This and every AudioInfoQueriable method below reach mCurrentQueue without a guard, so
        // they need a selected queue or fail with NullPointerException.
        return mCurrentQueue.getAudioInfoQueriable().query(uri, selection, selectionArgs);
    }

    @Override
    public boolean query(Uri uri) {
        return query(uri, null, null);
    }

    @Override
    public boolean query(String file) {
        // The string is parsed as given, so a path without a scheme becomes a URI with no scheme.
        return query(Uri.parse(file));
    }

    @Override
    public boolean isValid() {
        return mCurrentQueue.getAudioInfoQueriable().isValid();
    }

    @Override
    public void close() {
        // Closes only the selected queue's query object; other queues keep theirs.
        mCurrentQueue.getAudioInfoQueriable().close();
    }

    @Override
    public long getAudioId() {
        return mCurrentQueue.getAudioInfoQueriable().getAudioId();
    }

    @Override
    public String getTitle() {
        return mCurrentQueue.getAudioInfoQueriable().getTitle();
    }

    @Override
    public String getArtistName() {
        return mCurrentQueue.getAudioInfoQueriable().getArtistName();
    }

    @Override
    public String getAlbumName() {
        return mCurrentQueue.getAudioInfoQueriable().getAlbumName();
    }

    @Override
    public String getDataPath() {
        return mCurrentQueue.getAudioInfoQueriable().getDataPath();
    }

    @Override
    public long getAlbumId() {
        return mCurrentQueue.getAudioInfoQueriable().getAlbumId();
    }

    @Override
    public long getArtistId() {
        return mCurrentQueue.getAudioInfoQueriable().getArtistId();
    }

    @Override
    public long getBookMark() {
        return mCurrentQueue.getAudioInfoQueriable().getBookMark();
    }

    @Override
    public long getDuration() {
        return mCurrentQueue.getAudioInfoQueriable().getDuration();
    }

    @Override
    public int getInt(String column) {
        return mCurrentQueue.getAudioInfoQueriable().getInt(column);
    }

    @Override
    public long getLong(String column) {
        return mCurrentQueue.getAudioInfoQueriable().getLong(column);
    }

    @Override
    public String getString(String column) {
        return mCurrentQueue.getAudioInfoQueriable().getString(column);
    }

    /**
     * Uses the named queue, not the current one. In shuffle mode the last entry of the shuffle
     * order is compared with the queue position; otherwise the position must be the final slot, so
     * length 5 with position 4 gives true. An unknown id throws NullPointerException.
     */
    public boolean isLastQueueItem(boolean mShuffle, int queue) {

        if (mShuffle) {
            // The element is cast to Integer and unboxed, so the comparison with the position is
            // by value, not by reference.
            if ((Integer) mQueueArr.get(queue).getShuffleQueue().lastElement() == getQueuePosition(queue)) {
                return true;
            }
        } else {
            if ((getQueuePosition(queue) + 1) == getLength(queue)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Adds to the base queue an id that keys it in the wrapper, a name used as its save file name,
     * a base URI for building item URIs, and the query object that loads the current item's audio
     * info.
     */
    public static class PlayQueueDescribable extends PlayQueueImpl {

        private final int mId;

        private final Uri mBaseUri;

        private final String mName;

        private AudioInfoQueriable mQueryInterface;

        public PlayQueueDescribable(int id, String name, Uri baseUri, AudioInfoQueriable q) {
            // The id may be 0 but not negative, the name must be non-empty and the query object
            // non-null. baseUri may be null, since the cloud subclass passes null and overrides
            // getCurrentItemUri.
            if (id < 0 || name == null || name.length() == 0 || q == null) {
                throw new IllegalArgumentException("PlayQueueDescribable must have id > 0, not empty name"
                        + " and need Audio Info Queriable instance");
            }
            mId = id;
            mName = name;
            mBaseUri = baseUri;
            mQueryInterface = q;
            LogManager.e(TAG, "bjj <> PlayQueueWrapper PlayQueueDescribable 생성자 " + mQueryInterface + " / " + mBaseUri);
        }

        public final int getId() {
            return this.mId;
        }

        public final String getName() {
            LogManager.e(TAG, "bjj <> PlayQueueWrapper getCurrentItemUri getName() " + this.mName);
            return this.mName;
        }

        public Uri getCurrentItemUri() {
            Uri uri = null;
            // A position of -1 or less means there is no current item and yields null. Otherwise
            // the current item id is appended as a path segment, so base .../media with item 42
            // gives .../media/42.
            if (getQueuePosition() > -1) {
                uri = Uri.withAppendedPath(this.mBaseUri, "" + getCurrentItem());
            }
            LogManager.e(TAG, "bjj <> PlayQueueWrapper getCurrentItemUri getCurrentItemUri() " + uri);
            return uri;
        }

        public final AudioInfoQueriable getAudioInfoQueriable() {
            return this.mQueryInterface;
        }

        /**
         * This method is final but calls the overridable getCurrentItemUri, so the cloud
         * subclass's URI logic is used here as well. With no URI, the query object is closed and
         * false is returned.
         */
        public final boolean queryCurrentItem() {
            Uri uri = getCurrentItemUri();
            if (uri != null) {
                LogManager.e(TAG, "bjj <> PlayQueueWrapper queryCurrentItem queryCurrentItem() " + uri);
                return this.mQueryInterface.query(uri);
            }
            this.mQueryInterface.close();
            return false;
        }
    }
    
    /**
     * JSON shape of a saved queue. Field names are the JSON keys, so renaming a field stops files
     * already on disk from loading that value.
     */
    private class PlayQueueVersionWrapper {
        public int versionCode;

        public String versionName;

        public long[] queue;

        public String tag;

        public int position;
    }
    
    /**
     * Cloud queue whose entries are row ids in the cloud playlist table. The URI for its current
     * item depends on the storage service recorded in that row.
     */
    public static class UBoxPlayQueueDescribable extends PlayQueueDescribable {

        private Context mContext;

        public UBoxPlayQueueDescribable(Context context, int id, String name, AudioInfoQueriable q) {
            super(id, name, null, q);
            if (id < 0 || name == null || name.length() == 0 || q == null) {
                throw new IllegalArgumentException("PlayQueueDescribable must have id > 0, not empty name"
                        + " and need Audio Info Queriable instance");
            }
            mContext = context;
        }

        @Override
        public final Uri getCurrentItemUri() {
            // Looks up the current item's row to read its service type, then builds a
            // service-specific URI. If the row is missing or the query fails, type stays at -1;
            // that value, or any other unmatched type, makes the method return null.
            Uri uri = null;
	        Uri u = GomCloudStore.CloudePlayList.getContentUri() ;
	        String[] projection = { "_id", "file_id", "title", "type", "size", "thumbnail", "date" };
	        // The item id from the queue is a long, so the quoted literal always holds a plain
	        // number.
	        String selection = "_id = '" + getCurrentItem() + "'" ;

	        Cursor c = null;

	        // cloud type of the current item
	        int type = -1;
	        try {
	            c = mContext.getContentResolver().query(u, projection, selection, null, "_id ASC");
	            // If several rows matched, the type from the last row would be the one kept.
	            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
	                do {
	                	type = c.getInt(c.getColumnIndexOrThrow("type"));
	                } while (c.moveToNext());
	            }
	        } catch (Exception e) {
	            LogManager.e(TAG, "bjj FTP getCurrentItemUri() e " + e);
	        } finally {
	            if (c != null) {
	                c.close();
	            }
	        }

	        String mCloudAccount = null;
	        // Each branch first checks that an account is stored for the service, then asks a
	        // helper for the URI. A null from either step gives null overall.
	        if(type == GomCloudStore.TYPE_DROPBOXE) { // DropBox
	        	mCloudAccount = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_DROPBOXE);
	        	if(mCloudAccount != null) {
		            // This helper takes the signed-in user's email from DropBox2Utils rather than
		            // using the stored account checked just above.
		            uri = getDropBoxCurrentItemUri();
            		if (uri == null) return null;
	        	}
	            LogManager.e(TAG, "bjj PlayQueueWrapper DEBUG TYPE_DROPBOX " + uri);
	        } else if(type == GomCloudStore.TYPE_GOMBRIDGE) { // GomPlayerBridge
	        	mCloudAccount = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_GOMBRIDGE);
	        	if(mCloudAccount != null) {
		            uri = getBridgeCurrentItemUri();
		            if (uri == null) return null;
	        	}
	        	LogManager.e(TAG, "bjj PlayQueueWrapper DEBUG TYPE_GOMBRIDGE " + uri + " ^ " + mCloudAccount);
	        	
	        } else if(type == GomCloudStore.TYPE_WEBDEV) { // WebDev
	        	mCloudAccount = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_WEBDEV);
	        	if(mCloudAccount != null) {
		            uri = getWebDevCurrentItemUri();
		            if (uri == null) return null;
	        	}
	        	LogManager.e(TAG, "bjj PlayQueueWrapper DEBUG TYPE_WEBDAV " + uri + " ^ " + mCloudAccount);
	        	
	        } else if(type == GomCloudStore.TYPE_FTP) { // FTP
	        	mCloudAccount = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_FTP);
	        	if(mCloudAccount != null) {
		            uri = getFtpCurrentItemUri();
		            if (uri == null) return null;
	        	}
	        	LogManager.e(TAG, "bjj PlayQueueWrapper DEBUG TYPE_FTP " + uri + " ^ " + mCloudAccount);

	        } else if(type == GomCloudStore.TYPE_GOOGLEDRIVE) { // GoogleDrive
	        	mCloudAccount = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_GOOGLEDRIVE);
	        	if(mCloudAccount != null) {
		            uri = getGoogleDriveCurrentItemUri();
		            if (uri == null) return null;
	        	}
	        	LogManager.e(TAG, "bjj PlayQueueWrapper DEBUG TYPE_GOOGLEDRIVE " + uri + " ^ " + mCloudAccount);

	        } else if(type == GomCloudStore.TYPE_ONEDRIVE) { // OneDrive
	        	mCloudAccount = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_ONEDRIVE);
	        	if(mCloudAccount != null) {
		            uri = getOneDriveCurrentItemUri();
		            if (uri == null) return null;
	        	}
	        	LogManager.e(TAG, "bjj PlayQueueWrapper DEBUG TYPE_ONEDRIVE " + uri + " ^ " + mCloudAccount);

	        }
            // Still null here when the service had no stored account, so an unconfigured service
            // yields no URI.
            return uri;
        }

        /**
         * Returns null when no DropBox user is signed in or the queue has no current position.
         * Otherwise the playlist URI is keyed by that email and the current item id.
         */
        public final Uri getDropBoxCurrentItemUri() {
            Uri uri = null;
            String em = DropBox2Utils.getUserEmail(); // email 로그인 세션 가져오기
            if(em == null) {
                return null;
            }
            if (getQueuePosition() > -1) {
                uri = GomCloudStore.DropBox.Playlist.getContentUri(em, getCurrentItem());
            }
            return uri;
        }

        /**
         * Same pattern as the other service helpers: the stored account for the service and the
         * current item id key the URI, and a missing account or a position below 0 gives null.
         */
        public final Uri getBridgeCurrentItemUri() {
            Uri uri = null;
            String em = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_GOMBRIDGE); // email 로그인 세션 가져오기
            if(em == null) {
                return null;
            }
            if (getQueuePosition() > -1) {
                uri = GomCloudStore.GomBridge.Playlist.getContentUri(em, getCurrentItem());
            }
            return uri;
        }

        /**
         * Reached only through the TYPE_WEBDEV branch of getCurrentItemUri, which has already
         * confirmed that an account exists.
         */
        public final Uri getWebDevCurrentItemUri() {
            Uri uri = null;
            String em = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_WEBDEV); // email 로그인 세션 가져오기
            if(em == null) {
                return null;
            }
            if (getQueuePosition() > -1) {
                uri = GomCloudStore.WebDev.Playlist.getContentUri(em, getCurrentItem());
            }
            return uri;
        }

        /**
         * Besides the shared pattern, this logs the URI, account and item id on every call, and
         * getCurrentItemUri makes such a call on each re-query of an FTP item.
         */
        public final Uri getFtpCurrentItemUri() {
            Uri uri = null;
            String em = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_FTP); // email 로그인 세션 가져오기
            if(em == null) {
                return null;
            }
            if (getQueuePosition() > -1) {
                uri = GomCloudStore.Ftp.Playlist.getContentUri(em, getCurrentItem());
            }
            LogManager.e(TAG, "bjj FTPFTPFTP !!!! " + uri + " ^ " + em + " ^ " + getCurrentItem());
            return uri;
        }

        /**
         * Follows the shared pattern for Google Drive rows and also logs its result on each call.
         */
        public final Uri getGoogleDriveCurrentItemUri() {
            Uri uri = null;
            String em = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_GOOGLEDRIVE); // email 로그인 세션 가져오기
            if(em == null) {
                return null;
            }
            if (getQueuePosition() > -1) {
                uri = GomCloudStore.GoogleDrive.Playlist.getContentUri(em, getCurrentItem());
            }
            LogManager.e(TAG, "bjj GOOGLEDRIVE !!!! " + uri + " ^ " + em + " ^ " + getCurrentItem());
            return uri;
        }

        /**
         * The last service helper, reached only for rows whose type is TYPE_ONEDRIVE; it follows
         * the same account-and-position rules.
         */
        public final Uri getOneDriveCurrentItemUri() {
            Uri uri = null;
            String em = GomCloudStore.getAccount(mContext, GomCloudStore.TYPE_ONEDRIVE); // email 로그인 세션 가져오기
            if(em == null) {
                return null;
            }
            if (getQueuePosition() > -1) {
                uri = GomCloudStore.OneDrive.Playlist.getContentUri(em, getCurrentItem());
            }
            LogManager.e(TAG, "bjj OneDrive !!!! " + uri + " ^ " + em + " ^ " + getCurrentItem());
            return uri;
        }
    }
}
