/*
 * Static helpers that drive file transfers: they start TransferService with add or cancel intents,
 * and they read and update transfer rows through a ContentResolver. Rows are matched by file_id,
 * or by url for podcast downloads, and their state column is rewritten. Other helpers keep the
 * cloud file manager and playlist tables' local_path in step with finished transfers, move a file
 * by copying it, and build upload file ids. The query methods are synchronized on the class and
 * return cursors the caller must close. cancelAll also clears the static
 * TransferTask.mTransferItems list, holding that list's own lock.
 */
package com.solnezo.gomaudio.transfer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.transfer.db.TransferStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;

public class TransferUtils {
	private final static String TAG = "TransferUtils";

	/**
	 * Writes nothing to the database; the item travels as an extra on an explicit intent, and
	 * setPackage keeps delivery inside this app, so TransferService does the actual queuing under
	 * the same extra key.
	 */
	public static void addTransferItem(Context context, TransferItem transferItem) {
		Intent service = new Intent(context, TransferService.class);
		service.setAction("com.solnezo.gomaudio.transfer.service.action.ADD_TRANSFER_ITEM");
		service.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
		service.setPackage(context.getPackageName());
		context.startService(service);
	}

	/**
	 * 전송 아이템 취소
	 * @param context
	 * @param transferItem
     */
	public static void cancelTransferItem(Context context, TransferItem transferItem) {
		// Same intent shape as addTransferItem but with the cancel action; the service decides how
		// the row and running task are stopped.
		Intent service = new Intent(context, TransferService.class);
		service.setAction("com.solnezo.gomaudio.transfer.service.action.CANCEL_TRANSFER_ITEM");
		service.putExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM", transferItem);
		service.setPackage(context.getPackageName());
		context.startService(service);
	}

	/**
	 * A single update moves every row in state 1 or 2 to state 3, whatever its type; the in-memory
	 * queue is then emptied so TransferTask does not pick up items whose rows were just cancelled.
	 */
	public static void cancelAll(Context context) {
		ContentResolver contentResolver = context.getContentResolver();

		ContentValues contentValues = new ContentValues();
		contentValues.put("state", 3);

		String where = "state IN ( ? , ? ) ";
		String[] whereArg = new String[] {
				String.valueOf(2),
				String.valueOf(1)};

		contentResolver.update(
				TransferStore.Transfer.CONTENT_URI,
				contentValues,
				where,
				whereArg);

		// The list is static and may not exist yet, so it is null-checked, then locked on itself
		// while cleared.
		if (TransferTask.mTransferItems != null) {
			synchronized (TransferTask.mTransferItems) {
				TransferTask.mTransferItems.clear();
			}
		}
	}
	
