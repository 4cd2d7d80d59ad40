package com.solnezo.gomaudio.transfer;

import android.content.Context;
import android.content.Intent;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class TransferTask extends Thread {

	private static final String TAG = "TransferTask";

	private Context mContext = null;
	private HashMap<String, Thread> mHMTransferingThread = null;

	private int mTransferingThreadNumber = 0;
    private TransferService.Callback mCallback;
    
	/**
	 * Static, so it is shared by every TransferTask and read and changed from each DownloadThread.
	 */
	public static ArrayList<TransferItem> mTransferItems = new ArrayList<TransferItem>();

	/**
	 * Downloads one item into the temp directory and moves it to its final place only on
	 * completion. State and progress are reported through mCallback and broadcasts.
	 */
	private class DownloadThread extends Thread{
		private final String TAG = DownloadThread.class.getSimpleName();
		private TransferItem mTransferItem = null;

		private boolean mInterruptFlag = false;
		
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
                if (mTransferItem.mType == 8) {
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
				// Any leftover temp file is deleted and recreated, so every run writes from the
				// first byte; stopped items are never resumed mid-file.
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
				// Both the connect and the socket read timeouts are 30 seconds.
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
				if (entity == null) {
					LogManager.e(TAG, "Error No Content");
					// 5: error
					mTransferItem.mState = 5;
					return;
				}

				long contentLength = entity.getContentLength();
				// Progress divides by contentLength, so an unknown length (-1) or an empty body is
				// treated as an error (state 5) rather than divided by.
				if (contentLength <= 0) {
					LogManager.e(TAG, "Error Content Length:" + contentLength);
					mTransferItem.mState = 5;
					return;
				}

				long currentTotal = total;
				total = 0;
				int l = 0;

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
					while ((l = in.read(buf)) != -1) {
						// Checked before the write, so the chunk just read is dropped; the item
						// then ends as state 3 because compareTotal stays below 100.
						if (mInterruptFlag) {
							break;
						}
						total += l;
						fos.write(buf, 0, l);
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
						// Updated after each chunk, so only a stream read to its end sets state 4.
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
					if (mTransferItem.mType == 8) {
                        mTransferItem.mLocalPath = Utils.getPodcastDownloadRoot() + File.separator
                                + Utils.getValidFilename(mTransferItem.mChannelName)
                                + File.separator
                                + Utils.getValidFilename(mTransferItem.mFileNameWithExtension);
                        // The move is skipped if the target directory cannot be made, yet
                        // mLocalPath already points there.
                        if (Utils.ensureDir(downloadDirectory)) {
                            TransferUtils.moveFile(srcFile, new File(downloadDirectory, Utils.getValidFilename(mTransferItem.mFileNameWithExtension)));
                        }
                    } else {
                        mTransferItem.mLocalPath = downloadDirectory + File.separator
                                + mTransferItem.mFileNameWithExtension;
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

				// The slot count and the map entry are released before notifyTransferTask, so they
				// already reflect this thread's end. The map is keyed by download URL.
				mTransferingThreadNumber--;
				mHMTransferingThread.remove(mTransferItem.mDownloadUrl);
				// stopped items stay in the list so they can be resumed
				if (mTransferItem.mState != 3) {
					// Only the first entry with this URL is removed. The loop breaks right after
					// the removal, so the index never runs past the shrunk list.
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
				// Runs after the list removal, so the stored state matches what listeners saw in
				// the broadcast above.
				TransferUtils.updateTransferItem(mContext, mTransferItem,
						mTransferItem.mState);
				if (mTransferItem.mState == 4) {
					if (mTransferItem.mType == 8) {
                        TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
                    } else {
                        mTransferItem.mLocalPath = downloadDirectory + File.separator
                                + mTransferItem.mFileNameWithExtension;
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
	};
}
