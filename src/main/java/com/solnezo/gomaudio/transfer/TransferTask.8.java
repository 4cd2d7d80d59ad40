package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.FileList;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class TransferTask extends Thread {

    /**
     * This list is static and shared by all transfer threads, and the whole list is attached to
     * every progress broadcast.
     */
    public static ArrayList<TransferItem> mTransferItems = new ArrayList<>();
    private TransferService.Callback mCallback;
    private int mTransferingThreadNumber = 0;
    private HashMap<String, Thread> mHMTransferingThread;
    private Context mContext;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // {{ Google Drive Transfer thread

    private class GoogleDriveUploadThread extends Thread {

        private final String TAG = GoogleDriveUploadThread.class.getSimpleName();

        private TransferItem mTransferItem;
        private boolean mInterruptFlag;

        /**
         * Registration happens when the thread is constructed, not when it starts. The counter,
         * the map and state 2 are already updated before run begins.
         */
        public GoogleDriveUploadThread(TransferItem item) {
            mTransferItem = item;
            mTransferingThreadNumber++;
            mHMTransferingThread.put(mTransferItem.mFileId, GoogleDriveUploadThread.this);
            TransferUtils.updateTransferItem(mContext, item, 2);
            // update state on static items
            ArrayList<TransferItem> itemList = mTransferItems;
            int itemSize = itemList.size();
            for (int i = 0; i < itemSize; ++i) {
                TransferItem transferItem = itemList.get(i);
                if (transferItem == null)
                    continue;

                // Only the first entry with a matching file ID is marked as in progress.
                if (mTransferItem.mFileId.equals(transferItem.mFileId)) {
                    transferItem.mState = 2;
                    break;
                }
            }
        }

        /**
         * This only sets a flag. The upload stops at the next progress callback, not immediately.
         */
        public void interruptThread() {
            mInterruptFlag = true;
        }

        public void sendBroadCast() {
            Intent broadCast = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            broadCast.setPackage(mContext.getPackageName());
            broadCast.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
            broadCast.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
            mContext.sendBroadcast(broadCast);
        }

        @Override
        public void run() {
            java.io.File localSource = null;
            InputStream in = null;
            try {
                localSource = new java.io.File(mTransferItem.mLocalPath);

                long localSize = localSource.length();
                LogManager.i(TAG, "uploadFile exist:" + localSource.exists());
                // Early returns still go through the finally block, so the state-5 result is
                // reported and the thread is unregistered.
                if (localSource.exists() == false || localSize <= 0 || TextUtils.isEmpty(GomAudioPreferences.getGDAccount(mContext))) {
                    mTransferItem.mState = 5;
                    return;
                }

                // Request the necessary Google Drive permissions
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                        mContext,
                        Arrays.asList(new String[]{"https://www.googleapis.com/auth/drive"}));

                // Get a Google account for the user
                credential.setSelectedAccountName(GomAudioPreferences.getGDAccount(mContext));

                // Get a Drive client service.
                HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
                JsonFactory jsonFactory = new GsonFactory();
                Drive service = new Drive.Builder(httpTransport, jsonFactory, credential)
                        .build();

                About about = service.about().get().setFields("user, storageQuota").execute();

                // Rejects the upload unless free space is strictly larger than the file. For
                // example, a limit of 100, usage of 90 and a 10-byte file leave 10 free, which is
                // not enough, so the state becomes 5.
                if ((about.getStorageQuota().getLimit() - about.getStorageQuota().getUsage()) <= localSize) {// 용량 부족 체크
                    mTransferItem.mState = 5;
                    return;
                }

                // update file
                String fileId = null;
                Drive.Files.List fileList = service.files().list();
                // Searches only the direct, non-trashed children of the remote folder, limited to
                // folders and audio types. The folder path is used as the parent ID.
                fileList.setQ("'" + mTransferItem.mRemoteFolderPath + "' in parents and " +
                       "trashed=false and " +
                        "(mimeType contains 'application/vnd.google-apps.folder' or " +
                                "mimeType contains 'audio/')");
                fileList.setFields("files");
                FileList fileList2 = fileList.execute();

                // FixMe : 같은 이름의 파일이 있을 경우 강제로 업데이트 하게 됨.
                Iterator it = fileList2.getFiles().iterator();
                // There is no break, so when several entries share the local file's name, the last
                // one listed is the one that gets overwritten.
                while (it.hasNext()) {
                    com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) it.next();
                    if (localSource.getName().equals(file.getName()))
                        fileId = file.getId();

                }

                // Every upload is labelled with a generic audio MIME type, whatever the real file
                // format is.
                String fileType = "audio/" + "*";

                com.google.api.services.drive.model.File upload = new com.google.api.services.drive.model.File();
                upload.setName(localSource.getName());
                upload.setMimeType(fileType);

                com.google.api.services.drive.model.File uploadedFile;
                in = new FileInputStream(localSource);
                LogManager.v(TAG, "available:"+in.available());

                InputStreamContent content = new InputStreamContent(fileType, in);
                // The known length lets the uploader compute a progress fraction for the listener.
                content.setLength(localSize);
                if (fileId != null) {
                    // update
                    Drive.Files.Update update = service.files().update(fileId, upload, content);

                    MediaHttpUploader uploader = update.getMediaHttpUploader();
                    uploader.setDirectUploadEnabled(false); //set to resumable
                    // Resumable upload with the smallest chunk size makes the listener fire once
                    // per chunk. That gives both frequent progress updates and frequent chances to
                    // react to the interrupt flag.
                    uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);

                    final InputStream finalIn = in;
                    uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
                        @Override
                        public void progressChanged(MediaHttpUploader uploader) throws IOException {
                            switch (uploader.getUploadState()) {
                                case MEDIA_IN_PROGRESS:
                                    // Cancellation closes the shared input stream rather than
                                    // stopping the uploader. The next chunk read then fails,
                                    // execute throws, and the catch block turns that into state 3.
                                    if (mInterruptFlag) {
                                        finalIn.close();
                                        return;
                                    }

                                    mTransferItem.mState = 2;
                                    // The fraction is scaled and truncated, so 0.456 becomes 45.
                                    mTransferItem.mProgress = (int) (uploader.getProgress() * 100);
                                    sendBroadCast();

                                    if (mCallback != null)
                                        mCallback.onProgressChange(mTransferItem);
                                    break;
                                case MEDIA_COMPLETE:
                                    if (mInterruptFlag) {
                                        finalIn.close();
                                        return;
                                    }

                                    mTransferItem.mState = 2;
                                    mTransferItem.mProgress = (int) (uploader.getProgress() * 100);
                                    sendBroadCast();

                                    if (mCallback != null)
                                        mCallback.onProgressChange(mTransferItem);
                            }
                        }
                    });

                    // Requesting all fields makes the response carry the size that the final check
                    // compares.
                    uploadedFile = update.setFields("*").execute();
                } else {
                    // insert
                    Drive.Files.Create create = service.files().create(upload, content);

                    MediaHttpUploader uploader = create.getMediaHttpUploader();
                    uploader.setDirectUploadEnabled(false); //set to resumable
                    uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);

                    final InputStream finalIn = in;
                    uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
                        @Override
                        public void progressChanged(MediaHttpUploader uploader) throws IOException {
                            switch (uploader.getUploadState()) {
                                case MEDIA_IN_PROGRESS:
                                    if (mInterruptFlag) {
                                        finalIn.close();
                                        return;
                                    }

                                    mTransferItem.mState = 2;
                                    mTransferItem.mProgress = (int) (uploader.getProgress() * 100);
                                    sendBroadCast();

                                    if (mCallback != null)
                                        mCallback.onProgressChange(mTransferItem);
                                    break;
                                case MEDIA_COMPLETE:
                                    if (mInterruptFlag) {
                                        finalIn.close();
                                        return;
                                    }

                                    mTransferItem.mState = 2;
                                    mTransferItem.mProgress = (int) (uploader.getProgress() * 100);
                                    sendBroadCast();

                                    if (mCallback != null)
                                        mCallback.onProgressChange(mTransferItem);
                            }
                        }
                    });

                    uploadedFile = create.setFields("*").execute();
                }

                // Success (state 4) requires the size reported by the server to equal the local
                // length. Any other result, including a null response, gives state 3.
                if (uploadedFile != null && uploadedFile.getSize() == localSize)
                    mTransferItem.mState = 4;
                else
                    mTransferItem.mState = 3;
            } catch (Exception e) {
                e.printStackTrace();

                mTransferItem.mState = 5;
                // When an interrupt was requested, state 3 overrides the failure state 5, so a
                // cancelled upload is not reported as a failure.
                if (mInterruptFlag)
                    mTransferItem.mState = 3;
            } finally {
                // report the final state on every exit path
                if (mCallback != null)
                    mCallback.onStateChange(mTransferItem);

                Intent broadCast = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
                broadCast.setPackage(mContext.getPackageName());
                broadCast.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(broadCast);
                // The slot and map entry are released on every exit path, before
                // notifyTransferTask runs.
                --mTransferingThreadNumber;
                mHMTransferingThread.remove(mTransferItem.mFileId);
                // Only items left in state 3 stay in the static list. Finished and failed items
                // are dropped from it.
                if (mTransferItem.mState != 3) {
                    // remove from ArrayList
                    ArrayList<TransferItem> itemList = mTransferItems;
                    int itemSize = itemList.size();
                    for (int i = 0; i < itemSize; ++i) {
                        TransferItem transferItem = itemList.get(i);
                        if (transferItem == null) {
                            continue;
                        }

                        if (mTransferItem.mFileId.equals(transferItem.mFileId)) {
                            // Removes the matched object and stops, so the list is never changed
                            // while the loop keeps indexing it.
                            mTransferItems.remove(transferItem);
                            break;
                        }
                    }
                }

                TransferUtils.updateTransferItemIfStateIsNotWait(mContext, mTransferItem, mTransferItem.mState);
                if (mTransferItem.mState == 4) {
                    // The stored local path is replaced by the absolute path only when the upload
                    // succeeded.
                    mTransferItem.mLocalPath = localSource.getAbsolutePath();
                    TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
                }

                notifyTransferTask();

                if (in != null) {
                    try {
                        // The stream is closed last, after all reporting. It may already be closed
                        // by a cancellation.
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // }} Google Drive Transfer thread
    ////////////////////////////////////////////////////////////////////////////////////////////////


}
