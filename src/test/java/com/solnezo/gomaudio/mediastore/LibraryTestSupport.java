package com.solnezo.gomaudio.mediastore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.MediaStore;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import com.solnezo.gomaudio.standin.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * What the host gives the library tests: a music folder of short tagged MP3 files, listed by the
 * media store stand-in, with the app allowed to read it.
 */
public final class LibraryTestSupport {
    private LibraryTestSupport() {
    }

    /**
     * Writes the songs (title, artist, album triples) into a new music folder, in this order, each
     * added one second after the one before, and registers the media store over it; audio ids are
     * 1, 2, ... in the same order.
     */
    public static File setUpMusicFolder(String... titlesArtistsAlbums) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getCacheDir(), "music");
        folder.mkdirs();
        File raw = new File(folder, "raw.tmp");
        try (FileOutputStream out = new FileOutputStream(raw)) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC4;
            for (int i = 0; i < 40; i++) {
                out.write(frame);
            }
        }
        for (int i = 0; i < titlesArtistsAlbums.length; i += 3) {
            Mp3File mp3 = new Mp3File(raw.getAbsolutePath());
            ID3v24Tag tag = new ID3v24Tag();
            tag.setTitle(titlesArtistsAlbums[i]);
            tag.setArtist(titlesArtistsAlbums[i + 1]);
            tag.setAlbum(titlesArtistsAlbums[i + 2]);
            mp3.setId3v2Tag(tag);
            File song = new File(folder, String.format("%02d.mp3", i / 3 + 1));
            mp3.save(song.getAbsolutePath());
            song.setLastModified(1_600_000_000_000L + i * 1000L);
        }
        raw.delete();
        System.setProperty(MediaStoreStandIn.FOLDER_PROPERTY, folder.getAbsolutePath());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        return folder;
    }

    /** Runs the main looper until the condition holds, letting loader and search threads finish. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }
}
