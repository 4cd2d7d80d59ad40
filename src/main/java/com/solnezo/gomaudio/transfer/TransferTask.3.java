package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.HashMap;

public class TransferTask extends Thread{

    private Context mContext;
    private HashMap<String, Thread> mHMTransferingThread;
    private int mTransferingThreadNumber = 0;

    public static ArrayList<TransferItem> mTransferItems = new ArrayList<TransferItem>();
    private class WebDAVDownloadThread extends Thread {

        private final String TAG = WebDAVDownloadThread.class.getSimpleName();
        private TransferItem mTransferItem;
        private boolean mInterruptFlag;
        private static final int BYTES_BUFFER_SIZE = 1024*8;
        private static final int TIMEOUT = 5000;

        public WebDAVDownloadThread(final TransferItem item) {
            mTransferItem = item;

            // 생성될 때 실행 중인 스레드로 등록한다.
            mTransferingThreadNumber++;
            // The map is keyed by download URL, so a second thread for the same URL replaces the
            // earlier entry while the counter still rises.
            mHMTransferingThread.put(mTransferItem.mDownloadUrl, this);

            // DB와 전송 목록의 상태를 실행 중(2)으로 바꾼다.
            TransferUtils.updateTransferItem(mContext, mTransferItem, 2);

            final ArrayList<TransferItem> arItem = mTransferItems;
            int length = arItem.size();
            // Only the first item with a matching URL is set to 2; null entries are skipped.
            for (int i = 0; i < length; i++) {
                final TransferItem handleItem = arItem.get(i);
                if (handleItem != null && mTransferItem.mDownloadUrl.equals(handleItem.mDownloadUrl)) {
                    handleItem.mState = 2;
                    return;
                }
            }
        }

        /**
         * This only sets a flag and does not call Thread.interrupt, so a blocked read is not
         * woken.
         */
        public void interruptThread() {
            mInterruptFlag = true;
        }

        public void sendBroadCast() {
            Intent broadCast = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            // The package restriction keeps this broadcast inside the app.
            broadCast.setPackage(mContext.getPackageName());
            broadCast.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
            broadCast.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
            mContext.sendBroadcast(broadCast);
        }

    }

    private class GDDownloadThread extends Thread {

        /**
         * The unchecked cast lets any Throwable, checked or not, be thrown without being declared.
         * The RuntimeException return type lets callers write "throw rethrow$(t)".
         */
        private <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
            throw (T)t;
        }

    }

}
