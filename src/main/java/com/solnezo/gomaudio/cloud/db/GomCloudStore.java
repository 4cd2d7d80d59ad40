/*
 * Defines the URI layout and column names of the cloud database content provider, plus per-service
 * helpers around it. Each cloud service has a nested class whose PATH segment, placed after the
 * authority and a user id, yields its playlist URIs (and music file URIs for U+Box). Each service
 * also has a DownloadFiles class that names its folder under the shared root from
 * getDownloadRootDir. The integer TYPE_ codes tie the services together: getType turns a service
 * key into a code, and getDownloadPath and getAccount turn a code into a local folder or an
 * account name. FileManager adds a table with no user id and a helper that writes local_path
 * through a ContentResolver.
 */
package com.solnezo.gomaudio.cloud.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.uplusbox.UPlusBoxUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;

import java.io.File;

public class GomCloudStore {
    private static final String TAG = GomCloudStore.class.getSimpleName();

    public static final String AUTHORITY = "com.solnezo.gomaudio.database.cloud";

    /**
     * Prefix shared by every URI built here; each builder appends its own segments after the
     * trailing slash.
     */
    private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY + "/";

    public interface CloudBaseColumns {
        String _ID = "_id";
    }

    public static final class UPlusBox {

        public static final String PATH = "uplusbox";

        public static final class MusicFiles implements MusicFileColumns {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/music_files");
            }

            public static Uri getContentUri(String userId, long id) {
                // Appends the row id as the last segment, e.g. userId "u1" and id 5 give
                // .../uplusbox/u1/music_files/5.
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        public static final class Playlist implements PlaylistColumns {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/playlist");
            }

            public static Uri getContentUri(String userId, long id) {
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        /**
         * Playlist rows carry every music file column plus IS_DOWNLOAD.
         */
        public interface PlaylistColumns extends MusicFileColumns{
            String IS_DOWNLOAD = "is_download";
        }

        public interface MusicFileColumns extends CloudBaseColumns {
            String FILE_ID = "file_id";
            String NAME = "name";
            String SIZE = "size";
            String REG_DT = "reg_date";
            String THUMBNAIL = "thumbnail";
            /**
             * FileManager.updateLocalPath writes this column under the literal "local_path", so
             * the two names must stay equal.
             */
            String LOCAL_PATH = "local_path";
        }

        public static final class DownloadFiles implements DownloadFileColumns {
            public static String getDownloadDir() {
                return getDownloadRootDir() + File.separator + "UPlusBox";
            }
        }

        /**
         * Declares no columns of its own, so download rows use exactly the music file columns.
         */
        public interface DownloadFileColumns extends MusicFileColumns {

        }
    }


    /**
     * These codes must stay in step with getType, getDownloadPath and getAccount. Codes start at
     * 1, and getType returns 0 for an unknown key.
     */
    public static final int TYPE_UPLUSBOX = 1;
    public static final int TYPE_GOMBRIDGE = 2;
    public static final int TYPE_DROPBOXE = 3;
    public static final int TYPE_WEBDEV = 4;
    public static final int TYPE_FTP = 5;
    public static final int TYPE_GOOGLEDRIVE = 6;
    public static final int TYPE_ONEDRIVE = 7;

    /**
     * Root of all download folders: the public Music directory on external storage plus GOM, to
     * which each service appends its own subfolder, e.g. .../GOM/Ftp for TYPE_FTP.
     */
    public static final String getDownloadRootDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "GOM";
    }

    /**
     * Returns null for any code outside TYPE_UPLUSBOX..TYPE_ONEDRIVE, so callers must check the
     * result.
     */
    public static String getDownloadPath(int type) {
        switch (type) {
            case TYPE_UPLUSBOX:
                return UPlusBox.DownloadFiles.getDownloadDir();
            case TYPE_GOMBRIDGE:
                return GomBridge.DownloadFiles.getDownloadDir();
            case TYPE_DROPBOXE:
                return DropBox.DownloadFiles.getDownloadDir();
            case TYPE_WEBDEV:
                return WebDev.DownloadFiles.getDownloadDir();
            case TYPE_FTP:
                return Ftp.DownloadFiles.getDownloadDir();
            case TYPE_GOOGLEDRIVE:
                return GoogleDrive.DownloadFiles.getDownloadDir();
            case TYPE_ONEDRIVE:
                return OneDrive.DownloadFiles.getDownloadDir();
        }
        return null;
    }

    /**
     * Returns the account label for a service code, or null for an unknown code. GomBridge, WebDev
     * and Ftp always get a fixed label. U+Box, Dropbox, Google Drive and OneDrive read what their
     * own helpers or preferences have saved, so they can yield null.
     */
    public static String getAccount(Context context, int type) {
        String account = null;
        switch (type) {
            case TYPE_UPLUSBOX:
                String[] keys = UPlusBoxUtils.getKeys(context);
                // U+Box keeps its keys as an array whose first element is the account; a null
                // array gives a null account.
                account = keys != null ? keys[0] : null;
                break;

            case TYPE_GOMBRIDGE:
                account = "GomBridge";
                break;

            case TYPE_DROPBOXE:
                // This reads the email that DropBox2AccountInfoLoader stores through
                // DropBox2Utils.setUserEmail after it fetches the current account.
                account = DropBox2Utils.getUserEmail();
                break;

            case TYPE_WEBDEV:
                account = "WebDev";
                break;

            case TYPE_FTP:
                account = "Ftp";
                break;

            case TYPE_GOOGLEDRIVE:
                account = GomAudioPreferences.getGDAccount(context);
                break;

            case TYPE_ONEDRIVE:
                account = GomAudioPreferences.getOneDriveAccount(context);
                break;
        }

        // Logged at error level on every call, whatever the result.
        LogManager.e(TAG, "bjj GomCloudStore - getAccount " + type + " ^ " + account);

        return account;
    }

