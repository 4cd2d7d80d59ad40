package com.solnezo.gomaudio.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.solnezo.gomaudio.GomAudioApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host gives the playback tests: a media store holding the songs of a folder, a
 * MediaPlayer that knows any existing file (10 s long), and the audio service bound to the
 * application's service interface.
 */
public final class PlaybackTestSupport {
    public static final int SONG_DURATION = 10000;

    private PlaybackTestSupport() {
    }

    /** The device's media store, Audio.Media rows only. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<Object[]> sRows = new ArrayList<>();
        static final String[] COLUMNS = {
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.BOOKMARK,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.IS_MUSIC};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            String last = uri.getLastPathSegment();
            for (Object[] row : sRows) {
                if (last != null && last.matches("\\d+") && !last.equals(String.valueOf(row[0]))) {
                    continue;
                }
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    int index = java.util.Arrays.asList(COLUMNS).indexOf(columns[i]);
                    values[i] = index >= 0 ? row[index] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Registers the media store and lets MediaPlayer open every file that exists. */
    public static void setUpMediaStore() {
        MediaStoreProvider.sRows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                for (Object[] row : MediaStoreProvider.sRows) {
                    if (DataSource.toDataSource((String) row[4]).equals(dataSource) && new File((String) row[4]).exists()) {
                        return new ShadowMediaPlayer.MediaInfo(SONG_DURATION, 0);
                    }
                }
                return null;
            }
        });
    }

    /** Writes a song file and its media store row; returns its audio id. */
    public static long addSong(long id, String title, String artist) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "song" + id + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'I', 'D', '3'});
        }
        MediaStoreProvider.sRows.add(new Object[] {id, title, artist, "Album", file.getAbsolutePath(),
                1L, 1L, (long) SONG_DURATION, 0L, file.getName(), 1});
        return id;
    }

    /**
     * Creates the service as the system would on the first bind and hands its binder to the
     * application's service interface.
     */
    public static GomAudioService bindService() {
        GomAudioApplication app = (GomAudioApplication) RuntimeEnvironment.getApplication();
        GomAudioService service = Robolectric.buildService(GomAudioService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, GomAudioService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GomAudioService.class), binder);
        app.getServiceInterface();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Runs the main looper and lets the service's worker thread run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }
}
