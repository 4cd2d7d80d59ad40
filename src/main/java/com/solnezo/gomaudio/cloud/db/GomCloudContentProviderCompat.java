/*
 * Serves the cloud playlist and file-manager tables through Android's content-resolver interface.
 * A static UriMatcher turns each URI into a code. Two flat paths reach the cloud_playlist or
 * file_manager table directly. Paths of the form cloud/account/playlist, optionally followed by a
 * row id, are narrowed to that account, to the cloud's type number from GomCloudStore.getType, and
 * to the id when one is given. Playlist writes notify the URI used and also every cloud's playlist
 * URI for the same account, so observers of any cloud's list reload.
 */
package com.solnezo.gomaudio.cloud.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.uplusbox.UPlusBoxUtils;
import com.solnezo.gomaudio.cloud.ftp.FtpUtils;
import com.solnezo.gomaudio.cloud.webdev.WebDevUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;
import java.util.List;

public class GomCloudContentProviderCompat extends ContentProvider {
    private static final String TAG = GomCloudContentProviderCompat.class.getSimpleName();

    /**
     * Match code for the flat cloude_play_list path. In delete and update it reaches
     * cloud_playlist with no account or type filter; in query it goes through
     * queryCloudePlayListTable.
     */
    private static final int CLUDE_PLAY_HISTORY_ID = 0x20;

    /**
     * Match code for the file_manager path; every operation on it passes the caller's selection
     * straight to the file_manager table.
     */
    private static final int CLOUD_FILE_MANAGER = 0x21;
    private static final int UPLUSBOX_PLAYLIST = 0xD;
    private static final int UPLUSBOX_PLAYLIST_ID = 0xE;
    private static final int GOMBRIDGE_PLAYLIST = 0x17;
    private static final int GOMBRIDGE_PLAYLIST_ID = 0x18;
    private static final int DROPBOX_PLAYLIST = 0x2B;
    private static final int DROPBOX_PLAYLIST_ID = 0x2C;

    private static final int WEB_DAV_PLAYLIST = 0x35;
    private static final int WEB_DAV_PLAYLIST_ID = 0x36;


    private static final int FTP_PLAYLIST = 0x3F;
    private static final int FTP_PLAYLIST_ID = 0x40;

    private static final int GOOGLE_DRIVE_PLAYLIST = 0x49;
    private static final int GOOGLE_DRIVE_PLAYLIST_ID = 0x4A;

    private static final int ONE_DRIVE_PLAYLIST = 0x53;
    private static final int ONE_DRIVE_PLAYLIST_ID = 0x54;

