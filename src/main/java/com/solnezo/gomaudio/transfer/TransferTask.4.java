package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class TransferTask extends Thread {
    private static final String TAG = "TransferTask";
    private Context mContext;

    private HashMap<String, Thread> mHMTransferingThread;

    public static ArrayList<TransferItem> mTransferItems = new ArrayList<>();
    private TransferService.Callback mCallback;

    private int mTransferingThreadNumber;


    private class WebDAVDownloadThread extends Thread {
        private final String TAG = WebDAVDownloadThread.class.getSimpleName();

        private TransferItem mTransferItem;

        private boolean mInterruptFlag;

        @Override
        public void run() {
            byte[] buf = new byte[8192];
            AbstractHttpClient client = new DefaultHttpClient();
            HttpResponse response = null;
            BufferedInputStream is = null;
            FileOutputStream fos = null;
            File srcFile = null;

            String downloadFilePath = null;

            try {
                UsernamePasswordCredentials defaultcreds = null;

                // Credentials are taken from the "user:password@" part of the URL
                String rawAuthority = new URI(mTransferItem.mDownloadUrl).getRawAuthority();
                // The raw authority keeps its percent-escapes, so an encoded "@" or ":" in the
                // user name or password cannot break the split. Each part is decoded only
                // afterwards, e.g. "a%40b:p%3Aq@host" gives user "a@b" and password "p:q".
                // URLDecoder also turns "+" into a space.
                if (!TextUtils.isEmpty(rawAuthority) && rawAuthority.contains("@")) {
                    String id_password = rawAuthority.split("@")[0];
                    String userName = id_password.substring(0, id_password.indexOf(":"));
                    String password = id_password.substring(id_password.indexOf(":") + 1);
                    userName = URLDecoder.decode(userName, "UTF-8");
                    password = URLDecoder.decode(password, "UTF-8");
                    defaultcreds = new UsernamePasswordCredentials(userName, password);
                }

                // A URL with no user info makes getUserInfo return null. The substring call then
                // throws, and the catch marks the item failed (5).
                if (defaultcreds == null) {
                    String rawUserInfo = new URI(mTransferItem.mDownloadUrl).getUserInfo();
                    String userName = rawUserInfo.substring(0, rawUserInfo.indexOf(":"));
                    String password = rawUserInfo.substring(rawUserInfo.indexOf(":") + 1);

                    userName = URLDecoder.decode(userName, "UTF-8");
                    password = URLDecoder.decode(password, "UTF-8");

                    defaultcreds = new UsernamePasswordCredentials(userName, password);
                }

                downloadFilePath = GomCloudStore.getDownloadPath(mTransferItem.mType);

                File downloadDirectory = new File(TransferUtils.getTempDownloadDir(mContext));
                LogManager.d(TAG, "downloadDirectory exist:" + downloadDirectory.exists());
                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdirs();
                }

                srcFile = new File(TransferUtils.getTempDownloadDir(mContext), Utils.getValidFilename(mTransferItem.mFileNameWithExtension));

                LogManager.i(TAG, "srcFile exist:" + srcFile.exists());


                if (!srcFile.exists()) {
                    srcFile.createNewFile();

                } else {
                    if (srcFile.delete()) {
                        srcFile.createNewFile();
                    }
                }

                // The same credentials are offered for both Basic and Digest challenges from any
                // host, port or realm.
                client.getCredentialsProvider().setCredentials(new AuthScope(
                        AuthScope.ANY_HOST,
                        AuthScope.ANY_PORT,
                        AuthScope.ANY_REALM,
                        "Basic"), defaultcreds);

                client.getCredentialsProvider().setCredentials(new AuthScope(
                        AuthScope.ANY_HOST,
                        AuthScope.ANY_PORT,
                        AuthScope.ANY_REALM,
                        "Digest"), defaultcreds);


                HttpGet httpGet = new HttpGet();
                httpGet.setURI(new URI(mTransferItem.mDownloadUrl));
                //다운로드만받고 커넥션은 바로 끊는다.
                httpGet.addHeader("Connection","close");

                long totalFileSize = mTransferItem.mSize;
                // A size of 0 throws ArithmeticException here, and the catch marks the item failed
                // (5).
                int percent = (int) (0 / totalFileSize);
                long time = System.currentTimeMillis();

                LogManager.d(TAG, "run total filesize:" + totalFileSize);
                LogManager.d(TAG, "run length filesize :" + totalFileSize);
                LogManager.d(TAG, "run percent :" + percent);

                if (percent >= 100) {
                    LogManager.d(TAG, "run Download already");

                    // completed
                    mTransferItem.mState = 4;
                    mTransferItem.mLocalPath = srcFile.getAbsolutePath();
                } else {
                    response = client.execute(httpGet);
                    int statusCode = response.getStatusLine().getStatusCode();

                    // Only 200 and 206 count as success; any other status is failed (5).
                    if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                        // failed
                        mTransferItem.mState = 5;
                    } else {
                        is = new BufferedInputStream(response.getEntity().getContent());

                        long current = 0L;
                        int length = -1;

                        fos = new FileOutputStream(srcFile);
                        while (-1 != (length = is.read(buf))) {
                            // The flag is checked after a read but before the write, so the chunk
                            // just read is dropped. The loop then ends below 100% and the item
                            // becomes paused (3).
                            if (mInterruptFlag) {
                                break;
                            }
                            current += length;
                            fos.write(buf, 0, length);

                            long nowTime = System.currentTimeMillis();

                            // Progress is reported at most once a second, and once more on reaching 100%
                            if (nowTime - time > 1000 || (int) (current * 100 / totalFileSize) >= 100) {
                                // downloading
                                mTransferItem.mState = 2;
                                // This uses long arithmetic, so large files do not overflow int.
                                // For example, 2,500,000 of 5,000,000 bytes gives 50.
                                mTransferItem.mProgress = (int) (current * 100 / totalFileSize);
                                mTransferItem.mLocalPath = srcFile.getAbsolutePath();

                                sendBroadCast();
                                time = System.currentTimeMillis();

                                if (mCallback != null) {
                                    mCallback.onProgressChange(mTransferItem);
                                }
                            }
                            percent = (int) (100 * current / totalFileSize);
                        }

                        // Completion is judged by comparing the bytes received with mSize, not by
                        // end of stream. A body shorter than mSize ends as paused (3), not
                        // complete.
                        if (percent >= 100) {
                            mTransferItem.mState = 4;
                        } else {
                            // paused
                            mTransferItem.mState = 3;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTransferItem.mState = 5;
            } finally {
                if (mTransferItem.mState == 4) {
                    if (mTransferItem.mType == 4) {
                        mTransferItem.mLocalPath = downloadFilePath + File.separator + mTransferItem.mFileNameWithExtension;
                        if (Utils.ensureDir(downloadFilePath)) {
                            TransferUtils.moveFile(srcFile, new File(downloadFilePath, Utils.getValidFilename(mTransferItem.mFileNameWithExtension)));
                        }
                    }
                } else {
                    if (srcFile != null && srcFile.exists()) {
                        srcFile.delete();
                    }
                }

                if (mCallback != null) {
                    mCallback.onStateChange(mTransferItem);
                }

                Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
                // Setting the package keeps the broadcast inside this app.
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(intent);

                // Running threads are tracked by download URL, so the URL must be unique per
                // transfer.
                mTransferingThreadNumber--;
                mHMTransferingThread.remove(mTransferItem.mDownloadUrl);

                // Paused items stay in the list so that they can be resumed
                if(mTransferItem.mState != 3) {
                    int size = mTransferItems.size();

                    // Only the first item with a matching URL is removed. The break stops the loop
                    // right after the removal shifts the list.
                    for(int i=0; i<size; i++) {
                        TransferItem item = mTransferItems.get(i);

                        if(item != null && mTransferItem.mDownloadUrl.equals(item.mDownloadUrl)) {
                            mTransferItems.remove(item);
                            break;
                        }
                    }
                }

                // The state is stored before the local paths are written below.
                TransferUtils.updateTransferItem(mContext, mTransferItem, mTransferItem.mState);

                if (mTransferItem.mState == 4) {
                    // type 8: podcast
                    if (mTransferItem.mType == 8) {
                        TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
                    } else {
                        mTransferItem.mLocalPath = downloadFilePath + File.separator + mTransferItem.mFileNameWithExtension;
                        TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
                        TransferUtils.updateLocalPathOfPlayListTable(mContext, mTransferItem.mFileId, mTransferItem.mLocalPath);
                    }
                }

                notifyTransferTask();

                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
