/*
 * Runs one polling loop that starts a worker thread for each waiting transfer row (state 1) and
 * picks the worker by direction (1 download, 2 upload) and repository type. Each worker's
 * constructor claims a slot in a shared counter and registers itself in a map, keyed by the
 * download URL or the upload file id. The loop starts new work only while the counter is below the
 * limit. Workers stream data, put state and progress on the shared item and broadcast them; in
 * their finally blocks they free the slot, drop finished or failed items from the static list,
 * write the final state to the database and wake the loop with notifyTransferTask. States are 1
 * waiting, 2 transferring, 3 stopped, 4 finished, 5 failed; stopping or cancelling only sets a
 * worker's flag, which the worker checks between reads or chunks.
 */
package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CommitInfo;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.UploadSessionCursor;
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
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2ClientFactory;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.microsoft.live.LiveConnectClient;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Started once as a thread of its own; stopTransferTask sets the flag that ends its loop after the
 * current pass.
 */
public class TransferTask extends Thread{
	private static final String TAG = TransferTask.class.getSimpleName();
	// The service and the workers share this list: each change, walk or broadcast of it holds its
	// lock, and the slot count changes under the same lock.
	public static ArrayList<TransferItem> mTransferItems = new ArrayList<TransferItem>();
	/**
	 * Set through setOnCallBackListener; every worker checks it for null before calling
	 * onProgressChange or onStateChange, so transfers run without a listener.
	 */
	private TransferService.Callback mCallback;
	private Context mContext;
	/**
	 * Written only by stopTransferTask and read at the top of each loop pass, so a pass already
	 * under way finishes before the loop ends.
	 */
	private boolean mStopFlag;
	// Set by notifyTransferTask and cleared by the wait it ends, so a wake-up that comes between the
	// loop's query and its wait is not lost.
	private boolean mWakeUpPending;
	/**
	 * Raised in each worker constructor, which runs on the loop thread inside the lock on
	 * mTransferItems. Lowered in each worker's finally block under the same lock, so starting and
	 * freeing a slot never interleave.
	 */
	private int mTransferingThreadNumber =0;
	/**
	 * With a limit of 1, items transfer one at a time: once one worker starts, the do-while ends
	 * and later passes wait until that worker's finally calls notifyTransferTask.
	 */
	private final int MAX_THREAD_NUMBER =1; 
	
	/**
	 * Maps a download URL or upload file id to its live worker from construction until the
	 * worker's finally removes it. Stop, cancel and progress requests look the worker up here and
	 * cast it back by class.
	 */
	private Map<String,Thread> mHMTransferingThread = Collections.synchronizedMap(new HashMap<String,Thread>());
	
	/**
	 * Only stores the context; the callback is attached separately and the thread is started by
	 * the caller.
	 */
	public TransferTask(Context context){
		mContext = context;

	}
	
	@Override
	public void run() {
		// A pass that starts a worker loops straight back into a new query. Because the
		// constructor already moved that row to state 2, the next query does not return it; that
		// pass then finds either no waiting rows or no free slot and waits.
		while(!mStopFlag){ 
			// items in state 1 are the ones still to be started
			Cursor c = TransferUtils.getTransferItemByState(mContext, 1);
			
			if(c!= null ){
				if(c.getCount() > 0){
					// With no free slot the pass waits; a finishing worker frees the slot and
					// notifies, and the next pass queries again.
					if(isAvailableMaxThread()){
						// Taken around the constructors because they raise the counter and edit
						// the shared list, which workers' finally blocks change under this same
						// lock.
						synchronized (mTransferItems) {
							c.moveToFirst();
							do{
								// Built from the cursor's current row, so it is a fresh object,
								// separate from any entry in mTransferItems.
								TransferItem transferItem = new TransferItem(c);
							
								// transfer type 1: download, 2: upload
								if(transferItem.mTransferType == 1){
									// Skips rows whose worker is still registered, so one URL
									// never gets two download threads at once.
									if(!isRunning(transferItem.mDownloadUrl)){
										// repository type 6: Google Drive, 4: WebDAV, 5: FTP
										if(transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE){
											new GDDownloadThread(transferItem).start();
										}else if(transferItem.mType == TransferItem.ItemType.TYPE_WEBDAV){
											new WebDAVDownloadThread(transferItem).start();
										}else if(transferItem.mType == TransferItem.ItemType.TYPE_FTP){
											new FTPDownloadThread(transferItem).start();
										}else{
											// Every other repository type, podcasts included, goes
											// through the plain HTTP worker, which also picks the
											// podcast folder itself.
											new DownloadThread(transferItem).start();	
										}
										// Sent right after the worker starts, carrying the item as
										// read from the row, so listeners learn that this item has
										// begun.
										Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
										intent.setPackage(mContext.getPackageName());
										intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
										mContext.sendBroadcast(intent);
									}
								}else if(transferItem.mTransferType == 2){
									if(!isRunning(transferItem.mFileId)){
										// repository type 3: Dropbox, 6: Google Drive
										if(transferItem.mType == TransferItem.ItemType.TYPE_DROPBOX){
											// For repository types other than the three checked
											// here, no worker starts and no slot is taken; the
											// broadcast below is still sent.
											new DropboxUploadThread(transferItem).start();
										}else if(transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE){
											new GoogleDriveUploadThread(transferItem).start();
										}else if(transferItem.mType == TransferItem.ItemType.TYPE_ONEDRIVE){
											new OneDriveUploadThread(transferItem).start();
										}
									
										Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
										intent.setPackage(mContext.getPackageName());
										intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
										mContext.sendBroadcast(intent);
									}
								}
							}while(c.moveToNext() && isAvailableMaxThread());
						}
					}else{
						waitTransferTask();
					}
				}else{
					waitTransferTask();
				}
				 
				// The cursor is closed whichever branch ran above, so each pass opens and releases
				// exactly one.
				if(!c.isClosed()){
					c.close();
				}
			}else{
				// A null cursor also leads to a wait, so the loop does not spin; only a notify
				// starts the next query.
				waitTransferTask();
			}
		}
	}
	