    /**
     * With NO_MATCH as the root, match returns -1 for any unregistered URI, and that value falls
     * into the default branches below.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private GomCloudDatabaseHelper mDatabaseHelper;

    static {
        // The * segment captures the account name and # accepts only digits. The first segment is
        // later passed to GomCloudStore.getType to pick the type number.
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "uplusbox/*/playlist", UPLUSBOX_PLAYLIST);
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "uplusbox/*/playlist/#", UPLUSBOX_PLAYLIST_ID);

        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "gombridge/*/playlist", GOMBRIDGE_PLAYLIST);
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "gombridge/*/playlist/#", GOMBRIDGE_PLAYLIST_ID);

        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "dropbox/*/playlist", DROPBOX_PLAYLIST);
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "dropbox/*/playlist/#", DROPBOX_PLAYLIST_ID);

        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "webdav/*/playlist", WEB_DAV_PLAYLIST);
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "webdav/*/playlist/#", WEB_DAV_PLAYLIST_ID);

        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "ftp/*/playlist", FTP_PLAYLIST);
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "ftp/*/playlist/#", FTP_PLAYLIST_ID);

        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "googledrive/*/playlist", GOOGLE_DRIVE_PLAYLIST);
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "googledrive/*/playlist/#", GOOGLE_DRIVE_PLAYLIST_ID);

        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "onedrive/*/playlist", ONE_DRIVE_PLAYLIST);
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "onedrive/*/playlist/#", ONE_DRIVE_PLAYLIST_ID);


        // These flat paths have no account segment, so each method handles their codes before it
        // reads path segments.
        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "cloude_play_list", CLUDE_PLAY_HISTORY_ID);

        sURIMatcher.addURI("com.solnezo.gomaudio.database.cloud", "file_manager", CLOUD_FILE_MANAGER);

    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database file is opened on first use by
        // getWritableDatabase or getReadableDatabase.
        mDatabaseHelper = new GomCloudDatabaseHelper(getContext());
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        final int rootNode = sURIMatcher.match(uri);

        // The flat play-list path deletes from cloud_playlist using only the caller's selection,
        // so it can remove rows of any account and type.
        if (rootNode == CLUDE_PLAY_HISTORY_ID) {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            rowsDeleted = db.delete("cloud_playlist", selection, selectionArgs);
            // Observers are told only when at least one row was actually removed.
            if (rowsDeleted > 0)
                getContext().getContentResolver().notifyChange(uri, null);

            return rowsDeleted;
        } else if (rootNode == CLOUD_FILE_MANAGER) {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            rowsDeleted = db.delete("file_manager", selection, selectionArgs);
            if (rowsDeleted > 0)
                getContext().getContentResolver().notifyChange(uri, null);

            return rowsDeleted;
        }

        // Segment 0 is the cloud name and segment 1 the account. An unmatched URI also reaches
        // this point, so with fewer than two segments get throws before the default case can
        // return 0.
        String cloudName = uri.getPathSegments().get(0);
        String account = uri.getPathSegments().get(1);
        StringBuilder builder = new StringBuilder();
        // sqlEscapeString quotes the account, so for the account bob the clause starts as account
        // like 'bob'. In SQLite, like also treats % and _ as wildcards and ignores ASCII letter
        // case.
        builder.append("account like " + DatabaseUtils.sqlEscapeString(account));
        // The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
        // account filter. With no selection the args are dropped, since there are no ?
        // placeholders left to bind them to.
        if (!TextUtils.isEmpty(selection)) {
            builder.append(" AND (" + selection + ")");
        } else {
            selectionArgs = null;
        }

        SQLiteDatabase db;
        int cloudType = GomCloudStore.getType(cloudName);
        switch (rootNode) {
            case UPLUSBOX_PLAYLIST:
            case GOMBRIDGE_PLAYLIST:
            case DROPBOX_PLAYLIST:
            case WEB_DAV_PLAYLIST:
            case FTP_PLAYLIST:
            case GOOGLE_DRIVE_PLAYLIST:
            case ONE_DRIVE_PLAYLIST:
                break;
            case UPLUSBOX_PLAYLIST_ID:
            case GOMBRIDGE_PLAYLIST_ID:
            case DROPBOX_PLAYLIST_ID:
            case WEB_DAV_PLAYLIST_ID:
            case FTP_PLAYLIST_ID:
            case GOOGLE_DRIVE_PLAYLIST_ID:
            case ONE_DRIVE_PLAYLIST_ID:
                // The id is the last segment, which # guarantees is digits. For example,
                // dropbox/bob/playlist/12 adds AND _id = 12.
                builder.append(" AND _id = " + uri.getLastPathSegment());
                break;
            default:
                return 0;
        }

        db = mDatabaseHelper.getWritableDatabase();

        // Rows are also pinned to the cloud's type. For dropbox/bob/playlist the full clause reads
        // account like 'bob' AND (selection) AND type = the number getType returns for dropbox.
        builder.append(" AND type = " + cloudType);
        rowsDeleted = db.delete("cloud_playlist", builder.toString(), selectionArgs);
        if (rowsDeleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            // All clouds share the one cloud_playlist table, so each cloud's playlist URI for this
            // account is notified as well.
            getContext().getContentResolver().notifyChange(GomCloudStore.DropBox.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.UPlusBox.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.GomBridge.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.WebDev.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.Ftp.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.GoogleDrive.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.OneDrive.Playlist.getContentUri(account), null);
        }

        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int rootNode = sURIMatcher.match(uri);
        // File-manager rows are inserted as given and return the URI that
        // GomCloudStore.FileManager builds for the new id. A failed insert prints its stack trace
        // and yields null. This path sends no change notification.
        if (rootNode == CLOUD_FILE_MANAGER) {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            try {
                long rowId = db.insertOrThrow("file_manager", null, values);
                return GomCloudStore.FileManager.getContentUriForId(rowId);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            return null;
        }
        // Only playlist URIs carry an account segment. The flat cloude_play_list path has one
        // segment, so get(1) throws for it instead of reaching the default case.
        String account = uri.getPathSegments().get(1);
        LogManager.e(TAG, "dev db insert " + account + " ^ " + rootNode + " ^ " + uri);

        // Every plain playlist case writes the URI's account into the caller's values, replacing
        // any account already there. _ID URIs and all other codes return null. The type column is
        // not set here and must come from the values.
        switch (rootNode) {
            case UPLUSBOX_PLAYLIST:
                values.put("account", account);
                break;
            case GOMBRIDGE_PLAYLIST:
                values.put("account", account);
                break;
            case DROPBOX_PLAYLIST:
                values.put("account", account);
                break;
            case WEB_DAV_PLAYLIST:
                values.put("account", account);
                break;
            case FTP_PLAYLIST:
                values.put("account", account);
                break;
            case GOOGLE_DRIVE_PLAYLIST:
                values.put("account", account);
                break;
            case ONE_DRIVE_PLAYLIST:
                values.put("account", account);
                break;
            default:
                return null;
        }
        // insertOrThrow throws rather than returning -1. Any exception therefore leaves rowId at
        // -1, and the method returns null without notifying.
        long rowId = -1;
        try {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            rowId = db.insertOrThrow("cloud_playlist", null, values);
        } catch (Exception e) {
        }

        if (rowId == -1) {
            return null;
        } else {
            getContext().getContentResolver().notifyChange(uri, null);
            getContext().getContentResolver().notifyChange(GomCloudStore.DropBox.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.UPlusBox.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.GomBridge.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.WebDev.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.Ftp.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.GoogleDrive.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.OneDrive.Playlist.getContentUri(account), null);
            // The result is the collection URI plus the id. For example, ftp/bob/playlist becomes
            // ftp/bob/playlist/42 for row 42, which matches FTP_PLAYLIST_ID.
            return Uri.withAppendedPath(uri, String.valueOf(rowId));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        Cursor cursor = null;
        final int rootNode = sURIMatcher.match(uri);

        // The flat play-list path filters by the clouds currently set up rather than by an account
        // in the URI.
        if (rootNode == CLUDE_PLAY_HISTORY_ID) {
            cursor = queryCloudePlayListTable(projection, selection, args, sortOrder);
        } else if (rootNode == CLOUD_FILE_MANAGER) {
            builder.setTables("file_manager");
            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
            cursor = builder.query(db, projection, selection, args, null, null, sortOrder);
        } else {
            String cloudName = uri.getPathSegments().get(0);
            String account = uri.getPathSegments().get(1);
            int cloudType = GomCloudStore.getType(cloudName);
            // SQLiteQueryBuilder ANDs its own WHERE part with the caller's selection, so the
            // account, id and type limits always apply. appendWhereEscapeString quotes the
            // account.
            builder.appendWhere("account like ");
            builder.appendWhereEscapeString(account);

            // tableName stays null for any code not listed below. No query then runs and null is
            // returned.
            String tableName = null;

            switch (rootNode) {
                case UPLUSBOX_PLAYLIST:
                case GOMBRIDGE_PLAYLIST:
                case DROPBOX_PLAYLIST:
                case WEB_DAV_PLAYLIST:
                case FTP_PLAYLIST:
                case GOOGLE_DRIVE_PLAYLIST:
                case ONE_DRIVE_PLAYLIST:
                    tableName = "cloud_playlist";
                    break;
                case ONE_DRIVE_PLAYLIST_ID:
                case GOOGLE_DRIVE_PLAYLIST_ID:
                case FTP_PLAYLIST_ID:
                case WEB_DAV_PLAYLIST_ID:
                case DROPBOX_PLAYLIST_ID:
                case GOMBRIDGE_PLAYLIST_ID:
                case UPLUSBOX_PLAYLIST_ID:
                    tableName = "cloud_playlist";
                    // appendWhere inserts this text as is, so it relies on # matching digits only.
                    builder.appendWhere(" AND _id = " + uri.getLastPathSegment());
                    break;
            }
            if (tableName != null) {
                builder.appendWhere(" AND type = " + cloudType);

                builder.setTables(tableName);
                SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                cursor = builder.query(db, projection, selection, args, null, null, sortOrder);
            }
        }
        if (cursor != null) {
            // Registering the request URI lets the notifyChange calls in insert, update and delete
            // make this cursor's observers reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        LogManager.e(TAG, "dev db 쿼리 " + rootNode + " ^ " + cursor + " ^ " + uri);
        return cursor;
    }

    /**
     * Each cloud whose local check passes adds its type number. A type is kept only if
     * GomCloudStore.getAccount also returns an account for it. With types 2 and 5 kept, the filter
     * is (type = 2) OR (type = 5). If no type is kept, it is type = 0, which matches only rows
     * stored with type 0.
     */
    private Cursor queryCloudePlayListTable(String[] projection, String selection, String[] args, String sortOrder) {
        // cloud types whose playlists are shown: GomBridge always, the others only when signed in
        List<Integer> typeList = new ArrayList<Integer>();
        typeList.add(2);

        // The checks read each cloud's stored state: a Dropbox access token, a saved web_dav_uri
        // or ftp_site property, a Google Drive account, a OneDrive login flag and U+ Box keys.
        if (DropBox2Utils.hasAccessToken() == true) {
            typeList.add(3);
        }

        String xml = WebDevUtils.getPropertyString(getContext(), "web_dav_uri", "");
        if (!xml.equals("")) {
            typeList.add(4);
        }

        String ftpXml = FtpUtils.getPropertyString(getContext(), "ftp_site", "");
        if (!ftpXml.equals("")) {
            typeList.add(5);
        }
        String googleDriveId = GomAudioPreferences.getGDAccount(getContext());
        if (!googleDriveId.equals("")) {
            typeList.add(6);
        }

        if (GomAudioPreferences.getOneDriveLoginStatus(getContext())) {
            typeList.add(7);
        }

        if (UPlusBoxUtils.getKeys(getContext()) != null) {
            typeList.add(1);
        }

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("cloud_playlist");
        if (typeList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < typeList.size(); i++) {
                int type = typeList.get(i);
                // getAccount is asked for each type, so a cloud that passed its check above but
                // has no account is still left out.
                String account = GomCloudStore.getAccount(getContext(), type);
                if (account == null)
                    continue;

                // OR is placed only between kept types, so a skipped type leaves no dangling OR.
                if (sb.length() > 0) {
                    sb.append(" OR ");
                }
                sb.append("(type = " + type + ")");
            }
            // The type filter goes into the builder's WHERE part and is ANDed with any selection
            // the caller passes.
            builder.appendWhere(sb.length() > 0 ? sb.toString() : "type = 0");
            LogManager.e(TAG, "dev FTP 클라우드 목록 갯수bb " + sb.toString() + " ^ " + FtpUtils.getPropertyString(getContext(), "ftp_site", ""));
        } else {
            builder.appendWhere("type = 0");
            LogManager.e(TAG, "dev FTP 클라우드 목록 갯수cc 000000 ");
        }

        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        return builder.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsUpdated = 0;

        final int rootNode = sURIMatcher.match(uri);

        // File-manager updates use the caller's selection alone and notify the URI even when no
        // row changed.
        if (rootNode == CLOUD_FILE_MANAGER) {
            final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            rowsUpdated = db.update("file_manager", values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);

            return rowsUpdated;
        } else if (rootNode == CLUDE_PLAY_HISTORY_ID) {
            final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            rowsUpdated = db.update("cloud_playlist", values, selection, selectionArgs);

            getContext().getContentResolver().notifyChange(uri, null);
            return rowsUpdated;
        }

        // The rest mirrors delete: the account, the caller's selection in parentheses, an optional
        // id and the cloud type are ANDed together, and unmatched codes return 0.
        String cloudName = uri.getPathSegments().get(0);
        String account = uri.getPathSegments().get(1);
        int cloudType = GomCloudStore.getType(cloudName);
        StringBuilder builder = new StringBuilder();
        builder.append("account like " + DatabaseUtils.sqlEscapeString(account));
        if (!TextUtils.isEmpty(selection)) {
            builder.append(" AND (" + selection + ")");
        } else {
            selectionArgs = null;
        }

        SQLiteDatabase db;
        switch (rootNode) {
            case UPLUSBOX_PLAYLIST:
            case GOMBRIDGE_PLAYLIST:
            case DROPBOX_PLAYLIST:
            case WEB_DAV_PLAYLIST:
            case FTP_PLAYLIST:
            case GOOGLE_DRIVE_PLAYLIST:
            case ONE_DRIVE_PLAYLIST:
                break;
            case UPLUSBOX_PLAYLIST_ID:
            case GOMBRIDGE_PLAYLIST_ID:
            case DROPBOX_PLAYLIST_ID:
            case WEB_DAV_PLAYLIST_ID:
            case FTP_PLAYLIST_ID:
            case GOOGLE_DRIVE_PLAYLIST_ID:
            case ONE_DRIVE_PLAYLIST_ID:
                builder.append(" AND _id = " + uri.getLastPathSegment());
                break;
            default:
                return 0;
        }
        db = mDatabaseHelper.getWritableDatabase();

        builder.append(" AND type = " + cloudType);
        rowsUpdated = db.update("cloud_playlist", values, builder.toString(), selectionArgs);
        // As in delete and insert, each cloud's playlist URI for the account is notified, because
        // they all read the same table.
        if (rowsUpdated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);

            getContext().getContentResolver().notifyChange(GomCloudStore.UPlusBox.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.DropBox.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.GomBridge.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.WebDev.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.Ftp.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.GoogleDrive.Playlist.getContentUri(account), null);
            getContext().getContentResolver().notifyChange(GomCloudStore.OneDrive.Playlist.getContentUri(account), null);
        }

        return rowsUpdated;
    }
}
