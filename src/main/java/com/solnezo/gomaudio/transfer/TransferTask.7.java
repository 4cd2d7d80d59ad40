package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CommitInfo;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.UploadSessionCursor;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2ClientFactory;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.util.LogManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Thread that runs transfers; mTransferItems is shared and static, and each item's entry is
 * matched by mFileId.
 */
public class TransferTask extends Thread {
    public static ArrayList<TransferItem> mTransferItems = new ArrayList<>();

    private int mTransferingThreadNumber = 0;
    private HashMap<String, Thread> mHMTransferingThread;

    private Context mContext;

    private TransferService.Callback mCallback;

    /**
     * Uploads one item to Dropbox through an upload session, one chunk per request. Each thread
     * must end in 3 (stopped), 4 (finished) or 5 (failed).
     */
    private class DropboxUploadThread extends Thread {
        private final String TAG = DropboxUploadThread.class.getSimpleName();

        private TransferItem mTransferItem;
        private boolean mInterruptFlag;

        public DropboxUploadThread(TransferItem item) {
            super();

            mTransferItem = item;
            // The constructor registers the thread, and the end of run() undoes it by decrementing
            // the counter and removing the map entry.
            mTransferingThreadNumber++;

            mHMTransferingThread.put(mTransferItem.mFileId, this);

            // 2: transferring
            TransferUtils.updateTransferItem(mContext, mTransferItem, 2);

            // Only the first list entry with the same mFileId is marked.
            int size = mTransferItems.size();
            for (int i = 0; i < size; i++) {
                TransferItem item2 = mTransferItems.get(i);
                if (item2 != null && mTransferItem.mFileId.equals(item2.mFileId)) {
                    item2.mState = 2;
                    break;
                }
            }
        }

        /**
         * The flag is only checked after a chunk finishes, so a stop takes effect at the next
         * chunk boundary.
         */
        public void interruptThread() {
            this.mInterruptFlag = true;
        }

        public void sendBroadCast() {
            Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            // Limits the broadcast to this app's own receivers.
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
            intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS",
                    mTransferItems);
            mContext.sendBroadcast(intent);
        }

        @Override
        public void run() {
            File file = null;
            InputStream in = null;
            try {
                file = new File(mTransferItem.mLocalPath);
                long fileSize = file.length();
                long totalBytesRead = 0;

                LogManager.i(TAG, "file exist:"+file.exists());

                // The size check also guarantees that fileSize is at least 1, which the halving
                // loop and the percentage division below need.
                if (file.exists() == false || fileSize <= 0 || DropBox2Utils.hasAccessToken() == false) {
                    // 5: failed
                    mTransferItem.mState = 5;
                    return;
                }

                long startTime = System.currentTimeMillis();
                String cloudFilePath = file.getName();

                int chunkSize = 1024 * 1024; //1M
                // Halves the chunk until it is no larger than the file, so the first request never
                // asks for more bytes than exist. For example, 300,000 bytes goes 1,048,576 →
                // 524,288 → 262,144.
                if (fileSize < chunkSize) {
                    do {
                        chunkSize /= 2;
                    } while (fileSize < chunkSize);
                }

                DbxClientV2 client = DropBox2ClientFactory.getClient();

                in = new FileInputStream(file);
                LogManager.v(TAG, "available:" + in.available());
                String sessionId = client.files().uploadSessionStart()
                        .uploadAndFinish(in, chunkSize)
                        .getSessionId();
                // Assumes the whole chunk was sent. The cursor offset below is built from this
                // count.
                totalBytesRead += chunkSize;

                LogManager.d(TAG, "title: " + cloudFilePath + " available:" + in.available() + " totalBytesRead:" + totalBytesRead);

                mTransferItem.mState = 2;
                // Multiplies in long before the cast, so large files do not overflow int.
                mTransferItem.mProgress = (int) (totalBytesRead * 100 / fileSize);

                sendBroadCast();

                if (mCallback != null) {
                    mCallback.onProgressChange(mTransferItem);
                }

                if (mInterruptFlag == true) {
                    // 3: stopped, the item stays in the list
                    mTransferItem.mState = 3;
                    return;
                }

                UploadSessionCursor cursor = new UploadSessionCursor(sessionId, totalBytesRead);
                while (true) {
                    // Strictly greater, so a remainder equal to one chunk is sent by the finish
                    // call. If the file is exactly one chunk, finish sends 0 bytes.
                    if ((fileSize - totalBytesRead) > chunkSize) {
                        client.files().uploadSessionAppendV2(cursor)
                                .uploadAndFinish(in, chunkSize);
                        totalBytesRead += chunkSize;

                        LogManager.d(TAG, "title: " + cloudFilePath + " available:" + in.available() + " totalBytesRead:" + totalBytesRead);
                        cursor = new UploadSessionCursor(sessionId, totalBytesRead);

                        mTransferItem.mState = 2;
                        mTransferItem.mProgress = (int) (totalBytesRead * 100 / fileSize);

                        sendBroadCast();
                        if (mCallback != null) {
                            mCallback.onProgressChange(mTransferItem);
                        }

                        if (mInterruptFlag == true) {
                            mTransferItem.mState = 3;
                            return;
                        }
                    } else {
                        // The remote name is the local file name inside mRemoteFolderPath.
                        FileMetadata metadata = client.files().uploadSessionFinish(cursor,
                                new CommitInfo(mTransferItem.mRemoteFolderPath + File.separator + cloudFilePath))
                                .uploadAndFinish(
                                        in,
                                        fileSize - totalBytesRead);
                        totalBytesRead += fileSize - totalBytesRead;

                        mTransferItem.mState = 2;
                        mTransferItem.mProgress = (int) (totalBytesRead * 100 / fileSize);

                        sendBroadCast();
                        if (mCallback != null) {
                            mCallback.onProgressChange(mTransferItem);
                        }

                        if (mInterruptFlag == true) {
                            mTransferItem.mState = 3;
                            return;
                        }

                        LogManager.e(TAG, "delay:" + (System.currentTimeMillis() - startTime));

                        // A size mismatch is treated as stopped, not failed, so the item stays in
                        // the list.
                        if (metadata == null || metadata.getSize() != fileSize) {
                            mTransferItem.mState = 3;
                            break;
                        }

                        // 4: finished
                        mTransferItem.mState = 4;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                mTransferItem.mState = 5;
            } finally {
                // Also runs after the early returns above, so the state broadcast and the
                // bookkeeping happen for every outcome.
                if (mCallback != null) {
                    mCallback.onStateChange(mTransferItem);
                }

                Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(intent);

                mTransferingThreadNumber--;
                mHMTransferingThread.remove(mTransferItem.mFileId);
                // Stopped items stay listed; finished and failed ones are dropped.
                if (mTransferItem.mState != 3) {
                    int size = mTransferItems.size();
                    for (int i = 0; i < size; i++) {
                        TransferItem item = mTransferItems.get(i);
                        if (item != null && mTransferItem.mFileId.equals(item.mFileId)) {
                            mTransferItems.remove(item);
                            break;
                        }
                    }
                }
                TransferUtils.updateTransferItemIfStateIsNotWait(mContext, mTransferItem, mTransferItem.mState);
                if (mTransferItem.mState == 4) {
                    // file is set whenever the state is 4.
                    mTransferItem.mLocalPath = file.getAbsolutePath();
                    TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
                }
                notifyTransferTask();

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private class DownloadThread extends Thread {}
}
