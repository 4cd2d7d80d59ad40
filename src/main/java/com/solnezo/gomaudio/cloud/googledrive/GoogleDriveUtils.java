/*
 * Builds the Drive API root URL and queues an upload of one MediaStore audio track to the user's
 * Drive root folder. The upload first needs a saved Google Drive account; without one it only
 * opens the login screen. Otherwise it looks up the track's file path and album id, drops files
 * that are missing, already queued or already uploaded, and hands a new transfer item to the
 * shared transfer queue.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnezo.gomaudio.ActivityGoogleDriveLoginInfo;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.Utils;
import com.google.api.services.drive.Drive;

import java.io.File;

public class GoogleDriveUtils {

	/**
	 * System property naming a local stand-in of the Drive API (e.g. "http://127.0.0.1:8080/").
	 * Every Drive client and the play URL use it as their root URL when it is set.
	 */
	public static final String PROPERTY_ROOT_URL = "googledrive.root_url";

	/** Root URL of the Drive API, ending with "/": the stand-in's when set, else the service's. */
	public static String getRootUrl() {
		String rootUrl = System.getProperty(PROPERTY_ROOT_URL, Drive.DEFAULT_ROOT_URL);
		return rootUrl.endsWith("/") ? rootUrl : rootUrl + "/";
	}
		
	public static final void uploadGoogleDrive(Context context, long songId) 
	{
    	// 아직 로그인 상태가 아니다.
    	if(TextUtils.isEmpty(GomAudioPreferences.getGDAccount(context))) 
    	{
    		// Nothing is queued on this path, so the caller has to request the upload again after
    		// login.
    		Intent intent = new Intent(context, ActivityGoogleDriveLoginInfo.class);
    		context.startActivity(intent);
    		return;
    	}
    	
    	// get filePath
    	String filePath = "";
    	long albumId = 0L;
    	Cursor cursor = null;
    	ContentResolver resolver = context.getContentResolver();
    	String[] mCursorCols =  {
    				MediaStore.Audio.Media.DATA,
    				MediaStore.Audio.Media.ALBUM_ID
    	       	};
    	// songId is a long, so it is written straight into the selection and no selection
    	// arguments are needed.
    	String where = MediaStore.Audio.Media._ID + " = " + songId;
    	try 
    	{
    		cursor =  resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols, where, null, null);
    		// With no matching row, filePath stays "" and albumId stays 0; a File for "" does not
    		// exist, so the method then returns silently at the existence check.
    		if( cursor != null && cursor.getCount() > 0 ) 
    		{
    			cursor.moveToFirst();
    			filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
    			albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			}
    	}
    	finally 
    	{
    		if ( cursor != null )
    			cursor.close();
    	}
    	
    	File file = new File(filePath);
    	
    	// 파일이 존재하지 않다.
    	if(!file.exists()) {
    		return;
    	}
    	
    	// 업로드, 중복 다운로드 체크 (SDK type 6 = Google Drive)
    	String fileId = TransferUtils.makeFileIdForUpload(6, "root", file.getName(), songId);
    	if(TransferUtils.isWaitOrTransferringItem(context, fileId)) 
    	{	
    		Toast.makeText(context, String.format(context.getString(R.string.common_text_error_duplicate_transferring), file.getName()), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	else if(!TextUtils.isEmpty(TransferUtils.getFileManagerLocalPath(context, fileId))) 
    	{
    		Toast.makeText(context, String.format(context.getString(R.string.common_text_error_duplicate_upload), file.getName()), Toast.LENGTH_SHORT).show();
    		return;
		}
    	
    	// 업로드 토스트
    	Utils.toastMessage(context, String.format(context.getString(R.string.googledrive_toast_upload_start), filePath));
    	
    	// Transfer type 2 marks an upload, matching the adapter's 1/2 convention; the date is the
    	// current epoch millis as a string, which the adapter parses back with Long.valueOf.
    	TransferItem item = new TransferItem(
    			TransferItem.ItemType.TYPE_GOOGLEDRIVE,
    			2,
    			file.getName(), 
    			"", 
    			1, 
    			0, 
    			file.getAbsolutePath(),
    			String.valueOf(System.currentTimeMillis()), 
    			file.length(), 
    			Utils.getAlbumartUri(albumId).toString(), 
    			TransferUtils.makeFileIdForUpload(6, "root", file.getName(), songId),
    			"root", 
    			"", 
    			-1L);
    	
    	// The method returns once the item is queued and does not wait for the upload.
    	TransferUtils.addTransferItem(context, item);
    }
}
