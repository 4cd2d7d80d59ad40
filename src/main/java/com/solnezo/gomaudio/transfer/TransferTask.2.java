package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TransferTask extends Thread {

    private static final String TAG = "TransferTask";

    private TransferService.Callback mCallback;

    private Context mContext;
    private int mTransferingThreadNumber = 0;
    private HashMap<String, Thread> mHMTransferingThread;

    public static ArrayList<TransferItem> mTransferItems = new ArrayList<TransferItem>();

    /**
     * 구글 드라이브 파일을 임시 폴더로 다운로드하는 쓰레드
     */
    private class GDDownloadThread extends Thread {
        private final String TAG = GDDownloadThread.class.getSimpleName();

        private TransferItem mTransferItem;
        private boolean mInterruptFlag;

        @Override
        public void run() {
            int length, percent = 0;
            File srcFile = null;
            BufferedInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            String dstDir = null;
            try {
                dstDir = GomCloudStore.getDownloadPath(mTransferItem.mType);
                // The temporary directory path is read from TransferUtils twice. The file below is
                // built from the same call, not from downloadDirectory.
                File downloadDirectory = new File(TransferUtils.getTempDownloadDir(mContext));

                LogManager.d(TAG, "downloadDirectory exist:" + downloadDirectory.exists());

                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdirs();
                }

                srcFile = new File(TransferUtils.getTempDownloadDir(mContext),
                        Utils.getValidFilename(mTransferItem.mFileNameWithExtension));
                LogManager.i(TAG, "srcFile exist:" + srcFile.exists());
                // 기존 임시 파일은 지우고 새로 받는다.
                if (srcFile.exists()) {
                    // If the delete fails, the old file is kept, and the FileOutputStream below
                    // truncates it anyway.
                    if (srcFile.delete()) {
                        srcFile.createNewFile();
                    }
                } else {
                    srcFile.createNewFile();
                }

                String gdAccount = GomAudioPreferences.getGDAccount(mContext);
                LogManager.d(TAG, "run gdAccount:" + gdAccount);
                if (TextUtils.isEmpty(gdAccount)) {
                    mTransferItem.mState = 5; // 실패
                    return;
                }

                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mContext,
                        Collections.singleton("https://www.googleapis.com/auth/drive"));
                credential.setSelectedAccountName(gdAccount);

                Drive service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                        credential).build();

                // executeMedia returns the file contents rather than the Drive metadata.
                HttpResponse response = service.files().get(mTransferItem.mFileId).executeMedia();
                int bufferLength = 8192;
                long fileSize = mTransferItem.mSize;
                long downloadBytes = 0;
                // An mSize of 0 throws ArithmeticException here, which the catch below turns into
                // state 5.
                percent = (int)(downloadBytes / fileSize);
                long lastProgressTimer = System.currentTimeMillis();

                LogManager.d(TAG, "run total filesize:" + fileSize);
                LogManager.d(TAG, "run length filesize :" + fileSize);

                if (percent < 100) {
                    inputStream = new BufferedInputStream(response.getContent());
                    fileOutputStream = new FileOutputStream(srcFile);

                    byte[] buffer = new byte[bufferLength];
                    // The interrupt flag is checked only after each read, so the last buffer read
                    // after the flag is set is not written. The loop then ends below 100 and the
                    // item is marked stopped.
                    while ((length = inputStream.read(buffer)) != -1 && !mInterruptFlag) {
                        downloadBytes += length;
                        fileOutputStream.write(buffer, 0, length);

                        long currentTimer = System.currentTimeMillis();
                        // Progress is sent at most once a second, plus once on reaching 100%. For
                        // example, with mSize 10,000,000 and 2,500,000 bytes read, mProgress is
                        // 25.
                        if ((currentTimer - lastProgressTimer) > 1000 || (int)(downloadBytes * 100 / fileSize) >= 100) {

                            mTransferItem.mState = 2; // 전송중
                            mTransferItem.mProgress = (int)((downloadBytes * 100) / fileSize);
                            mTransferItem.mLocalPath = srcFile.getAbsolutePath();
                            sendBroadCast();

                            lastProgressTimer = System.currentTimeMillis();

                            if (mCallback != null) {
                                mCallback.onProgressChange(mTransferItem);
                            }
                        }

                        percent = (int)((downloadBytes * 100) / fileSize);
                        LogManager.d(TAG, "run percent :" + percent);
                    }

                    // Completion means the byte count reached mSize. A shorter stream ends as
                    // stopped, while extra bytes still count as complete.
                    if (percent >= 100) {
                        mTransferItem.mState = 4; // 완료
                    } else {
                        mTransferItem.mState = 3; // 중단
                    }
                } else {
                    LogManager.d(TAG, "run Download already");
                    mTransferItem.mState = 4;
                    mTransferItem.mLocalPath = srcFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTransferItem.mState = 5;
            } finally {
                // This block also runs after the early return for an empty account, so a failed
                // item still gets its callback and broadcast, and its thread slot is freed.
                if (mTransferItem.mState == 4) {
                    // 타입 6 은 임시 파일을 다운로드 폴더로 옮긴다.
                    if (mTransferItem.mType == 6) {
                        mTransferItem.mLocalPath = dstDir + File.separator + mTransferItem.mFileNameWithExtension;
                        if (Utils.ensureDir(dstDir)) {
                            TransferUtils.moveFile(srcFile,
                                    new File(dstDir, Utils.getValidFilename(mTransferItem.mFileNameWithExtension)));
                        }
                    }
                } else if (srcFile != null) {
                    srcFile.exists();
                }

                if (mCallback != null) {
                    mCallback.onStateChange(mTransferItem);
                }

                Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
                // Setting the package limits delivery to receivers in this app.
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(intent);

                // Delete tranfered items from system
                --mTransferingThreadNumber;
                mHMTransferingThread.remove(mTransferItem.mDownloadUrl);

                // Delete tranfered item from the list
                if (mTransferItem.mState != 3) {
                    for (TransferItem transferItem : mTransferItems) {
                        if (transferItem != null && mTransferItem.mDownloadUrl.equals(transferItem.mDownloadUrl)) {
                            mTransferItems.remove(transferItem);
                            break;
                        }
                    }
                }

                TransferUtils.updateTransferItem(mContext, mTransferItem, mTransferItem.mState);
                if (mTransferItem.mState == 4) {
                    // 타입 8 은 팟캐스트
                    if (mTransferItem.mType == 8) {
                        TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
                    } else {
                        mTransferItem.mLocalPath = dstDir + File.separator + mTransferItem.mFileNameWithExtension;
                        TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
                        TransferUtils.updateLocalPathOfPlayListTable(mContext, mTransferItem.mFileId,
                                mTransferItem.mLocalPath);
                    }
                }
                notifyTransferTask();

                // The streams are closed only after all notifications and database updates. A
                // failed close is only logged.
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
