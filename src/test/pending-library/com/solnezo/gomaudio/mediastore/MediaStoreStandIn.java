package com.solnezo.gomaudio.mediastore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the device's media store under Robolectric: the audio table in an in-memory
 * SQLite database, with the artists and albums views the library reads, answering the
 * selections and sort orders the app passes.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static SQLiteDatabase sDb;

    /** A fresh, empty media store, registered for the "media" authority, with read access granted. */
    public static void install() {
        sDb = SQLiteDatabase.create(null);
        sDb.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, duration INTEGER, _data TEXT, _display_name TEXT,"
                + " is_music INTEGER DEFAULT 1, date_added INTEGER, date_modified INTEGER, track INTEGER,"
                + " year INTEGER, _size INTEGER, mime_type TEXT, bookmark INTEGER, composer TEXT,"
                + " title_key TEXT, artist_key TEXT, album_key TEXT)");
        sDb.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio WHERE is_music = 1 GROUP BY artist_id");
        sDb.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key, artist, artist_id,"
                + " COUNT(*) AS numsongs, NULL AS album_art, MIN(year) AS minyear, MAX(year) AS maxyear"
                + " FROM audio WHERE is_music = 1 GROUP BY album_id");
        sDb.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Writes a small file for the song under the app's music folder and adds its row. */
    public static long addSong(long id, String title, String artist, long artistId, String album, long albumId) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music/" + album);
        dir.mkdirs();
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("ID3" + title).getBytes("UTF-8"));
        }
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", title);
        values.put("artist", artist);
        values.put("artist_id", artistId);
        values.put("album", album);
        values.put("album_id", albumId);
        values.put("duration", 180000);
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        values.put("date_added", id);
        values.put("_size", file.length());
        values.put("mime_type", "audio/mpeg");
        sDb.insert("audio", null, values);
        return id;
    }

    public static String pathOf(long id) {
        try (Cursor c = sDb.rawQuery("SELECT _data FROM audio WHERE _id = ?", new String[] {String.valueOf(id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Runs the main looper until the condition holds, letting loader and search threads finish. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 2 ? segments.get(2) : "media";
        switch (kind) {
            case "artists":
                return "artists";
            case "albums":
                return "albums";
            case "genres":
                return "genres";
            default:
                return "audio";
        }
    }

    private static String withId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            String byId = "_id = " + Long.parseLong(last);
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The device's collations have no counterpart here; plain order keeps the same result for
        // the titles the tests use.
        String order = sortOrder == null ? null : sortOrder.replaceAll("(?i)\\s+COLLATE\\s+(UNICODE|LOCALIZED)", "");
        Cursor cursor = sDb.query(table(uri), projection, withId(uri, selection), selectionArgs, null, null, order);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = sDb.insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = sDb.delete("audio", withId(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = sDb.update("audio", values, withId(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