	/**
	 * Returns at once if a wake-up came after the last wait; otherwise it blocks until
	 * notifyTransferTask. An interrupt is printed and treated like a wake-up, and a spurious
	 * wake-up costs only one extra query.
	 */
	private void waitTransferTask(){
		try {
			synchronized(this){
				if (!mWakeUpPending) {
					this.wait();
				}
				// Clearing the flag here merges several notifications that arrive between two
				// waits into one, so the next wait blocks again.
				mWakeUpPending = false;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called by every worker at the end of its finally block and by stopTransferTask. The flag is
	 * set under the same monitor as the wait, so a notify that lands between the query and the
	 * wait is not lost.
	 */
	public void notifyTransferTask(){
		synchronized(this){
			mWakeUpPending = true;
			this.notifyAll();
		}
	}

	/**
	 * Only asks workers to stop. Each worker ends at its next flag check and then runs its own
	 * finally, which frees the slot, writes the state and deletes any temporary file.
	 */
	public void stopTransferTask() {
		mStopFlag = true;
		// Wakes the loop if it waits, so it sees the flag and ends.
		notifyTransferTask();
		
		// items in state 2 are the ones in progress
		Cursor c = TransferUtils.getTransferItemByState(mContext, 2);
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					// Columns are looked up by name: type_transfer for direction, url for the
					// download key, file_id for the upload key.
					int transferType = c.getInt(c.getColumnIndex("type_transfer"));
					String downloadUrl = c.getString(c.getColumnIndex("url"));
					String fileId = c.getString(c.getColumnIndex("file_id"));
					if (transferType == 1) {
						// Rows in state 2 with no worker registered in this process are skipped,
						// because nothing is running for them.
						if (isRunning(downloadUrl)) {
							// The worker classes share no common type with interruptThread, so
							// each class needs its own instanceof test and cast.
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
							}else if(mHMTransferingThread.get(fileId) instanceof OneDriveUploadThread){
								((OneDriveUploadThread)mHMTransferingThread.get(fileId)).interruptThread();
							}
						}
					}
				} while (c.moveToNext());
			}
			c.close();
		}
	}
	
	/**
	 * Marks the row cancelled first, then flags the worker. A download worker then breaks out of
	 * its read loop, finds its percent below 100, sets state 3, keeps the item in the list and
	 * deletes its temporary file; its finally then writes that state over this one.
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
				}else if(mHMTransferingThread.get(fileId) instanceof OneDriveUploadThread){
					((OneDriveUploadThread)mHMTransferingThread.get(fileId)).interruptThread();
				}
			}
		}
		
		Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
		intent.setPackage(mContext.getPackageName());
		// Set on the caller's object before it is put into the broadcast, so listeners see the
		// cancelled state even before the worker has stopped.
		transferItem.mState = 3;
		intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * True from a worker's constructor until its finally removes it. A key from a finished or
	 * never-started item returns false.
	 */
	public boolean isRunning(String key){
		if(mHMTransferingThread.containsKey(key)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Compares the counter with the limit; at the limit of 1, any running worker makes this false.
	 */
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
	 * Sends the whole list once, then has each running worker send its own progress broadcast,
	 * which also carries the list, so a new listener gets both the list and the current item.
	 */
	public void requestTransferBroadcast() {
		Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
		intent.setPackage(mContext.getPackageName());
		// The list goes into the intent by reference and is flattened when the broadcast is sent,
		// so only the send needs the lock against workers editing the list.
		intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
		synchronized (mTransferItems) {
			mContext.sendBroadcast(intent);
		}

		Cursor c = TransferUtils.getTransferItemByState(mContext, 2);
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
							}else if(mHMTransferingThread.get(fileId) instanceof OneDriveUploadThread){
								((OneDriveUploadThread)mHMTransferingThread.get(fileId)).sendBroadCast();
							}
						}
					}
				} while (c.moveToNext());
			}
			c.close();
		}
	}
	
	/**
	 * Downloads a Google Drive file by its id through the Drive API into the temporary folder,
	 * then moves it into the repository's download folder once it is complete.
	 */
	private class GDDownloadThread extends Thread{
		private final String TAG = GDDownloadThread.class.getSimpleName();
		private final static int TIMEOUT 					= 5000;
		private final static int BYTES_BUFFER_SIZE 	= 8*1024;
		private boolean mInterruptFlag;
		
		private TransferItem mTransferItem;
		/**
		 * Runs on the loop thread under the list lock: claims the slot, registers under the URL,
		 * and marks both the row and the first list entry with the same URL as transferring.
		 */
		public GDDownloadThread(TransferItem transferItem){
			mTransferItem = transferItem;
			mTransferingThreadNumber++;
			mHMTransferingThread.put(mTransferItem.mDownloadUrl, GDDownloadThread.this);
			TransferUtils.updateTransferItem(mContext, transferItem, 2);
			ArrayList<TransferItem> transferItems = mTransferItems;
			int size = transferItems.size();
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
		 * Read in the read-loop condition, so the download ends at the next buffer and the state
		 * becomes 3.
		 */
		public void interruptThread(){
			mInterruptFlag = true;
		}
		
		/**
		 * Carries both this item and the whole list; the send happens under the lock so the list
		 * is not changed while it is being flattened.
		 */
		public void sendBroadCast(){
			Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
			intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
			synchronized (mTransferItems) {
				mContext.sendBroadcast(intent);
			}
		}
		

        @Override
        public void run() {
            int length, percent = 0;
            File srcFile = null;
            BufferedInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            String dstDir = null;
            try {
                // Final folder for the finished file; the data is first written to the temporary
                // folder and moved only when the state reaches 4.
                dstDir = GomCloudStore.getDownloadPath(mTransferItem.mType);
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
                    // If the old temporary file cannot be deleted, it is kept, and the
                    // FileOutputStream opened below truncates it anyway.
                    if (srcFile.delete()) {
                        srcFile.createNewFile();
                    }
                } else {
                    srcFile.createNewFile();
                }

                String gdAccount = GomAudioPreferences.getGDAccount(mContext);
                LogManager.d(TAG, "run gdAccount:" + gdAccount);
                // Returning here still runs finally: with state 5 the temporary file is deleted,
                // the failure is broadcast and the slot is freed.
                if (TextUtils.isEmpty(gdAccount)) {
                    mTransferItem.mState = 5; // 실패
                    return;
                }

                // The credential uses the stored account with the full Drive scope; the Drive
                // client built next sends its requests with that credential.
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mContext,
                        Collections.singleton("https://www.googleapis.com/auth/drive"));
                credential.setSelectedAccountName(gdAccount);

                Drive service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                        credential).setRootUrl(GoogleDriveUtils.getRootUrl()).build();

                // executeMedia returns the file's content for the id instead of its metadata.
                com.google.api.client.http.HttpResponse response = service.files().get(mTransferItem.mFileId).executeMedia();
                int bufferLength = 8192;
                long fileSize = mTransferItem.mSize;
                long downloadBytes = 0;
                // downloadBytes is 0 here, so percent is 0 for any positive size and the read
                // branch runs. A size of 0 throws ArithmeticException, which the catch turns into
                // state 5.
                percent = (int)(downloadBytes / fileSize);
                long lastProgressTimer = System.currentTimeMillis();

                LogManager.d(TAG, "run total filesize:" + fileSize);
                LogManager.d(TAG, "run length filesize :" + fileSize);

                if (percent < 100) {
                    inputStream = new BufferedInputStream(response.getContent());
                    fileOutputStream = new FileOutputStream(srcFile);

                    byte[] buffer = new byte[bufferLength];
                    // The read happens before the flag check, so after an interrupt one more
                    // buffer is read and then dropped without being written.
                    while ((length = inputStream.read(buffer)) != -1 && !mInterruptFlag) {
                        downloadBytes += length;
                        fileOutputStream.write(buffer, 0, length);

                        long currentTimer = System.currentTimeMillis();
                        // Reports at most once a second, plus once whenever the total reaches 100
                        // percent. For a size of 10,000,000 bytes, 2,500,000 bytes read give
                        // 250,000,000 / 10,000,000 = 25.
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

                        // Updated after every buffer, not only after reports, so the completion
                        // check below always uses the last byte count.
                        percent = (int)((downloadBytes * 100) / fileSize);
                        LogManager.d(TAG, "run percent :" + percent);
                    }

                    // A stream that ends short of mSize is treated like a stop: with mSize 1,000
                    // and 990 bytes read, 99,000 / 1,000 = 99, so the state is 3.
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
                // The finally steps run in order: place or delete the file, notify the callback
                // and broadcast, free the slot and list entry under the lock, write the state,
                // record local paths, then wake the loop.
                if (mTransferItem.mState == 4) {
                    // 타입 6 은 임시 파일을 다운로드 폴더로 옮긴다.
                    if (mTransferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE) {
                        // The final path is set before the move and whether or not ensureDir
                        // succeeds.
                        mTransferItem.mLocalPath = dstDir + File.separator + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
                        if (Utils.ensureDir(dstDir)) {
                            TransferUtils.moveFile(srcFile,
                                    new File(dstDir, Utils.getValidFilename(mTransferItem.mFileNameWithExtension)));
                        }
                    }
                } else if (srcFile != null) {
                    srcFile.delete();
                }

                if (mCallback != null) {
                    mCallback.onStateChange(mTransferItem);
                }

                Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(intent);

                // Delete tranfered items from system
                synchronized (mTransferItems) {
                    // Lowered under the same lock the loop holds while starting workers, so a
                    // count check never sees a change half done.
                    --mTransferingThreadNumber;
                    mHMTransferingThread.remove(mTransferItem.mDownloadUrl);

                    // Delete tranfered item from the list
                    if (mTransferItem.mState != 3) {
                        for (TransferItem transferItem : mTransferItems) {
                            if (transferItem != null && mTransferItem.mDownloadUrl.equals(transferItem.mDownloadUrl)) {
                                // The break right after the removal keeps the for-each from
                                // touching the list again, which would throw
                                // ConcurrentModificationException.
                                mTransferItems.remove(transferItem);
                                break;
                            }
                        }
                    }
                }

                // The database receives whatever final state the steps above settled on: 3, 4 or
                // 5.
                TransferUtils.updateTransferItem(mContext, mTransferItem, mTransferItem.mState);
                if (mTransferItem.mState == 4) {
                    // 타입 8 은 팟캐스트
                    if (mTransferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
                        TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
                    } else {
                        // Finished non-podcast files are recorded under their final path in the
                        // local path table and, keyed by file id, in the playlist table.
                        mTransferItem.mLocalPath = dstDir + File.separator + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
                        TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
                        TransferUtils.updateLocalPathOfPlayListTable(mContext, mTransferItem.mFileId,
                                mTransferItem.mLocalPath);
                    }
                }
                // Wakes the loop so the next waiting item can take the freed slot.
                notifyTransferTask();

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

    /**
     * Downloads from a WebDAV server with an HTTP GET, answering Basic or Digest challenges with
     * the credentials taken from the URL.
     */
    private class WebDAVDownloadThread extends Thread {

        private final String TAG = WebDAVDownloadThread.class.getSimpleName();
        private TransferItem mTransferItem;
        private boolean mInterruptFlag;
        private static final int BYTES_BUFFER_SIZE = 1024*8;
        private static final int TIMEOUT = 5000;

        /**
         * Same registration as the other workers. The return after the first match plays the role
         * of a break and skips the rest of the list.
         */
        public WebDAVDownloadThread(final TransferItem item) {
            mTransferItem = item;

            // 생성될 때 실행 중인 스레드로 등록한다.
            mTransferingThreadNumber++;
            mHMTransferingThread.put(mTransferItem.mDownloadUrl, this);

            // DB와 전송 목록의 상태를 실행 중(2)으로 바꾼다.
            TransferUtils.updateTransferItem(mContext, mTransferItem, 2);

            final ArrayList<TransferItem> arItem = mTransferItems;
            int length = arItem.size();
            for (int i = 0; i < length; i++) {
                final TransferItem handleItem = arItem.get(i);
                if (handleItem != null && mTransferItem.mDownloadUrl.equals(handleItem.mDownloadUrl)) {
                    handleItem.mState = 2;
                    return;
                }
            }
        }

        public void interruptThread() {
            mInterruptFlag = true;
        }

        public void sendBroadCast() {
            Intent broadCast = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            broadCast.setPackage(mContext.getPackageName());
            broadCast.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
            broadCast.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
            synchronized (mTransferItems) {
                mContext.sendBroadcast(broadCast);
            }
        }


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
                if (!TextUtils.isEmpty(rawAuthority) && rawAuthority.contains("@")) {
                    String id_password = rawAuthority.split("@")[0];
                    // A user part without ':' makes indexOf return -1 and substring throw, which
                    // the catch turns into state 5.
                    String userName = id_password.substring(0, id_password.indexOf(":"));
                    String password = id_password.substring(id_password.indexOf(":") + 1);
                    userName = URLDecoder.decode(userName, "UTF-8");
                    password = URLDecoder.decode(password, "UTF-8");
                    defaultcreds = new UsernamePasswordCredentials(userName, password);
                }

                // Fallback reads the already decoded user info. A URL with no user info gives null
                // here, and the exception that follows ends in state 5.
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

                // The same credentials are set for both Basic and Digest on any host, port and
                // realm, so whichever scheme the server asks for gets an answer.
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


                // The URL given to the request still contains the user info; the credentials
                // provider above handles the authentication.
                HttpGet httpGet = new HttpGet();
                httpGet.setURI(new URI(mTransferItem.mDownloadUrl));
                //다운로드만받고 커넥션은 바로 끊는다.
                httpGet.addHeader("Connection","close");

                long totalFileSize = mTransferItem.mSize;
                // Always 0 for a positive size, so the GET below is sent. A size of 0 throws
                // ArithmeticException and ends in state 5.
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

                    // Only 200 and 206 are accepted; any other code fails the item without reading
                    // the body.
                    if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                        // failed
                        mTransferItem.mState = 5;
                    } else {
                        is = new BufferedInputStream(response.getEntity().getContent());

                        long current = 0L;
                        int length = -1;

                        fos = new FileOutputStream(srcFile);
                        // Here the flag is checked after each read, so the buffer read when the
                        // stop arrives is dropped unwritten.
                        while (-1 != (length = is.read(buf))) {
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
                                mTransferItem.mProgress = (int) (current * 100 / totalFileSize);
                                mTransferItem.mLocalPath = srcFile.getAbsolutePath();

                                sendBroadCast();
                                time = System.currentTimeMillis();

                                if (mCallback != null) {
                                    mCallback.onProgressChange(mTransferItem);
                                }
                            }
                            // Tracked for every buffer, so the decision below uses the final count
                            // even when the last report was skipped.
                            percent = (int) (100 * current / totalFileSize);
                        }

                        // As with the other downloads, a body shorter than mSize leaves percent
                        // below 100 and ends in state 3.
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
                    if (mTransferItem.mType == TransferItem.ItemType.TYPE_WEBDAV) {
                        mTransferItem.mLocalPath = downloadFilePath + File.separator + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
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
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(intent);

                synchronized (mTransferItems) {
                    mTransferingThreadNumber--;
                    mHMTransferingThread.remove(mTransferItem.mDownloadUrl);

                    // Paused items stay in the list so that they can be resumed
                    if(mTransferItem.mState != 3) {
                        // The size is taken once; that is safe only because the loop breaks right
                        // after its single removal.
                        int size = mTransferItems.size();

                        for(int i=0; i<size; i++) {
                            TransferItem item = mTransferItems.get(i);

                            if(item != null && mTransferItem.mDownloadUrl.equals(item.mDownloadUrl)) {
                                mTransferItems.remove(item);
                                break;
                            }
                        }
                    }
                }

                TransferUtils.updateTransferItem(mContext, mTransferItem, mTransferItem.mState);

                if (mTransferItem.mState == 4) {
                    // type 8: podcast
                    if (mTransferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
                        TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
                    } else {
                        // This path matches the one the move above used, so the database points at
                        // the moved file.
                        mTransferItem.mLocalPath = downloadFilePath + File.separator + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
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

	/**
	 * Downloads a plain HTTP URL, using the response's content length for progress. Podcast
	 * episodes go into a folder per channel, other types into the repository's download folder.
	 */
	private class DownloadThread extends Thread {
		private final String TAG = DownloadThread.class.getSimpleName();

		// download timeout in milliseconds.
		private static final int TIMEOUT = 5000 * 6;
		private static final int BYTES_BUFFER_SIZE = 1024 * 8;
		private TransferItem mTransferItem;

		private boolean mInterruptFlag;

		public DownloadThread(final TransferItem transferItem) {
			mTransferItem = transferItem;
			mTransferingThreadNumber++;
			mHMTransferingThread.put(transferItem.mDownloadUrl, this);

			TransferUtils.updateTransferItem(mContext, transferItem, 2);
			// The clone is shallow, so its elements are the same objects as in mTransferItems, and
			// setting mState here changes the shared entry.
			ArrayList<TransferItem> removeList = (ArrayList<TransferItem>) mTransferItems.clone();
			for (TransferItem Item : removeList) {
				if (Item != null && mTransferItem.mDownloadUrl.equals(Item.mDownloadUrl)) {
					Item.mState = 2;
					break;
				}
			}
		}

		public void interruptThread() {
			mInterruptFlag = true;
		}

		public void sendBroadCast() {
			Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
			intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
			synchronized (mTransferItems) {
				mContext.sendBroadcast(intent);
			}
		}

		@Override
		public void run() {
			long total = 0;
			int compareTotal = 0;
			String downloadDirectory = null;
			BufferedInputStream in = null;
			FileOutputStream fos = null;
			File srcFile = null;

			try {
                // type 8: podcast episodes are stored per channel
                if (mTransferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
                    // The channel name passes through getValidFilename, the same way the finally
                    // block builds the final path.
                    downloadDirectory = Utils.getPodcastDownloadRoot() + File.separator + Utils.getValidFilename(mTransferItem.mChannelName);
                } else {
				    downloadDirectory = GomCloudStore.getDownloadPath(mTransferItem.mType);
                }
				
				byte buf[] = new byte[8192];

				File downloadDir = new File(TransferUtils.getTempDownloadDir(mContext));
                LogManager.d(TAG, "downloadDirectory exist:" + downloadDir.exists());

				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				srcFile = new File(TransferUtils.getTempDownloadDir(mContext), Utils.getValidFilename(mTransferItem.mFileNameWithExtension));
                
				LogManager.i(TAG, "srcFile exist:" + srcFile.exists());
				if (srcFile.exists()) {
					if (srcFile.delete() == false) {
						// can not delete
					} else {
						srcFile.createNewFile();
					}
				} else {
					srcFile.createNewFile();
				}

				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(mTransferItem.mDownloadUrl);
				
				// set timeout
				BasicHttpParams httpParameters = new BasicHttpParams();
				// Connect and read timeouts of 30 seconds each are applied per request through the
				// GET's parameters.
				int timeoutConnection = 30000;
				HttpConnectionParams
						.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 30000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				get.setParams(httpParameters);

				get.setHeader("Content-Type", "application/octet-stream");
				get.setHeader("User-Agent", "android");

				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				// No entity means there is nothing to read; return still runs finally, which
				// deletes the empty temporary file.
				if (entity == null) {
					LogManager.e(TAG, "Error No Content");
					// 5: error
					mTransferItem.mState = 5;
					return;
				}

				// An unknown (-1) or zero length fails the item, because the length is the divisor
				// for every progress value below.
				long contentLength = entity.getContentLength();
				if (contentLength <= 0) {
					LogManager.e(TAG, "Error Content Length:" + contentLength);
					mTransferItem.mState = 5;
					return;
				}

				// total was 0 just above, so currentTotal is 0, compareTotal stays 0 and the read
				// branch runs.
				long currentTotal = total;
				total = 0;
				int length = 0;

				long updateTime = System.currentTimeMillis();
				
				if (currentTotal > 0) {
					compareTotal = (int) (currentTotal / contentLength);
				}

				LogManager.d(TAG, "run total filesize:" + contentLength);
				LogManager.d(TAG, "run length filesize :" + contentLength);
				LogManager.d(TAG, "run percent :" + compareTotal);
				if (compareTotal < 100) {
					in = new BufferedInputStream(entity.getContent());
					fos = new FileOutputStream(srcFile);
					// The flag is checked after each read, and the buffer read at that moment is
					// dropped.
					while ((length = in.read(buf)) != -1) {
						if (mInterruptFlag) {
							break;
						}
						total += length;
						fos.write(buf, 0, length);
						// report progress at most once a second, and on completion
						if ((System.currentTimeMillis() - updateTime) > 1000 ||
							(int) ((total * 100) / contentLength) >= 100) {
							mTransferItem.mState = 2;
							mTransferItem.mProgress = (int) ((total * 100) / contentLength);
							mTransferItem.mLocalPath = srcFile.getAbsolutePath();
							
							sendBroadCast();
							
							updateTime = System.currentTimeMillis();
							if (mCallback != null) {
                            	mCallback.onProgressChange(mTransferItem);
                            }
						}
						// Integer percent of the response's own length, not mSize. With a length
						// of 4,000,000 and 3,999,999 bytes read, 399,999,900 / 4,000,000 = 99, so
						// an end there gives state 3.
						compareTotal = (int) ((total * 100) / contentLength);
					}
					// 4: finished, 3: stopped before the end
					if (compareTotal >= 100) {
						mTransferItem.mState = 4;
					} else {
						mTransferItem.mState = 3;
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
				// move the finished file out of the temp directory, otherwise drop it
				if (mTransferItem.mState == 4) {
					if (mTransferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
                        mTransferItem.mLocalPath = Utils.getPodcastDownloadRoot() + File.separator
                                + Utils.getValidFilename(mTransferItem.mChannelName)
                                + File.separator
                                + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
                        if (Utils.ensureDir(downloadDirectory)) {
                            TransferUtils.moveFile(srcFile, new File(downloadDirectory, Utils.getValidFilename(mTransferItem.mFileNameWithExtension)));
                        }
                    } else {
                        mTransferItem.mLocalPath = downloadDirectory + File.separator
                                + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
                        if (Utils.ensureDir(downloadDirectory)) {
                            TransferUtils.moveFile(srcFile, new File(downloadDirectory, Utils.getValidFilename(mTransferItem.mFileNameWithExtension)));
                        }
                    }
				} else if (srcFile != null && srcFile.exists()) {
					srcFile.delete();
				}

				if (mCallback != null) {
					mCallback.onStateChange(mTransferItem);
				}
				Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
				intent.setPackage(mContext.getPackageName());
				intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
				mContext.sendBroadcast(intent);

				synchronized (mTransferItems) {
					mTransferingThreadNumber--;
					mHMTransferingThread.remove(mTransferItem.mDownloadUrl);
					// stopped items stay in the list so they can be resumed
					if (mTransferItem.mState != 3) {
						// This is the shared list itself, not a copy; the break right after the
						// removal keeps the index loop valid.
						ArrayList<TransferItem> copyList = mTransferItems;
						for (int i = 0; i < copyList.size(); i++) {
							TransferItem originItem = copyList.get(i);
							if (originItem != null
									&& mTransferItem.mDownloadUrl
											.equals(originItem.mDownloadUrl)) {
								mTransferItems.remove(originItem);
								break;
							}
						}
					}
				}
				TransferUtils.updateTransferItem(mContext, mTransferItem,
						mTransferItem.mState);
				if (mTransferItem.mState == 4) {
					if (mTransferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
                        TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
                    } else {
                        // Overwrites the path with the same value set before the move; podcasts
                        // instead store their path through updatePodcastLocalPath.
                        mTransferItem.mLocalPath = downloadDirectory + File.separator
                                + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
                        TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
                        TransferUtils.updateLocalPathOfPlayListTable(mContext, mTransferItem.mFileId, mTransferItem.mLocalPath);
                    }
				}

                notifyTransferTask();

				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Downloads one file over FTP: it connects with settings kept on the item, changes to the
	 * file's folder, streams the file into the temporary folder and moves it on completion.
	 */
	private class FTPDownloadThread extends Thread {
		private final String TAG = FTPDownloadThread.class.getSimpleName();

		// download timeout in milliseconds.
		private static final int TIMEOUT = 5000;
		private static final int BYTES_BUFFER_SIZE = 1024 * 8;
		private TransferItem mTransferItem;

		private boolean mInterruptFlag;

		public FTPDownloadThread(final TransferItem transferItem) {
			mTransferItem = transferItem;
			mTransferingThreadNumber++;
			mHMTransferingThread.put(transferItem.mDownloadUrl, this);

			TransferUtils.updateTransferItem(mContext, transferItem, 2);
			ArrayList<TransferItem> removeList = (ArrayList<TransferItem>) mTransferItems.clone();
			for (TransferItem Item : removeList) {
				if (Item != null && mTransferItem.mDownloadUrl.equals(Item.mDownloadUrl)) {
					Item.mState = 2;
					break;
				}
			}
		}

		public void interruptThread() {
			mInterruptFlag = true;
		}

		public void sendBroadCast() {
			Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
			intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
			synchronized (mTransferItems) {
				mContext.sendBroadcast(intent);
			}
		}

		@Override
		public void run() {
			BufferedInputStream in = null;
			FileOutputStream out = null;
			FTPClient ftp = null;
			String downloadPath = null;
			File srcFile = null;
			
			try {
				byte[] buff = new byte[BYTES_BUFFER_SIZE];
				
				downloadPath = GomCloudStore.getDownloadPath(mTransferItem.mType);
				File downloadDirectory = new File(TransferUtils.getTempDownloadDir(mContext));
				LogManager.d(TAG, "downloadDirectory exist:" + downloadDirectory.exists());
				if(!downloadDirectory.exists()) {
					downloadDirectory.mkdirs();
				}
					
				srcFile = new File(TransferUtils.getTempDownloadDir(mContext),
							Utils.getValidFilename(mTransferItem.mFileNameWithExtension));
				LogManager.i(TAG, "srcFile exist:" + srcFile.exists());
				if(srcFile.exists()) {
					if(srcFile.delete())
						srcFile.createNewFile();
				} else {
					srcFile.createNewFile();
				}
				
				// Every occurrence of the file id is removed from the URL before parsing, leaving
				// the scheme, user info, host and port for the connection.
				URI url = new URI(mTransferItem.mDownloadUrl.replace(mTransferItem.mFileId, ""));
				// The user info must split into exactly two parts; a ':' inside the password gives
				// three and the check below fails the item. A URL with no user info throws and
				// ends in state 5.
				String[] userInfo = url.getUserInfo().split(":");
				String host = url.getHost();
				int port = url.getPort();
				// channel name holds "<control encoding>:<active mode flag>"
				String[] privateKey = mTransferItem.mChannelName.split(":");
				// Both splits must give exactly two parts; otherwise the item fails before any
				// connection is made.
				if(userInfo.length != 2 || privateKey.length != 2) {
					mTransferItem.mState = 5;
					return;
				}
				ftp = new FTPClient();
				// The control encoding has to be set before connecting so that it applies to the
				// commands and file names exchanged.
				ftp.setControlEncoding(privateKey[0]);
				ftp.setBufferSize(1024 * 1024);
				ftp.connect(host, port);
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				if(TextUtils.equals(privateKey[1], "true")) {
					ftp.enterLocalActiveMode();
				} else {
					ftp.enterLocalPassiveMode();
				}
				// A refused login leaves the client connected; finally disconnects it along with
				// the other cleanup.
				boolean login = ftp.login(userInfo[0], userInfo[1]);
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				if (login) {
					String workingDir = mTransferItem.mRemoteFolderPath;
					// Changes to the remote path up to and including the last '/', so
					// "/music/a.mp3" gives "/music/", and the file is then fetched by its bare
					// name.
					ftp.changeWorkingDirectory(workingDir.substring(0, workingDir.lastIndexOf("/")+1));
					long total =  mTransferItem.mSize;
					// Always 0 for a positive size, so the retrieve branch runs; a size of 0
					// throws and ends in state 5.
					int percent = (int) (0 / total);
					
					long timer = System.currentTimeMillis();
					
					LogManager.d(TAG, "run total filesize:" + total);
					LogManager.d(TAG, "run length filesize :" + total);
					LogManager.d(TAG, "run percent :" + percent);
					
					if(percent >= 100) {
						LogManager.d(TAG, "run Download already");
						mTransferItem.mState = 4;
						mTransferItem.mLocalPath = srcFile.getAbsolutePath();
					} else {
						long totalRead = 0;
						int counter = 0;
						
						in = new BufferedInputStream(ftp.retrieveFileStream(mTransferItem.mFileNameWithExtension));
						
						out = new FileOutputStream(srcFile);
						while ((counter = in.read(buff)) != -1) {
							if(mInterruptFlag){
								break;
							}
							totalRead += counter;
							out.write(buff, 0, counter);
							// percent is updated only when a report is made. The buffer that
							// brings the total to 100 percent always forces a report, so percent
							// still reaches 100 on completion.
							if(System.currentTimeMillis() - timer > 1000 || (int) (totalRead * 100 / total) >= 100) {
								percent = (int) (totalRead * 100 / total);
								mTransferItem.mState = 2;
								mTransferItem.mProgress = percent;
								mTransferItem.mLocalPath = srcFile.getAbsolutePath();
								sendBroadCast();
								timer = System.currentTimeMillis();
								if (mCallback != null) {
									mCallback.onProgressChange(mTransferItem);
								}
							}
						}
						
						if (percent >= 100) {
							mTransferItem.mState = 4;
						} else {
							mTransferItem.mState = 3;
						}
					}
				} else {
					mTransferItem.mState = 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
				mTransferItem.mState = 5;
			} finally {
				// Only FTP items are moved here, which matches the only type the loop hands to
				// this worker.
				if (mTransferItem.mState == 4) {
					if (mTransferItem.mType == TransferItem.ItemType.TYPE_FTP) {
						mTransferItem.mLocalPath = downloadPath + File.separator + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
						if (Utils.ensureDir(downloadPath)) {
							final File dstFile = new File(downloadPath, Utils
									.getValidFilename(mTransferItem.mFileNameWithExtension));
							TransferUtils.moveFile(srcFile, dstFile);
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
				intent.setPackage(mContext.getPackageName());
				intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
				mContext.sendBroadcast(intent);

				synchronized (mTransferItems) {
					mTransferingThreadNumber--;
					mHMTransferingThread.remove(mTransferItem.mDownloadUrl);
					if (mTransferItem.mState != 3) {
						// Iterates a shallow clone while removing from the original list, so the
						// loop never sees the removal.
						ArrayList<TransferItem> removeList = (ArrayList<TransferItem>) mTransferItems.clone();
						for (TransferItem Item : removeList) {
							if (Item != null && mTransferItem.mDownloadUrl.equals(Item.mDownloadUrl)) {
								mTransferItems.remove(Item);
								break;
							}
						}

					}
				}
				TransferUtils.updateTransferItem(mContext, mTransferItem, mTransferItem.mState);

				// 다운로드가 완료된 경우에 PlayListTable의 localPath를 업데이트한다.
				if (mTransferItem.mState == 4) {
					if (mTransferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
						TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
					} else {
						mTransferItem.mLocalPath = downloadPath + File.separator + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
						TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
						TransferUtils.updateLocalPathOfPlayListTable(mContext, mTransferItem.mFileId, mTransferItem.mLocalPath);
					}
				}
				notifyTransferTask();
				
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Disconnects last, after the streams are closed; a failure while closing is
				// printed and does not stop the other steps.
				if (ftp != null) {
					try {
						ftp.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

    /**
     * Uploads a local file to Dropbox through an upload session: a first chunk starts the session,
     * full chunks are appended, and the rest is committed to the remote folder.
     */
    private class DropboxUploadThread extends Thread {
        private final String TAG = DropboxUploadThread.class.getSimpleName();

        private TransferItem mTransferItem;
        private boolean mInterruptFlag;

        /**
         * Registers under the file id, not the URL, which is the key the loop and stop use for
         * uploads.
         */
        public DropboxUploadThread(TransferItem item) {
            super();

            mTransferItem = item;
            mTransferingThreadNumber++;

            mHMTransferingThread.put(mTransferItem.mFileId, this);

            // 2: transferring
            TransferUtils.updateTransferItem(mContext, mTransferItem, 2);

            int size = mTransferItems.size();
            for (int i = 0; i < size; i++) {
                TransferItem item2 = mTransferItems.get(i);
                if (item2 != null && mTransferItem.mFileId.equals(item2.mFileId)) {
                    item2.mState = 2;
                    break;
                }
            }
        }

        public void interruptThread() {
            this.mInterruptFlag = true;
        }

        public void sendBroadCast() {
            Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
            intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS",
                    mTransferItems);
            synchronized (mTransferItems) {
                mContext.sendBroadcast(intent);
            }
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

                // A missing or empty file, or no stored token, fails before any request; return
                // still runs finally so the slot is freed.
                if (file.exists() == false || fileSize <= 0 || DropBox2Utils.hasAccessToken() == false) {
                    // 5: failed
                    mTransferItem.mState = 5;
                    return;
                }

                long startTime = System.currentTimeMillis();
                String cloudFilePath = file.getName();

                // Halves the 1 MB chunk until it fits the file. For 300,000 bytes: 1,048,576, then
                // 524,288, then 262,144. The first chunk sends 262,144 bytes (87 percent) and the
                // finish call sends the last 37,856.
                int chunkSize = 1024 * 1024; //1M
                if (fileSize < chunkSize) {
                    do {
                        chunkSize /= 2;
                    } while (fileSize < chunkSize);
                }

                DbxClientV2 client = DropBox2ClientFactory.getClient();

                in = new FileInputStream(file);
                LogManager.v(TAG, "available:" + in.available());
                // The session opens by sending the first chunk; the id it returns ties the later
                // append and finish calls together.
                String sessionId = client.files().uploadSessionStart()
                        .uploadAndFinish(in, chunkSize)
                        .getSessionId();
                // Counts a full chunk sent; the halving above keeps the chunk no larger than the
                // file, so this never passes fileSize.
                totalBytesRead += chunkSize;

                LogManager.d(TAG, "title: " + cloudFilePath + " available:" + in.available() + " totalBytesRead:" + totalBytesRead);

                mTransferItem.mState = 2;
                mTransferItem.mProgress = (int) (totalBytesRead * 100 / fileSize);

                sendBroadCast();

                if (mCallback != null) {
                    mCallback.onProgressChange(mTransferItem);
                }

                // Stops are seen only between chunks; a chunk already sending runs to its end
                // first.
                if (mInterruptFlag == true) {
                    // 3: stopped, the item stays in the list
                    mTransferItem.mState = 3;
                    return;
                }

                // The cursor's offset must equal the bytes already sent, so it is rebuilt after
                // every append.
                UploadSessionCursor cursor = new UploadSessionCursor(sessionId, totalBytesRead);
                while (true) {
                    // Strictly greater: remaining bytes equal to a chunk go to the finish call.
                    // For 2,621,440 bytes: start sends 1,048,576 (40 percent), one append reaches
                    // 2,097,152 (80 percent), and the finish sends 524,288.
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
                        // The commit path is the remote folder, a separator and the local file
                        // name.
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

                        // A missing result or a size differing from the local file ends in state 3
                        // instead of 4.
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
                if (mCallback != null) {
                    mCallback.onStateChange(mTransferItem);
                }

                Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(intent);

                synchronized (mTransferItems) {
                    mTransferingThreadNumber--;
                    mHMTransferingThread.remove(mTransferItem.mFileId);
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
                }
                TransferUtils.updateTransferItemIfStateIsNotWait(mContext, mTransferItem, mTransferItem.mState);
                if (mTransferItem.mState == 4) {
                    // Recorded only after a finished upload, and keyed through the item's own
                    // fields.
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

    /**
     * Uploads a local file to a Google Drive folder with a resumable upload, replacing a file of
     * the same name in that folder or creating a new one.
     */
    private class GoogleDriveUploadThread extends Thread {

        private final String TAG = GoogleDriveUploadThread.class.getSimpleName();

        private TransferItem mTransferItem;
        private boolean mInterruptFlag;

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

                if (mTransferItem.mFileId.equals(transferItem.mFileId)) {
                    transferItem.mState = 2;
                    break;
                }
            }
        }

        public void interruptThread() {
            mInterruptFlag = true;
        }

        public void sendBroadCast() {
            Intent broadCast = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            broadCast.setPackage(mContext.getPackageName());
            broadCast.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
            broadCast.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
            synchronized (mTransferItems) {
                mContext.sendBroadcast(broadCast);
            }
        }

        @Override
        public void run() {
            java.io.File localSource = null;
            InputStream in = null;
            try {
                localSource = new java.io.File(mTransferItem.mLocalPath);

                long localSize = localSource.length();
                LogManager.i(TAG, "uploadFile exist:" + localSource.exists());
                // A missing or empty file, or no selected account, fails before any network call.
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
                        .setRootUrl(GoogleDriveUtils.getRootUrl()).build();

                About about = service.about().get().setFields("user, storageQuota").execute();

                // Needs more free space than the file holds: with a limit of 15,000,000,000 and
                // usage of 14,999,000,000 bytes there are 1,000,000 free, so a 2,000,000-byte file
                // fails.
                if ((about.getStorageQuota().getLimit() - about.getStorageQuota().getUsage()) <= localSize) {// 용량 부족 체크
                    mTransferItem.mState = 5;
                    return;
                }

                // update file
                String fileId = null;
                Drive.Files.List fileList = service.files().list();
                // mRemoteFolderPath is used as the parent folder's id; the query keeps untrashed
                // folders and audio files in it.
                fileList.setQ("'" + mTransferItem.mRemoteFolderPath + "' in parents and " +
                       "trashed=false and " +
                        "(mimeType contains 'application/vnd.google-apps.folder' or " +
                                "mimeType contains 'audio/')");
                fileList.setFields("files");
                FileList fileList2 = fileList.execute();

                // FixMe : 같은 이름의 파일이 있을 경우 강제로 업데이트 하게 됨.
                Iterator it = fileList2.getFiles().iterator();
                // Without a break, the last file with a matching name wins when several share it.
                while (it.hasNext()) {
                    com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) it.next();
                    if (localSource.getName().equals(file.getName()))
                        fileId = file.getId();

                }

                String fileType = "audio/" + "*";

                com.google.api.services.drive.model.File upload = new com.google.api.services.drive.model.File();
                upload.setName(localSource.getName());
                upload.setMimeType(fileType);

                com.google.api.services.drive.model.File uploadedFile;
                in = new FileInputStream(localSource);
                LogManager.v(TAG, "available:"+in.available());

                InputStreamContent content = new InputStreamContent(fileType, in);
                // The length lets the uploader report progress as a fraction of the whole file.
                content.setLength(localSize);
                if (fileId != null) {
                    // update
                    Drive.Files.Update update = service.files().update(fileId, upload, content);

                    MediaHttpUploader uploader = update.getMediaHttpUploader();
                    // Resumable mode with the smallest chunk size makes the listener fire as often
                    // as the library allows.
                    uploader.setDirectUploadEnabled(false); //set to resumable
                    uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);

                    final InputStream finalIn = in;
                    uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
                        @Override
                        public void progressChanged(MediaHttpUploader uploader) throws IOException {
                            switch (uploader.getUploadState()) {
                                case MEDIA_IN_PROGRESS:
                                    // Closing the stream makes the next chunk read fail, so
                                    // execute throws; the catch then sees the flag and sets state
                                    // 3.
                                    if (mInterruptFlag) {
                                        finalIn.close();
                                        return;
                                    }

                                    mTransferItem.mState = 2;
                                    // getProgress is a fraction from 0 to 1, so 0.42 becomes 42.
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

                    // Blocks until the last chunk is accepted or an error is thrown;
                    // setFields("*") asks for the full metadata, including the size checked below.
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

                // Finished only when Drive reports the same size as the local file; a different
                // size gives state 3.
                if (uploadedFile != null && uploadedFile.getSize() == localSize)
                    mTransferItem.mState = 4;
                else
                    mTransferItem.mState = 3;
            } catch (Exception e) {
                e.printStackTrace();

                mTransferItem.mState = 5;
                // An exception caused by the stream closed on interrupt counts as a stop rather
                // than a failure.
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
                synchronized (mTransferItems) {
                    --mTransferingThreadNumber;
                    mHMTransferingThread.remove(mTransferItem.mFileId);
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
                                mTransferItems.remove(transferItem);
                                break;
                            }
                        }
                    }
                }

                // Like the other uploads, the final state goes through
                // updateTransferItemIfStateIsNotWait rather than updateTransferItem.
                TransferUtils.updateTransferItemIfStateIsNotWait(mContext, mTransferItem, mTransferItem.mState);
                if (mTransferItem.mState == 4) {
                    // The absolute path of the uploaded source is recorded for the item.
                    mTransferItem.mLocalPath = localSource.getAbsolutePath();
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

    /**
     * Uploads one item to the OneDrive folder in mRemoteFolderPath in a single request through the
     * signed-in connect client. Ends in 3 (stopped before the request), 4 (finished) or 5 (failed).
     */
    private class OneDriveUploadThread extends Thread {
        private final String TAG = OneDriveUploadThread.class.getSimpleName();

        private TransferItem mTransferItem;
        private boolean mInterruptFlag;

        public OneDriveUploadThread(TransferItem item) {
            mTransferItem = item;
            mTransferingThreadNumber++;
            // Keyed by file id, like the other upload workers.
            mHMTransferingThread.put(mTransferItem.mFileId, this);
            TransferUtils.updateTransferItem(mContext, mTransferItem, 2);
            for (TransferItem item2 : mTransferItems) {
                if (item2 != null && mTransferItem.mFileId.equals(item2.mFileId)) {
                    item2.mState = 2;
                    break;
                }
            }
        }

        public void interruptThread() {
            this.mInterruptFlag = true;
        }

        public void sendBroadCast() {
            Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
            intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS",
                    mTransferItems);
            synchronized (mTransferItems) {
                mContext.sendBroadcast(intent);
            }
        }

        @Override
        public void run() {
            File file = new File(mTransferItem.mLocalPath);
            InputStream in = null;
            try {
                LiveConnectClient client = GomAudioApplication.getOneDriveConnectClient();
                // A missing file or no signed-in client fails the item before any request.
                if (!file.exists() || client == null) {
                    mTransferItem.mState = 5;
                    return;
                }
                // The flag is checked only here, before the single blocking request; once the
                // request is sent, a stop takes effect only after it returns.
                if (mInterruptFlag) {
                    mTransferItem.mState = 3;
                    return;
                }
                in = new FileInputStream(file);
                // getResult is the JSON the service returned; the item fails if it is missing or
                // holds an "error" key.
                JSONObject result = client.upload(mTransferItem.mRemoteFolderPath, file.getName(), in).getResult();
                if (result == null || result.has("error")) {
                    mTransferItem.mState = 5;
                    return;
                }
                // The only progress report is 100 after a successful upload, since the request
                // gives no partial progress.
                mTransferItem.mProgress = 100;
                mTransferItem.mState = 4;
                sendBroadCast();
            } catch (Exception e) {
                LogManager.e(TAG, "upload failed: " + e);
                mTransferItem.mState = 5;
            } finally {
                if (mCallback != null) {
                    mCallback.onStateChange(mTransferItem);
                }

                Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
                mContext.sendBroadcast(intent);

                synchronized (mTransferItems) {
                    mTransferingThreadNumber--;
                    mHMTransferingThread.remove(mTransferItem.mFileId);
                    // Items stopped before the request stay listed; finished and failed ones are
                    // removed under the lock.
                    if (mTransferItem.mState != 3) {
                        for (TransferItem item : mTransferItems) {
                            if (item != null && mTransferItem.mFileId.equals(item.mFileId)) {
                                mTransferItems.remove(item);
                                break;
                            }
                        }
                    }
                }
                TransferUtils.updateTransferItemIfStateIsNotWait(mContext, mTransferItem, mTransferItem.mState);
                if (mTransferItem.mState == 4) {
                    mTransferItem.mLocalPath = file.getAbsolutePath();
                    TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
                }
                // Wakes the loop so the next waiting row can start; the input stream is closed
                // right after.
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

}
