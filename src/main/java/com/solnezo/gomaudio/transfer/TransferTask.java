package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Polls the database for items waiting to start and starts one worker thread per item, up to
 * MAX_THREAD_NUMBER at a time. When nothing is pending or no slot is free, it blocks until
 * notifyTransferTask is called.
 */
public class TransferTask extends Thread{
	private static final String TAG = TransferTask.class.getSimpleName();
	public static ArrayList<TransferItem> mTransferItems = new ArrayList<TransferItem>();
	private TransferService.Callback mCallback;
	private Context mContext;
	private boolean mStopFlag;
	private int mTransferingThreadNumber =0;
	private final int MAX_THREAD_NUMBER =1; 
	
	/**
	 * Running workers are keyed by download URL for downloads and by file id for uploads. While a
	 * key is present, isRunning keeps a second item with the same key from being started.
	 */
	private HashMap<String,Thread> mHMTransferingThread = new HashMap<String,Thread>();
	
	public TransferTask(Context context){
		mContext = context;

	}
	
	@Override
	public void run() {
		// Each pass runs a new query, so items queued or finished while the loop was waiting are
		// picked up after the wake-up.
		while(!mStopFlag){ 
			// items in state 1 are the ones still to be started
			Cursor c = TransferUtils.getTransferItemByType(mContext, 1);
			
			if(c!= null ){
				if(c.getCount() > 0){
					if(isAvailableMaxThread()){
						c.moveToFirst();
						do{
							TransferItem transferItem = new TransferItem(c);
							
							// transfer type 1: download, 2: upload
							if(transferItem.mTransferType == 1){
								if(!isRunning(transferItem.mDownloadUrl)){
									// repository type 6: Google Drive, 4: WebDAV, 5: FTP
									if(transferItem.mType == 6){
										new GDDownloadThread(transferItem).start();
									}else if(transferItem.mType == 4){
										new WebDAVDownloadThread(transferItem).start();
									}else if(transferItem.mType == 5){
										new FTPDownloadThread(transferItem).start();
									}else{
										new DownloadThread(transferItem).start();	
									}
									Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
									// setPackage limits delivery to receivers in this app.
									intent.setPackage(mContext.getPackageName());
									intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
									mContext.sendBroadcast(intent);
								}
							}else if(transferItem.mTransferType == 2){
								if(!isRunning(transferItem.mFileId)){
									// repository type 3: Dropbox, 6: Google Drive
									if(transferItem.mType == 3){
										new DropboxUploadThread(transferItem).start();
									}else if(transferItem.mType == 6){
										new GoogleDriveUploadThread(transferItem).start();
									}
									
									Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
									intent.setPackage(mContext.getPackageName());
									intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
									mContext.sendBroadcast(intent);
								}
							}
						}while(c.moveToNext() && isAvailableMaxThread());
					}else{
						waitTransferTask();
					}
				}else{
					waitTransferTask();
				}
				 
				// A new cursor is opened on every pass, so it has to be closed on every pass.
				if(!c.isClosed()){
					c.close();
				}
			}else{
				waitTransferTask();
			}
		}
	}
	
