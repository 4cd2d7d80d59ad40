/*
 * Runs as an unbound service that takes add and cancel requests through start intents and reacts
 * to completed transfers with toasts and media scans. An add request writes the item to the
 * transfer content provider, then appends it to TransferTask's shared list, requests a broadcast
 * and wakes the task. It updates the row found by URL for podcasts or by file id otherwise, or
 * inserts a new row. A cancel request removes the matching entry from that list under its lock and
 * forwards the cancel to TransferManager. onCreate registers the callback for state and progress
 * reports; onDestroy and onTaskRemoved cancel everything and stop the task.
 */
package com.solnezo.gomaudio.transfer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.transfer.db.TransferStore;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.SingleMediaScanner;

import java.io.File;

public class TransferService extends Service {

    private static final String TAG = TransferService.class.getSimpleName();
    private static final int ID_NOTIFICATON = 7778;

    /**
     * Toasts are posted through this main-looper handler so they are shown on the UI thread
     * whichever thread calls the callback.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Values stored in TransferItem.mTransferType; the cancel search and the toast logic branch on
     * them.
     */
    public interface TransferType {
        int TYPE_DOWNLOAD = 1;
        int TYPE_UPLOAD = 2;
    }

    /**
     * Values stored in TransferItem.mState; only FINISH leads to a toast or a media scan here.
     */
    public interface State {
        int WAIT = 1;
        int TRANSFERING = 2;
        int CANCEL = 3;
        int FINISH = 4;
        int FAIL = 5;
    }

    public interface BroadcastActions {
        //SUPPRESS CHECKSTYLE

        String TRANSFER_STATE_CHANGE = "com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE";
        String TRANSFER_PROGRESS_CHANGE = "com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE";
    }

    /**
     * Intent actions handled by onStartCommand; any other action is ignored.
     */
    public interface ServiceActions {
        //SUPPRESS CHECKSTYLE

        String ADD_TRANSFER_ITEM = "com.solnezo.gomaudio.transfer.service.action.ADD_TRANSFER_ITEM";
        String CANCEL_TRANSFER_ITEM = "com.solnezo.gomaudio.transfer.service.action.CANCEL_TRANSFER_ITEM";
    }

    /**
     * Extra keys; onStartCommand reads only TRANSFER_ITEM.
     */
    public interface ExtraNames {
        //SUPPRESS CHECKSTYLE

