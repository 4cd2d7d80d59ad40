package com.solnezo.gomaudio.mediastore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import com.solnezo.gomaudio.standin.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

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
        // mkdirs does nothing if the folder already exists; files with the same names are
        // overwritten.
        folder.mkdirs();
        // Arguments are read in triples, so a count that is not a multiple of three fails on the
        // last, incomplete triple.
        for (int i = 0; i < titlesArtistsAlbums.length; i += 3) {
            // Two-digit names keep name order equal to argument order: the triple at i = 3 becomes
            // "02.mp3".
            File song = new File(folder, String.format("%02d.mp3", i / 3 + 1));
            // 40 frames are 40 × 1152 = 46080 samples, about 1.04 s at 44.1 kHz.
            writeSong(song, 40, titlesArtistsAlbums[i], titlesArtistsAlbums[i + 1], titlesArtistsAlbums[i + 2]);
            // i moves in steps of 3, so the times are base, base + 3000 and base + 6000 ms: each
            // later song is newer.
            song.setLastModified(1_600_000_000_000L + i * 1000L);
        }
        registerMediaStore(folder);
        // Both permission names are granted, so the read check passes whichever one the running
        // API level asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        return folder;
    }

    /** Registers the media store stand-in over the folder, which it reads when created; the setting is not left to later tests. */
    public static void registerMediaStore(File folder) {
        System.setProperty(MediaStoreStandIn.FOLDER_PROPERTY, folder.getAbsolutePath());
        // The provider is created here and reads the folder at that point, so the property only
        // has to exist during this call.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        System.clearProperty(MediaStoreStandIn.FOLDER_PROPERTY);
    }

    /** Writes an MP3 file of the given number of MPEG-1 layer III frames (1152 samples at 44.1 kHz each), tagged. */
    public static void writeSong(File song, int frames, String title, String artist, String album) throws Exception {
        File raw = new File(song.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(raw)) {
            // Only the 4-byte header is set; the remaining bytes of each frame stay zero.
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC4;
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        }
        // The untagged frames are read from the .tmp file and saved with the tag under the song's
        // own name, so the file being read is never the file being written; the temporary file is
        // deleted afterwards.
        Mp3File mp3 = new Mp3File(raw.getAbsolutePath());
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle(title);
        tag.setArtist(artist);
        tag.setAlbum(album);
        mp3.setId3v2Tag(tag);
        mp3.save(song.getAbsolutePath());
        raw.delete();
    }
}