	/**
	 * An interrupt is only logged. The method then returns and the loop queries again, just as
	 * after a notify.
	 */
	private void waitTransferTask(){
		try {
			synchronized(this){
				this.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wakes the loop blocked in waitTransferTask. It must be called after a new item is queued, or
	 * that item waits until some other wake-up.
	 */
	public void notifyTransferTask(){
		synchronized(this){
			this.notifyAll();
		}
	}

	/**
	 * Sets the loop's stop flag, then flags every worker whose item is in progress (state 2).
	 * Workers are only flagged, not interrupted, so each stops when it next checks its flag.
	 */
	public void stopTransferTask() {
		mStopFlag = true;
		
		// items in state 2 are the ones in progress
		Cursor c = TransferUtils.getTransferItemByType(mContext, 2);
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					int transferType = c.getInt(c.getColumnIndex("type_transfer"));
					String downloadUrl = c.getString(c.getColumnIndex("url"));
					String fileId = c.getString(c.getColumnIndex("file_id"));
					if (transferType == 1) {
						if (isRunning(downloadUrl)) {
							// The map holds plain Thread values, so each worker class has to be
							// matched and cast before interruptThread can be called.
							if(mHMTransferingThread.get(downloadUrl) instanceof DownloadThread){
								((DownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
							}else if(mHMTransferingThread.get(downloadUrl) instanceof GDDownloadThread){
								((GDDownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
							}else if(mHMTransferingThread.get(downloadUrl) instanceof WebDAVDownloadThread){
								((WebDAVDownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
							}else if(mHMTransferingThread.get(downloadUrl) instanceof FTPDownloadThread){
								((FTPDownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
							}	
						} 
					} else if (transferType == 2) {
						if(isRunning(fileId)){
							if(mHMTransferingThread.get(fileId) instanceof DropboxUploadThread){
								((DropboxUploadThread)mHMTransferingThread.get(fileId)).interruptThread();
							}else if(mHMTransferingThread.get(fileId) instanceof GoogleDriveUploadThread){
								((GoogleDriveUploadThread)mHMTransferingThread.get(fileId)).interruptThread();
							}
						}
					}
				} while (c.moveToNext());
			}
			c.close();
		}
	}
	
	/**
	 * The cancelled state is written to the database before the worker is flagged. Items that are
	 * not running are only marked and announced.
	 */
	public void cancelTransferItem(TransferItem transferItem){
		// state 3: cancelled
		TransferUtils.updateTransferItem(mContext, transferItem, 3);
		
		int transferType = transferItem.mTransferType;
		String downloadUrl = transferItem.mDownloadUrl;
		String fileId = transferItem.mFileId;
		
		if (transferType == 1) {
			if (isRunning(downloadUrl)) {
				if(mHMTransferingThread.get(downloadUrl) instanceof DownloadThread){
					((DownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
				}else if(mHMTransferingThread.get(downloadUrl) instanceof GDDownloadThread){
					((GDDownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
				}else if(mHMTransferingThread.get(downloadUrl) instanceof WebDAVDownloadThread){
					((WebDAVDownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
				}else if(mHMTransferingThread.get(downloadUrl) instanceof FTPDownloadThread){
					((FTPDownloadThread)mHMTransferingThread.get(downloadUrl)).interruptThread();
				}	
			} 
		} else if (transferType == 2) {
			if(isRunning(fileId)){
				if(mHMTransferingThread.get(fileId) instanceof DropboxUploadThread){
					((DropboxUploadThread)mHMTransferingThread.get(fileId)).interruptThread();
				}else if(mHMTransferingThread.get(fileId) instanceof GoogleDriveUploadThread){
					((GoogleDriveUploadThread)mHMTransferingThread.get(fileId)).interruptThread();
				}
			}
		}
		
		Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
		intent.setPackage(mContext.getPackageName());
		// State 3 is set before the item is attached, so listeners receive it as cancelled.
		transferItem.mState = 3;
		intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
		mContext.sendBroadcast(intent);
	}
	
	public boolean isRunning(String key){
		if(mHMTransferingThread.containsKey(key)){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isAvailableMaxThread(){
		if(mTransferingThreadNumber < MAX_THREAD_NUMBER){
			return true;
		}else{
			return false;
		}
	}
	
	public void setOnCallBackListener(TransferService.Callback callback){
		this.mCallback = callback;
	}
	
	/**
	 * Sends the whole in-memory list first, then asks each running worker to send its own
	 * progress.
	 */
	public void requestTransferBroadcast() {
		Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
		intent.setPackage(mContext.getPackageName());
		intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
		mContext.sendBroadcast(intent);

		Cursor c = TransferUtils.getTransferItemByType(mContext, 2);
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					int transferType = c.getInt(c.getColumnIndex("type_transfer"));
					String downloadUrl = c.getString(c.getColumnIndex("url"));
					String fileId = c.getString(c.getColumnIndex("file_id"));
					if (transferType == 1) {
						if (isRunning(downloadUrl)) {
							if(mHMTransferingThread.get(downloadUrl) instanceof DownloadThread){
								((DownloadThread)mHMTransferingThread.get(downloadUrl)).sendBroadCast();
							}else if(mHMTransferingThread.get(downloadUrl) instanceof GDDownloadThread){
								((GDDownloadThread)mHMTransferingThread.get(downloadUrl)).sendBroadCast();
							}else if(mHMTransferingThread.get(downloadUrl) instanceof WebDAVDownloadThread){
								((WebDAVDownloadThread)mHMTransferingThread.get(downloadUrl)).sendBroadCast();
							}else if(mHMTransferingThread.get(downloadUrl) instanceof FTPDownloadThread){
								((FTPDownloadThread)mHMTransferingThread.get(downloadUrl)).sendBroadCast();
							}
						}
					} else if (transferType == 2) {
						if(isRunning(fileId)){
							if(mHMTransferingThread.get(fileId) instanceof DropboxUploadThread){
								((DropboxUploadThread)mHMTransferingThread.get(fileId)).sendBroadCast();
							}else if(mHMTransferingThread.get(fileId) instanceof GoogleDriveUploadThread){
								((GoogleDriveUploadThread)mHMTransferingThread.get(fileId)).sendBroadCast();
							}
						}
					}
				} while (c.moveToNext());
			}
			c.close();
		}
	}
	
	private class GDDownloadThread extends Thread{
		private final String TAG = GDDownloadThread.class.getSimpleName();
		private final static int TIMEOUT 					= 5000;
		private final static int BYTES_BUFFER_SIZE 	= 8*1024;
		private boolean mInterruptFlag;
		
		private TransferItem mTransferItem;
		public GDDownloadThread(TransferItem transferItem){
			mTransferItem = transferItem;
			mTransferingThreadNumber++;
			mHMTransferingThread.put(mTransferItem.mDownloadUrl, GDDownloadThread.this);
			TransferUtils.updateTransferItem(mContext, transferItem, 2);
			ArrayList<TransferItem> transferItems = mTransferItems;
			int size = transferItems.size();
			// Only the first in-memory entry with a matching URL is marked, and null entries are
			// skipped.
			for(int i=0; i<size; i++){
				TransferItem tempItem = transferItems.get(i);
				if(tempItem != null){
					if(mTransferItem.mDownloadUrl.equals(tempItem.mDownloadUrl)){
						tempItem.mState = 2;
						break;
					}	
				}
			}
			
		}
		
		/**
		 * Sets a flag only; the thread itself is not interrupted.
		 */
		public void interruptThread(){
			mInterruptFlag = true;
		}
		
		public void sendBroadCast(){
			Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
			intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
			mContext.sendBroadcast(intent);
		}
		
	}

}
