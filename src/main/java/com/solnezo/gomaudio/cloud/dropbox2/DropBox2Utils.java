/*
 * Static helpers for the Dropbox account, keeping the access token and user email in the private
 * SharedPreferences file "dropbox2_android". Each preference helper returns null, false or nothing
 * when the application instance is not yet available. upload looks up a MediaStore track by id,
 * refuses duplicates and queues a Dropbox upload through TransferUtils. getAvailableCapacity asks
 * the Dropbox client for the account's space usage.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.dropbox.core.v2.users.SpaceUsage;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.Utils;

import java.io.File;

public class DropBox2Utils {
    private static final String TAG = DropBox2Utils.class.getSimpleName();

    public static void clearData() {
        if (GomAudioApplication.getInstance() == null) {
            return;
        }

        SharedPreferences pref = GomAudioApplication.getInstance().getSharedPreferences(
                "dropbox2_android", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Removes every key in the file, both token and email.
        edit.clear();
        edit.apply();
    }

    public static String getAccessToken() {
        if (GomAudioApplication.getInstance() == null) {
            return null;
        }

        SharedPreferences pref = GomAudioApplication.getInstance().getSharedPreferences(
                "dropbox2_android", Context.MODE_PRIVATE);
        return pref.getString("ACCESS_KEY_TOKEN", null);
    }

    public static void setAccessToken(String accessToken) {
        if (GomAudioApplication.getInstance() == null) {
            return;
        }

        SharedPreferences pref = GomAudioApplication.getInstance().getSharedPreferences(
                "dropbox2_android", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("ACCESS_KEY_TOKEN", accessToken);
        editor.apply();
    }

    public static boolean hasAccessToken() {
        if (GomAudioApplication.getInstance() == null) {
            return false;
        }

        SharedPreferences pref = GomAudioApplication.getInstance().getSharedPreferences(
                "dropbox2_android", Context.MODE_PRIVATE);
        // Only a stored non-null token counts; this check also gates upload.
        if (pref.getString("ACCESS_KEY_TOKEN", null) != null) {
            return true;
        }
        return false;
    }

    public static String getUserEmail() {
        if (GomAudioApplication.getInstance() == null) {
            return null;
        }

        SharedPreferences pref = GomAudioApplication.getInstance().getSharedPreferences(
                "dropbox2_android", Context.MODE_PRIVATE);
        return pref.getString("USER_EMAIL", null);
    }

    public static void setUserEmail(String email) {
        if (GomAudioApplication.getInstance() == null) {
            return;
        }

        SharedPreferences pref = GomAudioApplication.getInstance().getSharedPreferences(
                "dropbox2_android", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("USER_EMAIL", email);
        editor.apply();
    }

    public static void upload(long musicId) {
        if (GomAudioApplication.getInstance() == null
                || !hasAccessToken()) {
            return;
        }

        Context context = GomAudioApplication.getInstance();

        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String return_value = "";
        String[] proj = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID};
        // The id is a long concatenated into the selection, so no selection arguments are needed.
        String select = MediaStore.Audio.Media._ID + " = " + musicId;
        long album_id = 0;
        Cursor audioCursor = null;
        try {
            audioCursor = resolver.query(uri, proj, select, null, null);
            // When no row matches, return_value stays empty, the File below does not exist, and
            // upload does nothing.
            if (audioCursor != null && audioCursor.getCount() > 0) {
                audioCursor.moveToFirst();
                return_value = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                album_id = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            }
        } finally {
            if (audioCursor != null) {
                audioCursor.close();
            }
        }

        File file = new File(return_value);

        if (file.exists()) {
            // The same arguments are passed again when building the TransferItem below, so the
            // duplicate checks and the queued item use one id.
            String fileid = TransferUtils.makeFileIdForUpload(3, "/GOMAudio/Music", file.getName(), musicId);

            // A transfer for this id that is already waiting or running stops here with a toast.
            if (TransferUtils.isWaitOrTransferringItem(context, fileid)) {
                Toast.makeText(context,
                        String.format(context.getString(R.string.common_text_error_duplicate_transferring), file.getName())
                        , Toast.LENGTH_SHORT).show();
                return;
            }

            // A recorded local path for this id is refused as well, with the duplicate-upload
            // message.
            if (!TextUtils.isEmpty(TransferUtils.getFileManagerLocalPath(context, fileid))) {
                Toast.makeText(context,
                        String.format(context.getString(R.string.common_text_error_duplicate_upload), file.getName())
                        , Toast.LENGTH_SHORT).show();
                return;
            }

            Utils.toastMessage(context,
                    String.format(context.getString(R.string.dropbox_toast_upload_start), return_value));

            // Queued for the remote folder "/GOMAudio/Music" with the local path, size, album-art
            // URI and the current time in milliseconds as a string; the remote id is left blank.
            TransferItem item = new TransferItem(
                    TransferItem.ItemType.TYPE_DROPBOX,
                    2,
                    file.getName(),
                    "",
                    1,
                    0,
                    file.getAbsolutePath(),
                    String.valueOf(System.currentTimeMillis()),
                    file.length(),
                    Utils.getAlbumartUri(album_id).toString(),
                    TransferUtils.makeFileIdForUpload(3, "/GOMAudio/Music", file.getName(), musicId),
                    "/GOMAudio/Music",
                    "", // 업로드 시 대상 시스템 고유ID 없음
                    -1L
            );

            // add item for transfer service
            TransferUtils.addTransferItem(context, item);
        }
    }

    /**
     * Blocks on a network request through the Dropbox client. Returns allocated minus used bytes,
     * so 2,147,483,648 allocated and 1,073,741,824 used gives 1,073,741,824. Any exception,
     * including a null client or an allocation that is not individual, gives 0.
     */
    public static long getAvailableCapacity() {
        try {
            SpaceUsage spaceUsage = DropBox2ClientFactory.getClient().users().getSpaceUsage();
            if (spaceUsage != null) {
                long used = spaceUsage.getUsed();
                return spaceUsage.getAllocation().getIndividualValue().getAllocated() - used;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
