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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class TransferTask extends Thread {
	private static final String TAG = "TransferTask";
	private Context mContext;
	private int mTransferingThreadNumber = 0;
	private HashMap<String, Thread> mHMTransferingThread;
	public static ArrayList<TransferItem> mTransferItems = new ArrayList<TransferItem>();
	private TransferService.Callback mCallback;

	private class DownloadThread extends Thread {
		private final String TAG = DownloadThread.class.getSimpleName();

		// download timeout in milliseconds.
		private static final int TIMEOUT = 5000 * 6;
		private static final int BYTES_BUFFER_SIZE = 1024 * 8;
		private TransferItem mTransferItem;

		private boolean mInterruptFlag;

		public DownloadThread(final TransferItem transferItem) {
			mTransferItem = transferItem;
			// Registers this thread under its download URL. The FTP variant undoes this at the end
			// of run.
			mTransferingThreadNumber++;
			mHMTransferingThread.put(transferItem.mDownloadUrl, this);

			TransferUtils.updateTransferItem(mContext, transferItem, 2);
			// Marks only the first list entry whose URL matches. The clone is iterated, but the
			// entries themselves are shared.
			ArrayList<TransferItem> removeList = (ArrayList<TransferItem>) mTransferItems.clone();
			for (TransferItem Item : removeList) {
				if (Item != null && mTransferItem.mDownloadUrl.equals(Item.mDownloadUrl)) {
					Item.mState = 2;
					break;
				}
			}
		}

		public void interruptThread() {
			// Only sets a flag; the read loop checks it after each buffer.
			mInterruptFlag = true;
		}

		public void sendBroadCast() {
			Intent intent = new Intent("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", mTransferItem);
			intent.putParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS", mTransferItems);
			mContext.sendBroadcast(intent);
		}
	}
	
	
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
			mContext.sendBroadcast(intent);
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
				// A leftover temp file is replaced by an empty one. If delete fails, the old file
				// is kept and overwritten by the output stream.
				if(srcFile.exists()) {
					if(srcFile.delete())
						srcFile.createNewFile();
				} else {
					srcFile.createNewFile();
				}
				
				// The file id is removed from the URL before parsing, so only the host, port and
				// credentials are used. The file is fetched by name below.
				URI url = new URI(mTransferItem.mDownloadUrl.replace(mTransferItem.mFileId, ""));
				String[] userInfo = url.getUserInfo().split(":");
				String host = url.getHost();
				int port = url.getPort();
				// channel name holds "<control encoding>:<active mode flag>"
				String[] privateKey = mTransferItem.mChannelName.split(":");
				// Both the URI user info ("user:password") and the channel name must split into
				// exactly two parts. Returning here still runs the finally block, which deletes
				// the temp file and reports state 5.
				if(userInfo.length != 2 || privateKey.length != 2) {
					mTransferItem.mState = 5;
					return;
				}
				ftp = new FTPClient();
				ftp.setControlEncoding(privateKey[0]);
				// Uses a 1 MiB transfer buffer for the FTP data connection.
				ftp.setBufferSize(1024 * 1024);
				ftp.connect(host, port);
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				// Active mode only when the flag is exactly "true"; any other value uses passive
				// mode.
				if(TextUtils.equals(privateKey[1], "true")) {
					ftp.enterLocalActiveMode();
				} else {
					ftp.enterLocalPassiveMode();
				}
				boolean login = ftp.login(userInfo[0], userInfo[1]);
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				if (login) {
					String workingDir = mTransferItem.mRemoteFolderPath;
					// Keeps the remote path up to and including the last "/". For example,
					// "/a/b/song.mp3" becomes "/a/b/".
					ftp.changeWorkingDirectory(workingDir.substring(0, workingDir.lastIndexOf("/")+1));
					long total =  mTransferItem.mSize;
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
							// Progress is published at most about once a second, plus once when
							// the count reaches 100. For example, 1000 of 2000 bytes read gives
							// 50.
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
						
						// percent only changes inside the throttled block, so state 4 needs a
						// published update at 100. Breaking out on mInterruptFlag leaves state 3.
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
				// Only a finished download keeps its file. Type 5 is moved from the temp directory
				// into the download path; every other outcome deletes the temp file.
				if (mTransferItem.mState == 4) {
					if (mTransferItem.mType == 5) {
						mTransferItem.mLocalPath = downloadPath + File.separator + mTransferItem.mFileNameWithExtension;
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

				// Undoes the count and map entry added in the constructor. This runs on every exit
				// path.
				mTransferingThreadNumber--;
				mHMTransferingThread.remove(mTransferItem.mDownloadUrl);
				// A state-3 item stays in the shared list. Other outcomes drop the first entry
				// with the same URL, iterating a clone so removal is allowed.
				if (mTransferItem.mState != 3) {
					ArrayList<TransferItem> removeList = (ArrayList<TransferItem>) mTransferItems.clone();
					for (TransferItem Item : removeList) {
						if (Item != null && mTransferItem.mDownloadUrl.equals(Item.mDownloadUrl)) {
							mTransferItems.remove(Item);
							break;
						}
					}

				}
				TransferUtils.updateTransferItem(mContext, mTransferItem, mTransferItem.mState);

				// 다운로드가 완료된 경우에 PlayListTable의 localPath를 업데이트한다.
				if (mTransferItem.mState == 4) {
					if (mTransferItem.mType == 8) {
						TransferUtils.updatePodcastLocalPath(mContext, mTransferItem);
					} else {
						// Non-podcast completions record downloadPath plus the raw file name, then
						// push that path into the playlist table.
						mTransferItem.mLocalPath = downloadPath + File.separator + mTransferItem.mFileNameWithExtension;
						TransferUtils.insertOrUpdateLocalPath(mContext, mTransferItem);
						TransferUtils.updateLocalPathOfPlayListTable(mContext, mTransferItem.mFileId, mTransferItem.mLocalPath);
					}
				}
				notifyTransferTask();
				
				// Streams and the connection are closed only after the state has been stored and
				// broadcast.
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
	
	private class WebDAVDownloadThread extends Thread {
	}
	

}