	/**
	 * Builds the row filter from the transfer type and item type, then returns the number of rows
	 * whose state was set. Only a transfer-type-1 podcast is matched by url; every other branch
	 * uses file_id. For any transfer type other than 1 or 2, where and whereArg stay null, so the
	 * update has no filter.
	 */
	public static int updateTransferItem(Context context, TransferItem transferItem, int newState) {
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("state", newState);
		
		String where = null;
		String[] whereArg = null;
		if (transferItem.mTransferType == 1) {

			if (transferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
				// streaming records are matched by URL
				where = "url = ? ";
				whereArg = new String[] { transferItem.mDownloadUrl };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_DROPBOX) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_ONEDRIVE) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_WEBDAV) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			}

		} else if (transferItem.mTransferType == 2) {
			if (transferItem.mType == TransferItem.ItemType.TYPE_DROPBOX) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			}

		}

		return contentResolver.update(
				TransferStore.Transfer.CONTENT_URI,
				cv,
				where,
				whereArg);
	}

	/**
	 * Same matching as updateTransferItem, except that for transfer type 2 a row already in state
	 * 1 is skipped. Example: a type-2 row with file_id "a" in state 1 gives a return of 0 and
	 * keeps its state; type-1 rows are updated whatever their state.
	 */
	public static int updateTransferItemIfStateIsNotWait(Context context, TransferItem transferItem, int newState) {
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("state", newState);
		
		String where = null;
		String[] whereArg = null;
		if (transferItem.mTransferType == 1) {

			if (transferItem.mType == TransferItem.ItemType.TYPE_PODCAST) {
				// streaming records are matched by URL
				where = "url = ? ";
				whereArg = new String[] { transferItem.mDownloadUrl };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_DROPBOX) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_ONEDRIVE) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_WEBDAV) {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			} else {
				where = "file_id = ? ";
				whereArg = new String[] { transferItem.mFileId };

			}

		} else if (transferItem.mTransferType == 2) {
			if (transferItem.mType == TransferItem.ItemType.TYPE_DROPBOX) {
				where = "file_id = ? AND state != ?";
				// The state argument is bound as the string "1", one extra placeholder after
				// file_id.
				whereArg = new String[] { transferItem.mFileId, String.valueOf(1)};

			} else if (transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE) {
				where = "file_id = ? AND state != ?";
				whereArg = new String[] { transferItem.mFileId, String.valueOf(1)};

			} else {
				where = "file_id = ? AND state != ?";
				whereArg = new String[] { transferItem.mFileId, String.valueOf(1)};

			}

		}

		return contentResolver.update(
				TransferStore.Transfer.CONTENT_URI,
				cv,
				where,
				whereArg);
	}
	
	/**
	 * Update local path.
	 * @param context
	 * @param item
	 * @return
	 */
	public static int updatePodcastLocalPath(Context context, TransferItem item) {
		// Writes to the podcast episode library, not the transfer table: the row whose _id equals
		// mEpisodeId gets mLocalPath. It returns 0 when no episode has that id.
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("local_path", item.mLocalPath);
		String selection = "_id = ? ";

		String[] selectionArgs = new String[] { String.valueOf(item.mEpisodeId) };
		return contentResolver.update(
				GomAudioStore.Podcast.Episodes.Library.CONTENT_URI, 
				values, 
				selection, 
				selectionArgs);
	}

	/**
	 * Only states 1 to 5 get a bound argument; for any other value selectionArgs stays null while
	 * the selection still holds a placeholder.
	 */
	public synchronized static Cursor getTransferItemByState(Context context, int transferState) {
		// Read Transfer tables
		ContentResolver contentResolver = context.getContentResolver();

		String selection = "state = ? ";

		String[] selectionArgs = null;
		switch (transferState) {
		case 1:
			selectionArgs = new String[] { String.valueOf(1) };
			break;
		case 2:
			selectionArgs = new String[] { String.valueOf(2) };
			break;
		case 3:
			selectionArgs = new String[] { String.valueOf(3) };
			break;
		case 4:
			selectionArgs = new String[] { String.valueOf(4) };
			break;
		case 5:
			selectionArgs = new String[] { String.valueOf(5) };
			break;
		}

		return contentResolver.query(TransferStore.Transfer.CONTENT_URI,
				null, // Projection
				selection,
				selectionArgs,
				null); // Sort
	}

	/**
	 * Returns every transfer row for the episode; the caller closes the cursor.
	 */
	public synchronized static Cursor getTransferItemByEpisodeId(Context context, long episodeId) {
		// Read Transfer tables
		ContentResolver contentResolver = context.getContentResolver();

		String selection = "episode_id = ? ";
		String[] selectionArgs = new String[] {String.valueOf(episodeId)};

		return contentResolver.query(TransferStore.Transfer.CONTENT_URI,
				null, // Projection
				selection,
				selectionArgs,
				null); // Sort
	}

	/**
	 * getExternalFilesDir can return null when external storage is unavailable, and the resulting
	 * exception sends the code to the public Downloads folder instead. Either way the result is
	 * "<downloads dir>/transfertemp". The directory is not created here.
	 */
	public static String getTempDownloadDir(Context context) {
		String downLoadDir;
		try {
			downLoadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
					File.separator + "transfertemp";
		} catch (Exception e) {
			e.printStackTrace();
			downLoadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
					File.separator + "transfertemp";
		}

		return downLoadDir;
	}

	/**
	 * Moves by copying through FileChannel.transferTo and then deleting the source, so it also
	 * works where a rename could not. The result of srcFile.delete is ignored, so true means the
	 * copy ran without an exception. Any exception gives false, and both streams are closed in
	 * finally.
	 */
	public static boolean moveFile(File srcFile, File descFile) {

		boolean isSuccess = false;

		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			if (!descFile.exists()) {
				descFile.createNewFile();
			} else {
				// If the old destination cannot be deleted, createNewFile is skipped;
				// FileOutputStream still opens the existing file and truncates it.
				if (descFile.delete()) {
					descFile.createNewFile();
				}
			}

			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(descFile);
			FileChannel inChannel = fis.getChannel();
			FileChannel outChannel = fos.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
			srcFile.delete();

			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		} finally {
			if(fis != null){
				try {
					fis.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if(fos != null){
				try {
					fos.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

		return isSuccess;
	}

	/**
	 * Every row with this file_id is returned, in provider order.
	 */
	public synchronized static Cursor getTransferItemByFileId(Context context, String fileId) {
		ContentResolver contentResolver = context.getContentResolver();

		String selection = "file_id = ? ";
		String[] selectionArgs = new String[] {fileId};

		return contentResolver.query(TransferStore.Transfer.CONTENT_URI,
				null,
				selection,
				selectionArgs,
				null);
	}

	/**
	 * 이미 GomCloud파일 매니저에 등록은 되어 있으면서 local_path가 업데이트 안된 아이템의 local_path수정작업을 한다.그리고 insert 처리 한다.
	 * @param context
	 * @param transferItem
     */
	public static long insertOrUpdateLocalPath(Context context, TransferItem transferItem) {
		// Looks up the file manager row by file_id. If one exists, its _id is returned and
		// local_path is set on all rows with that file_id. Otherwise a full row is inserted, and
		// the id is parsed from the last path segment of the returned uri, so ".../17" gives 17.
		// The result is 0 when the cursor is null or the insert returns null.
		long result = 0;
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		String[] selectionArgs = new String[] { transferItem.mFileId };

		Cursor c = contentResolver.query(GomCloudStore.FileManager.getContentUri(),null , "file_id = ? ", selectionArgs,null);
		try{
			if(c != null && c.getCount() > 0){
				c.moveToFirst();
				result = c.getInt(c.getColumnIndex("_id"));
				c.close();
				values.put("local_path", transferItem.mLocalPath);
				contentResolver.update(GomCloudStore.FileManager.getContentUri(), values, "file_id = ? ", selectionArgs);
			}
			else if(c != null){
				values.put("file_id", transferItem.mFileId);
				values.put("type_item", transferItem.mType);
				values.put("type_transfer", transferItem.mTransferType);
				values.put("date", transferItem.mDate);
				values.put("local_path", transferItem.mLocalPath);
				values.put("streaming_path", transferItem.mDownloadUrl);
				Uri uri = contentResolver.insert(GomCloudStore.FileManager.getContentUri(), values);
				if(uri != null){
					String id = uri.getLastPathSegment();
					result = Long.valueOf(id);
				}
			}
		}
		finally {
			if(c != null){
				c.close();
			}
		}

		return result;
	}

	/**
	 * The query only tests whether a playlist row exists; the return value is the update's row
	 * count, or 0 when no row has the file_id.
	 */
	public static long updateLocalPathOfPlayListTable(Context context, String fileId, String localPath) {
		long ret = 0;
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		String[] selectionArgs = new String[] { fileId };

		Cursor c = contentResolver.query(GomCloudStore.CloudePlayList.getContentUri(),null , "file_id = ? ", selectionArgs,null);
		try{
			if(c != null && c.getCount() > 0){
				c.moveToFirst();
				values.put("local_path", localPath);
				ret = contentResolver.update(GomCloudStore.CloudePlayList.getContentUri(), values, "file_id = ? ", selectionArgs);

			}
		}
		finally {
			if(c != null){
				c.close();
			}
		}
		return ret;
	}

	/**
	 * Gets the transfer item by type item.
	 *
	 * @param context the context
	 * @param transferTypeItem the item type
     * @return the transfer item by type item
     */
	public synchronized static Cursor getTransferItemByItemType(Context context, int transferTypeItem) {

		// Filters on the item type column. Only values 1 to 8 are bound; others leave
		// selectionArgs null.
		ContentResolver contentResolver = context.getContentResolver();

		String selection = "type = ? ";

		String[] selectionArgs = null;
		switch (transferTypeItem) {
			case 1:
				selectionArgs = new String[] { String.valueOf(1) };
				break;
			case 2:
				selectionArgs = new String[] { String.valueOf(2) };
				break;
			case 3:
				selectionArgs = new String[] { String.valueOf(3) };
				break;
			case 4:
				selectionArgs = new String[] { String.valueOf(4) };
				break;
			case 5:
				selectionArgs = new String[] { String.valueOf(5) };
				break;
			case 6:
				selectionArgs = new String[] { String.valueOf(6) };
				break;
			case 7:
				selectionArgs = new String[] { String.valueOf(7) };
				break;
			case 8:
				selectionArgs = new String[] { String.valueOf(8) };
				break;
		}

		return contentResolver.query(TransferStore.Transfer.CONTENT_URI,
				null, // Projection
				selection,
				selectionArgs,
				null); // Sort
	}

	/**
	 * Returns every transfer row except those of item type 8.
	 */
	public synchronized static Cursor getTransferItems(Context context) {
		// Read Transfer tables
		ContentResolver contentResolver = context.getContentResolver();

		String selection = "type != ? ";

		String[] selectionArgs = new String[] { String.valueOf(8) };

		return contentResolver.query(TransferStore.Transfer.CONTENT_URI,
				null, // Projection
				selection,
				selectionArgs,
				null); // Sort
	}

	/**
	 * Joins the four parts with File.separator. Example: 3, "audio/mpeg", "/sdcard/a.mp3", 42
	 * gives "3/audio/mpeg//sdcard/a.mp3/42". Because the mime type and path contain separators
	 * themselves, the id cannot be split back into its parts.
	 */
	public static String makeFileIdForUpload(int type, String mimetype, String absolPath, long id) {
		StringBuilder sb = new StringBuilder();
		sb.append(type).append(File.separator);
		sb.append(mimetype).append(File.separator);
		sb.append(absolPath).append(File.separator);
		sb.append(id);

		return sb.toString();
	}


	/**
	 * Asks the transfer manager to send a transfer broadcast.

	 * @param context the context
	 */
	public static void requestTransferBroadCast(Context context){
		// A null context is ignored, so callers need no null check of their own.
		if(context != null){
			TransferManager manager = TransferManager.getInstance(context);
			manager.requestTransferBroadcast();
		}
	}

	/**
	 * 파일매니저 테이블에 해당 파일 빌드정보가 있다면 로컬패스를 가져온다.
	 * @param context
	 * @param fileId
	 * @return
     */
	public static String getFileManagerLocalPath(Context context, String fileId){
		// Returns "" when no file manager row has the file_id. Only the first matching row is
		// read, and getColumnIndexOrThrow throws if the table lacks local_path.
		Cursor c = null;
		String fileLocalPath = "";
		try {
			String[] selectionArgs = new String[] { fileId };
			c = context.getContentResolver().query(GomCloudStore.FileManager.getContentUri(), null, "file_id = ? ", selectionArgs, null);
			if(c != null && c.getCount() > 0){
				c.moveToFirst();
				fileLocalPath = c.getString(c.getColumnIndexOrThrow("local_path"));
			}
		}
		finally {
			if(c != null){
				c.close();
			}
		}

		return fileLocalPath;
	}

	/**
	 * 전송이 진행중이거나 대기중인 리스트에 해당 파일ID가있다면 true 없다면 false
	 * @param context
	 * @param fileId
	 * @return
     */
	public static boolean isWaitOrTransferringItem(Context context, String fileId){
		// Only the first row with the file_id is checked. It counts as waiting or transferring
		// when its state is 1 or 2, the same pair cancelAll cancels.
		boolean isAdded = false;
		Cursor transferCursor = null;
		try {
			transferCursor = getTransferItemByFileId(context, fileId);
			if(transferCursor != null && transferCursor.getCount() > 0){
				transferCursor.moveToFirst();
				int transferState = transferCursor.getInt(transferCursor.getColumnIndex("state"));
				if(transferState == 1 || transferState == 2){
					isAdded = true;
				}
			}
		}
		finally {
			if(transferCursor != null){
				transferCursor.close();
			}
		}

		return isAdded;
	}

	/**
	 * 전송 리스트중 해당 타입 아이템을 전부를 삭제한다.
	 * @param context
	 * @param type
     */
	public static void deleteTransferListByItemType(Context context, int type) {
		// Runs in two phases. The cursor loop sends a cancel intent for each row of the type and
		// collects its file_id. After the cursor is closed, one statement deletes those transfer
		// rows, and a second deletes the matching file manager rows.
		Cursor c = null;
		ArrayList<String> arr = new ArrayList<>();
		try {
			c= getTransferItemByItemType(context,type);
			if(c != null && c.getCount() > 0){
				c.moveToFirst();
				while(!c.isAfterLast()) {
					TransferItem item = new TransferItem(c);
					cancelTransferItem(context, item);
					// The ids are collected rather than deleted inside the loop, so the cursor is
					// not read while its rows are being removed.
					arr.add(String.valueOf(item.mFileId));
					c.moveToNext();
				}
			}

		}
		finally {
			if(c != null){
				c.close();
			}
		}

		if(arr.size() > 0){
			Uri CONTENT_URI = TransferStore.Transfer.CONTENT_URI;
			ContentResolver contentResolver = context.getContentResolver();
			// One "?" is built per collected id. Example: three ids give "file_id IN (?, ?, ?)",
			// bound to the three file_id strings.
			String[] placeholders = new String[arr.size()];
			Arrays.fill(placeholders, "?");
			String[] selectionArgs = arr.toArray(new String[0]);
			String selection = "file_id IN (" + TextUtils.join(", ", placeholders) + ")";
			//기등록된 리스트는 지운다.
			contentResolver.delete(CONTENT_URI, selection, selectionArgs);
			//파일매니저에서도 지운다.
			CONTENT_URI = GomCloudStore.FileManager.getContentUri();
			// The clause is appended only after the transfer table delete, so that delete matches
			// on file_id alone. The added condition is a literal with no placeholder, so the same
			// selectionArgs still line up.
			selection += " AND type_transfer = 2";
			contentResolver.delete(CONTENT_URI, selection, selectionArgs);
		}

	}
}
