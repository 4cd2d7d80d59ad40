/*
 * Lazily creates one shared manager that starts a TransferTask on first use and forwards notify,
 * cancel, callback and broadcast requests to it. Each forwarded call does nothing once the task
 * reference is null. stopTransferTask clears both the task and the shared instance, so the next
 * getInstance builds a new manager and starts a new task.
 */
package com.solnezo.gomaudio.transfer;

import android.content.Context;

public class TransferManager {
    private static String TAG = TransferManager.class.getSimpleName();

    private static TransferManager mInstance = null;

    private TransferTask mTransferTask;

    private TransferManager(Context context) {
        startTransferTask(context);
    }

    public static TransferManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TransferManager(context);
        }
        return mInstance;
    }

    /**
     * The null check starts a task only when none is held.
     */
    private void startTransferTask(Context context) {
        if (mTransferTask == null) {
            mTransferTask = new TransferTask(context);
            mTransferTask.start();
        }
    }

    public void notifyTransferTask() {
        if (mTransferTask != null) {
            mTransferTask.notifyTransferTask();
        }
    }

    public void stopTransferTask() {
        if (mTransferTask != null) {
            mTransferTask.stopTransferTask();
            mTransferTask = null;
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public void cancelTransferItem(TransferItem item) {
        if (mTransferTask != null) {
            mTransferTask.cancelTransferItem(item);
        }
    }

    public void setOnCallBackListener(TransferService.Callback callback) {
        if (mTransferTask != null) {
            mTransferTask.setOnCallBackListener(callback);
        }
    }

    public void requestTransferBroadcast() {
        if (mTransferTask != null) {
            mTransferTask.requestTransferBroadcast();
        }

    }
}
