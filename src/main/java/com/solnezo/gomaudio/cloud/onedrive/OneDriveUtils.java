/*
 * Starts an upload of one MediaStore audio item to OneDrive by queuing a transfer entry. When the
 * stored login flag is false it opens ActivityOneDriveLoginInfo. When logged in but the process
 * has no connect client, it restores the session and re-enters itself through the auth callbacks.
 * Once a client exists it resolves the file path and turns away missing files, files of 100 MB or
 * more, and files already queued or uploaded. Any other file is added as a TransferItem through
 * TransferUtils.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnezo.gomaudio.ActivityOneDriveLoginInfo;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;

import java.io.File;
import java.util.Arrays;

public class OneDriveUtils {
    private static final String TAG = OneDriveUtils.class.getSimpleName();
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; the product fits in int before it is widened to long.
     */
    private static final long ONE_HUNDRED_MB = 100 * 1024 * 1024;

    public static final void uploadOneDrive(final Context context, final long audio_id) {
        // The stored flag decides this branch, not whether a session object exists.
        if(!GomAudioPreferences.getOneDriveLoginStatus(context)) {
            Intent intent = new Intent(context, ActivityOneDriveLoginInfo.class);
            context.startActivity(intent);
        }
        else {
            LiveConnectClient connectClient = GomAudioApplication.getOneDriveConnectClient();
            if(connectClient == null) {
                GomAudioApplication.setOneDriveAuthClient(new LiveAuthClient(context, "YOUR_ONEDRIVE_CLIENT_ID"));
                // On CONNECTED the clients are stored and this method is called again, which then
                // takes the upload branch. Any other status ends the request with only a log line;
                // an error clears the stored login flag and opens the login screen.
                GomAudioApplication.getOneDriveAuthClient().initialize(Arrays.asList(OneDriveConstants.SCOPES), new LiveAuthListener() {
                    @Override
                    public void onAuthError(LiveAuthException exception, Object userState) {
                        LogManager.d(TAG, "onAuthError");
                        GomAudioPreferences.setOneDriveLoginStatus(context, false);
                        uploadOneDrive(context, audio_id);
                    }

                    @Override
                    public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
                        LogManager.d(TAG, "onAuthComplete");
                        if(status == LiveStatus.CONNECTED) {
                            GomAudioPreferences.setOneDriveLoginStatus(context, true);
                            GomAudioApplication.setOneDriveSession(session);

                            LiveConnectClient connectClient = new LiveConnectClient(session);
                            GomAudioApplication.setOneDriveConnectClient(connectClient);

                            uploadOneDrive(context, audio_id);
                        }
                    }
                });
            }
            else {
                // If the id has no MediaStore row, path stays "" and the existence check below
                // returns without any message.
                String path = "";
                long albumId = 0L;
                Cursor media = null;
                try {
                    ContentResolver resolver = context.getContentResolver();
                    String[] projections = new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID};
                    // audio_id is concatenated into the selection, e.g. 42 gives "_id = 42".
                    String where = MediaStore.Audio.Media._ID + " = " + audio_id;
                    media = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projections, where, null, null);
                    if(media != null && media.getCount() > 0) {
                        media.moveToFirst();
                        path = media.getString(media.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        albumId = media.getLong(media.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    }
                }
                finally {
                    if(media != null)
                        media.close();
                }

                File file = new File(path);
                if(!file.exists())
                    return;
                
                // A file of exactly 104,857,600 bytes already counts as too large; only smaller
                // files go on.
                if(file.length() >= ONE_HUNDRED_MB)
                    Toast.makeText(context, R.string.onedrive_toast_upload_limit_size, Toast.LENGTH_SHORT).show();
                else {
                    // Both duplicate checks below look up transfers by this id, built from the
                    // item type, the "me/skydrive" target, the file name and audio_id.
                    final String uploadedFileId = TransferUtils.makeFileIdForUpload(7,
                                                                                    "me/skydrive", file.getName(), audio_id);
                    // A waiting or running transfer with this id blocks queuing a second one.
                    if(TransferUtils.isWaitOrTransferringItem(context, uploadedFileId))
                        Toast.makeText(context, String.format(context.getString(R.string.common_text_error_duplicate_transferring), file.getName()), Toast.LENGTH_SHORT).show();
                    else {
                        // A non-empty local path recorded for this id is treated as an upload
                        // already done.
                        String localPath = TransferUtils.getFileManagerLocalPath(context, uploadedFileId);
                        if(!TextUtils.isEmpty(localPath))
                            Toast.makeText(context, String.format(context.getString(R.string.common_text_error_duplicate_upload), file.getName()), Toast.LENGTH_SHORT).show();
                        else {
                            Utils.toastMessage(context, String.format(context.getString(R.string.onedrive_toast_upload_start), path));
                            // The item carries the file's absolute path, the current time in
                            // milliseconds as a string, the file size, the album-art URI from
                            // albumId and the "me/skydrive" target.
                            TransferItem uploadItem = new TransferItem(TransferItem.ItemType.TYPE_ONEDRIVE, 2,
                                                            file.getName(), "", 1, 0, file.getAbsolutePath(),
                                                            String.valueOf(System.currentTimeMillis()), file.length(), Utils.getAlbumartUri(albumId).toString(),
                                                            TransferUtils.makeFileIdForUpload(7,
                                                                      "me/skydrive", file.getName(), audio_id),
                                                            "me/skydrive", "", -1L);
                            TransferUtils.addTransferItem(context, uploadItem);
                        }
                    }
                }
            }
        }
    }

}