        String TRANSFER_ITEM = "com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM";
        String TRANSFER_ITEMS = "com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS";
    }

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private NotificationCompat.Builder mBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogManager.v(TAG, "onCreate TransferService ");
        super.onCreate();
        // Getting the manager here also starts the TransferTask, and the listener set here is how
        // state and progress reports reach mCallback.
        TransferManager.getInstance(this).setOnCallBackListener(mCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an empty action skips both handlers and goes straight to the default
        // return.
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (ServiceActions.ADD_TRANSFER_ITEM.equals(action)) {
                    // The extra must be present, since serviceActionAddTransferItem reads
                    // item.mType at once.
                    serviceActionAddTransferItem((TransferItem) intent.getParcelableExtra(ExtraNames.TRANSFER_ITEM));

                } else if (ServiceActions.CANCEL_TRANSFER_ITEM.equals(action)) {
                    serviceActionCancelTransferItem((TransferItem) intent.getParcelableExtra(ExtraNames.TRANSFER_ITEM));
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        LogManager.e(TAG, "onDestroy TransferService ");
        // Cancels every transfer before stopping the task. stopTransferTask also drops the manager
        // instance, so a later start builds a fresh task.
        TransferUtils.cancelAll(this);
        TransferManager.getInstance(this).stopTransferTask();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        LogManager.e(TAG, "onTaskRemoved TransferService ");
        // Same teardown as onDestroy, run when the app's task is removed.
        TransferUtils.cancelAll(this);
        TransferManager.getInstance(this).stopTransferTask();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * 파일 추가 요청
     */
	private void serviceActionAddTransferItem(TransferItem item) {
        ContentResolver resolver = getContentResolver();
        String selection = null;
        String[] args = null;
        // Podcast items are matched by download URL and every other type by file id, so re-adding
        // an item with the same key reuses its row.
        if(item.mType == TransferItem.ItemType.TYPE_PODCAST){
            args = new String[]{item.mDownloadUrl};
            selection = "url = ? ";
        } else {
            if (item.mType == TransferItem.ItemType.TYPE_DROPBOX) {
                args = new String[]{item.mFileId};
                selection = "file_id = ? ";
            } else if (item.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE) {
                args = new String[]{item.mFileId};
                selection = "file_id = ? ";
            } else if (item.mType == TransferItem.ItemType.TYPE_ONEDRIVE) {
                args = new String[]{item.mFileId};
                selection = "file_id = ? ";
            } else if (item.mType == TransferItem.ItemType.TYPE_WEBDAV) {
                args = new String[]{item.mFileId};
                selection = "file_id = ? ";
            } else {
                args = new String[]{item.mFileId};
                selection = "file_id = ? ";
            }
        }

        ContentValues values = new ContentValues();

        // db insert
        int id = 0;
        long lastInsertId = 0L;
        // The null projection returns every column, of which only _id is read.
        Cursor c = resolver.query(TransferStore.Transfer.CONTENT_URI, null, selection, args, null);
        if(c != null){
            // For an existing row only url, state and date are refreshed. The update reuses the
            // selection, so every matching row changes, not only the one whose _id was read.
            if (c.getCount() > 0) {
                c.moveToFirst();
                id = c.getInt(c.getColumnIndex("_id"));
                LogManager.i(TAG, "serviceActionAddTransferItem update:" + id + ":" + c.getCount());
                c.close();
                // Taking the existing row's _id lets a re-added item still wake the task when that
                // id is above 0.
                lastInsertId = id;
                values.put("url", item.mDownloadUrl);
                values.put("state", item.mState);
                values.put("date", item.mDate);
                resolver.update(TransferStore.Transfer.CONTENT_URI, values, selection, args);
            } else {
                // A new row gets all fourteen fields under the column names that the TransferItem
                // Cursor constructor reads back.
                values.put("type", item.mType);
                values.put("type_transfer", item.mTransferType);
                values.put("name", item.mFileNameWithExtension);
                values.put("url", item.mDownloadUrl);
                values.put("state", item.mState);
                values.put("progress", item.mProgress);
                values.put("local_path", item.mLocalPath);
                values.put("date", item.mDate);
                values.put("size", item.mSize);
                values.put("thumbnail_url", item.mThumbnailUrl);
                values.put("file_id", item.mFileId);
                values.put("remote_folder_path", item.mRemoteFolderPath);
                values.put("channel_name", item.mChannelName);
                values.put("episode_id", item.mEpisodeId);
                
                c.close();
                
                LogManager.i(TAG, "serviceActionAddTransferItem insert");
                Uri insertUri = resolver.insert(TransferStore.Transfer.CONTENT_URI, values);
                // The new id is parsed from the returned Uri's last path segment, so a Uri ending
                // in /12 gives 12. A null Uri leaves 0, and a non-numeric segment throws
                // NumberFormatException.
                lastInsertId = (insertUri != null)? Long.valueOf(insertUri.getLastPathSegment()) : 0; 
            }
        }        

        // 목록에 삽입
        synchronized (TransferTask.mTransferItems) {
            TransferTask.mTransferItems.add(item);
        }
        TransferUtils.requestTransferBroadCast(this);
        if (lastInsertId > 0) {
            TransferManager.getInstance(this).notifyTransferTask();

        }
    }

    /**
     * 파일 취소 요청
     */
    private void serviceActionCancelTransferItem(TransferItem item) {
        // 목록에서 삭제
        synchronized (TransferTask.mTransferItems) {
            final int _size = TransferTask.mTransferItems.size();
            for (int i = 0; i < _size; i++) {
                TransferItem curItem = TransferTask.mTransferItems.get(i);
                if (curItem != null) {
                    if (curItem.mTransferType == TransferService.TransferType.TYPE_DOWNLOAD) {
                        if (curItem.mDownloadUrl.equals(item.mDownloadUrl)) {
                            TransferTask.mTransferItems.remove(curItem);
                            break;
                        }
                    } else if (curItem.mTransferType == TransferService.TransferType.TYPE_UPLOAD) {
                        if (curItem.mFileId.equals(item.mFileId)) {
                            TransferTask.mTransferItems.remove(curItem);
                            break;
                        }
                    }
                }
            }
        }
        // The cancel is forwarded whether or not a list entry matched.
        TransferManager.getInstance(this).cancelTransferItem(item);
    }

    /**
     * Only a finished, non-podcast item with a non-empty local path is handed to
     * SingleMediaScanner, together with a client whose callbacks only log.
     */
    private void executeMediaScan(TransferItem item) {
        if (item.mState == State.FINISH) {
            if (item.mType != TransferItem.ItemType.TYPE_PODCAST) {
                if (!TextUtils.isEmpty(item.mLocalPath)) {
                    File file = new File(item.mLocalPath);
                    new SingleMediaScanner(TransferService.this, file, new MediaScannerConnection.MediaScannerConnectionClient() {

                        @Override
                        public void onMediaScannerConnected() {
                            LogManager.d(TAG, "onMediaScannerConnected");
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            LogManager.d(TAG, "onScanCompleted path:" + path + " uri:" + uri);
                        }
                    });
                }
            }
        }
    }

    /**
     * Registered with the task through TransferManager in onCreate. Its methods receive the item
     * whose fields the task has updated.
     */
    private Callback mCallback = new Callback() {

        @Override
        public void onStateChange(final TransferItem transferItem) {
            LogManager.d(TAG, "onStateChange mFileNameWithExtension:" + transferItem.mFileNameWithExtension + " mProgress:" + transferItem.mProgress + " mState:" + transferItem.mState);

            // Non-podcast downloads reach executeMediaScan on every state change, and that method
            // ignores any state but FINISH.
            if (transferItem.mTransferType == TransferType.TYPE_DOWNLOAD) {
                if(transferItem.mType != TransferItem.ItemType.TYPE_PODCAST) {
                    executeMediaScan(transferItem);
                }
            }

            if (transferItem.mState == State.FINISH) {

                // The download toast is formatted with the file name. Upload toasts use mLocalPath
                // and exist only for Dropbox, Google Drive and OneDrive.
                if(transferItem.mTransferType == TransferType.TYPE_DOWNLOAD) {
                    if (mHandler != null) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String msg = String.format(TransferService.this.getResources().getString(R.string.gompod_dialog_episode_download_complete), transferItem.mFileNameWithExtension);
                                Toast.makeText(TransferService.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else if(transferItem.mTransferType == TransferType.TYPE_UPLOAD) {
                    String msg = null;

                    // Any other upload type leaves msg null, so the isEmpty check below shows no
                    // toast.
                    if (transferItem.mType == TransferItem.ItemType.TYPE_DROPBOX) {
                        msg = String.format(TransferService.this.getResources().getString(R.string.dropbox_toast_upload_complete), transferItem.mLocalPath);
                    } else if (transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE) {
                        msg = String.format(TransferService.this.getResources().getString(R.string.googledrive_toast_upload_complete), transferItem.mLocalPath);
                    } else if (transferItem.mType == TransferItem.ItemType.TYPE_ONEDRIVE) {
                        msg = String.format(TransferService.this.getResources().getString(R.string.onedrive_toast_upload_complete), transferItem.mLocalPath);
                    }


                    if(!TextUtils.isEmpty(msg)){
                        if(mHandler != null) {
                            final String finalToastMsg = msg;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TransferService.this, finalToastMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }

        }

        @Override
        public void onProgressChange(TransferItem transferItem) {
            LogManager.i(TAG, "onProgressChange mFileNameWithExtension:" + transferItem.mFileNameWithExtension + " mProgress:" + transferItem.mProgress + " mState:" + transferItem.mState);
        }
    };

    /**
     * Implemented by mCallback and handed to the task through
     * TransferManager.setOnCallBackListener.
     */
    public interface Callback {

        public void onStateChange(TransferItem item);

        public void onProgressChange(TransferItem item);
    }

    private void updateNotification(TransferItem item) {
    }

}
