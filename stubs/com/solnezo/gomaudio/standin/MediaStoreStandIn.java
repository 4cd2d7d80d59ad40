/*
 * Stand-in for the device's media store (the platform's MediaStore content provider, authority
 * "media"), which Robolectric, the host here, does not have. It lists the MP3 files of one folder
 * as audio rows with the columns the app reads, their tags read with mp3agic, and answers queries
 * on the audio, album, artist and genre tables, a song's genres and a genre's members with the
 * selection, arguments and order it is given (an in-memory SQLite database), an artist's albums
 * included; a genre lasts while it has songs, as the platform's genre view does; delete and update
 * change the audio rows; call() answers create_delete_request as the platform does, with the
 * confirmation screen's intent, and confirmDelete does what that screen does when the user allows
 * it (the files and their rows go). The folder is the system property gomaudio.music.folder, read when
 * the provider is created; without it the store is empty. The host registers it for the "media"
 * authority (Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY)).
 */
package com.solnezo.gomaudio.standin;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    public static final String FOLDER_PROPERTY = "gomaudio.music.folder";

    private static final String AUDIO = "audio";
    private static final String ALBUMS = "albums";
    private static final String ARTISTS = "artists";
    private static final String GENRES = "genres";
    private static final String GENRE_LIST = "genre_list";
    private static final String MEMBERS = "genre_members";

    private SQLiteDatabase mDatabase;

    @Override
    public boolean onCreate() {
        mDatabase = SQLiteDatabase.create(null);
        mDatabase.execSQL("CREATE TABLE " + AUDIO + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, mime_type TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                + " album_id INTEGER, duration INTEGER, track INTEGER, year INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER,"
                + " is_notification INTEGER, is_podcast INTEGER, bookmark INTEGER, composer TEXT, genre TEXT,"
                + " genre_id INTEGER)");
        mDatabase.execSQL("CREATE VIEW " + ALBUMS + " AS SELECT album_id AS _id, album_id, album, artist, artist_id,"
                + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear, NULL AS album_art"
                + " FROM " + AUDIO + " GROUP BY album_id");
        mDatabase.execSQL("CREATE VIEW " + ARTISTS + " AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM " + AUDIO + " GROUP BY artist_id");
        mDatabase.execSQL("CREATE VIEW " + GENRES + " AS SELECT genre_id AS _id, _id AS audio_id, genre AS name FROM " + AUDIO
                + " WHERE genre IS NOT NULL");
        mDatabase.execSQL("CREATE VIEW " + GENRE_LIST + " AS SELECT genre_id AS _id, genre AS name FROM " + AUDIO
                + " WHERE genre IS NOT NULL GROUP BY genre_id");
        mDatabase.execSQL("CREATE VIEW " + MEMBERS + " AS SELECT *, _id AS audio_id FROM " + AUDIO
                + " WHERE genre IS NOT NULL");
        String folder = System.getProperty(FOLDER_PROPERTY);
        if (!TextUtils.isEmpty(folder)) {
            scan(new File(folder));
        }
        return true;
    }

    /**
     * Adds every readable MP3 file of the folder, in name order. Title, artist, album, track and
     * year come from the ID3v2 tag, else the ID3v1 tag; a file without a title is named after the
     * file.
     */
    private void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        Map<String, Long> albumIds = new HashMap<>();
        Map<String, Long> artistIds = new HashMap<>();
        Map<String, Long> genreIds = new HashMap<>();
        for (File file : files) {
            if (!file.isFile() || !file.getName().toLowerCase().endsWith(".mp3")) {
                continue;
            }
            Mp3File mp3;
            try {
                mp3 = new Mp3File(file.getAbsolutePath());
            } catch (Exception e) {
                continue;
            }
            ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.hasId3v1Tag() ? mp3.getId3v1Tag() : null;
            String name = file.getName().substring(0, file.getName().length() - 4);
            String title = tag != null && !TextUtils.isEmpty(tag.getTitle()) ? tag.getTitle() : name;
            String artist = tag != null && !TextUtils.isEmpty(tag.getArtist()) ? tag.getArtist() : MediaStore.UNKNOWN_STRING;
            String album = tag != null && !TextUtils.isEmpty(tag.getAlbum()) ? tag.getAlbum() : folder.getName();
            if (!albumIds.containsKey(album)) {
                albumIds.put(album, (long) albumIds.size() + 1);
            }
            if (!artistIds.containsKey(artist)) {
                artistIds.put(artist, (long) artistIds.size() + 1);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", file.getName());
            values.put("_size", file.length());
            values.put("mime_type", "audio/mpeg");
            values.put("title", title);
            values.put("artist", artist);
            values.put("artist_id", artistIds.get(artist));
            values.put("album", album);
            values.put("album_id", albumIds.get(album));
            values.put("duration", mp3.getLengthInMilliseconds());
            values.put("track", tag != null ? parseNumber(tag.getTrack()) : 0);
            values.put("year", tag != null ? parseNumber(tag.getYear()) : 0);
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("is_music", 1);
            values.put("is_ringtone", 0);
            values.put("is_alarm", 0);
            values.put("is_notification", 0);
            values.put("is_podcast", 0);
            values.put("bookmark", 0);
            String genre = mp3.hasId3v2Tag() ? mp3.getId3v2Tag().getGenreDescription() : null;
            if (genre != null) {
                if (!genreIds.containsKey(genre)) {
                    genreIds.put(genre, (long) genreIds.size() + 1);
                }
                values.put("genre", genre);
                values.put("genre_id", genreIds.get(genre));
            }
            mDatabase.insert(AUDIO, null, values);
        }
    }

    /** "3/12" gives 3; no number gives 0. */
    private static int parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.split("/")[0].trim();
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * content://media/external/audio/{media,albums,artists,genres}[/id],
     * content://media/external/audio/media/id/genres, .../genres/id/members and
     * .../artists/id/albums; any other path has no rows.
     */
    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !"audio".equals(segments.get(1))) {
            return null;
        }
        if (segments.size() == 5 && "genres".equals(segments.get(4))) {
            return GENRES;
        }
        if (segments.size() == 5 && "albums".equals(segments.get(4))) {
            return ALBUMS;
        }
        if (segments.size() == 5 && "members".equals(segments.get(4))) {
            return MEMBERS;
        }
        switch (segments.get(2)) {
            case "media":
                return AUDIO;
            case "albums":
                return ALBUMS;
            case "artists":
                return ARTISTS;
            case "genres":
                return GENRE_LIST;
            default:
                return null;
        }
    }

    private static boolean hasId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() == 4 && TextUtils.isDigitsOnly(segments.get(3));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        if (table == null) {
            return null;
        }
        selection = withId(uri, table, selection);
        if (ALBUMS.equals(table) && uri.getPathSegments().size() == 5) {
            // The albums the artist has songs on.
            String artist = "_id IN (SELECT album_id FROM " + AUDIO + " WHERE artist_id = ?)";
            selection = TextUtils.isEmpty(selection) ? artist : artist + " AND (" + selection + ")";
            String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
            args[0] = uri.getPathSegments().get(3);
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            selectionArgs = args;
        }
        Cursor cursor = mDatabase.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Narrows the selection to the song, album or genre the uri names. */
    private static String withId(Uri uri, String table, String selection) {
        String idSelection = null;
        if (GENRES.equals(table)) {
            idSelection = "audio_id = " + Long.parseLong(uri.getPathSegments().get(3));
        } else if (MEMBERS.equals(table)) {
            idSelection = "genre_id = " + Long.parseLong(uri.getPathSegments().get(3));
        } else if (hasId(uri)) {
            idSelection = "_id = " + ContentUris.parseId(uri);
        }
        if (idSelection == null) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? idSelection : idSelection + " AND (" + selection + ")";
    }

    /**
     * create_delete_request, as the platform answers MediaStore.createDeleteRequest: the pending
     * intent of the system's confirmation of those items (the clip data's uris).
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return null;
        }
        Intent confirmation = new Intent(method);
        confirmation.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirmation,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** What the system's confirmation screen does when the user allows the request: each item's file and row go. */
    public static void confirmDelete(Context context, Intent confirmation) {
        ClipData items = confirmation.getClipData();
        for (int i = 0; i < items.getItemCount(); i++) {
            Uri uri = items.getItemAt(i).getUri();
            try (Cursor row = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (row != null && row.moveToFirst()) {
                    new File(row.getString(0)).delete();
                }
            }
            context.getContentResolver().delete(uri, null, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        return AUDIO.equals(tableOf(uri)) ? "audio/mpeg" : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!AUDIO.equals(tableOf(uri))) {
            return 0;
        }
        int count = mDatabase.delete(AUDIO, withId(uri, AUDIO, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!AUDIO.equals(tableOf(uri))) {
            return 0;
        }
        int count = mDatabase.update(AUDIO, values, withId(uri, AUDIO, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