    /**
     * Maps a service key to its TYPE_ code. The keys equal the PATH constants of the service
     * classes, so getType(DropBox.PATH) gives TYPE_DROPBOXE. Matching is exact and case-sensitive:
     * "Dropbox" or any unknown key gives 0, which no case in getDownloadPath or getAccount
     * handles. A null key throws NullPointerException at the first equals call.
     */
    public static int getType(String type) {
        int result = 0;

        if (type.equals("uplusbox"))
            result = TYPE_UPLUSBOX;
        else if (type.equals("gombridge"))
            result = TYPE_GOMBRIDGE;
        else if (type.equals("dropbox"))
            result = TYPE_DROPBOXE;
        else if (type.equals("webdav"))
            result = TYPE_WEBDEV;
        else if (type.equals("ftp"))
            result = TYPE_FTP;
        else if (type.equals("googledrive"))
            result = TYPE_GOOGLEDRIVE;
        else if (type.equals("onedrive"))
            result = TYPE_ONEDRIVE;

        LogManager.e(TAG, "bjj getType " + type + " ^ " + result);

        return result;
    }

    /**
     * Unlike UPlusBox, the remaining services declare no column interfaces; their nested classes
     * only build playlist URIs and name download folders.
     */
    public static final class GomBridge {
        public static final String PATH = "gombridge";

        public static final class Playlist {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/playlist");
            }

            public static Uri getContentUri(String userId, long id) {
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        public static final class DownloadFiles {
            public static String getDownloadDir() {
                return getDownloadRootDir() + File.separator + "GomBridge";
            }
        }
    }

    public static final class DropBox {
        public static final String PATH = "dropbox";

        public static final class Playlist {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/playlist");
            }

            public static Uri getContentUri(String userId, long id) {
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        public static final class DownloadFiles {
            public static String getDownloadDir() {
                return getDownloadRootDir() + File.separator + "Dropbox";
            }
        }
    }

    public static final class WebDev {
        public static final String PATH = "webdav";

        public static final class Playlist {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/playlist");
            }

            public static Uri getContentUri(String userId, long id) {
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        public static final class DownloadFiles {
            public static String getDownloadDir() {
                return getDownloadRootDir() + File.separator + "WebDAV";
            }
        }
    }

    public static final class Ftp {
        public static final String PATH = "ftp";

        public static final class Playlist {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/playlist");
            }

            public static Uri getContentUri(String userId, long id) {
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        public static final class DownloadFiles {
            public static String getDownloadDir() {
                return getDownloadRootDir() + File.separator + "Ftp";
            }
        }
    }

    public static final class GoogleDrive {
        public static final String PATH = "googledrive";

        public static final class Playlist {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/playlist");
            }

            public static Uri getContentUri(String userId, long id) {
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        public static final class DownloadFiles {
            public static String getDownloadDir() {
                return getDownloadRootDir() + File.separator + "GoogleDrive";
            }
        }
    }

    public static final class OneDrive {
        public static final String PATH = "onedrive";

        public static final class Playlist {
            public static Uri getContentUri(String userId) {
                return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH + "/" + userId + "/playlist");
            }

            public static Uri getContentUri(String userId, long id) {
                return Uri.withAppendedPath(getContentUri(userId), String.valueOf(id));
            }
        }

        public static final class DownloadFiles {
            public static String getDownloadDir() {
                return getDownloadRootDir() + File.separator + "OneDrive";
            }
        }
    }

    public static final class CloudePlayList {

        public static final String PATH = "cloude_play_list";
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH);
        }
    }


    /**
     * 파일관리 uri
     */
    public static final class FileManager {

        public static final String PATH = "file_manager";


        /**
         * 파일 관리 테이블 Uri를 가져온다.
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_AUTHORITY_SLASH + PATH);
        }


        public static Uri getContentUriForId(long id) {
            // Adds the id as the last segment, e.g. id 7 gives .../file_manager/7.
            return ContentUris.withAppendedId(getContentUri(), id);
        }


        /**
         * file_id 에 해당하는 local_path 값을 업데이트한다.
         */
        public static boolean updateLocalPath(ContentResolver cr, String fileId, String localPath) {
            ContentValues values = new ContentValues();
            // A null or empty localPath is stored as an empty string, so the column is cleared
            // rather than set to null.
            values.put("local_path", TextUtils.isEmpty(localPath) ? "" : localPath);
            // Updates every file_manager row whose file_id matches, not a single row by id; fileId
            // is passed as a bound selection argument.
            int updateCount = cr.update(getContentUri(), values, "file_id = ?", new String[]{fileId});
            // True when at least one row changed; false when no row has that file_id.
            return (updateCount != 0);
        }
    }


}
