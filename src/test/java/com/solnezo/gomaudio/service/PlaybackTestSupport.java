/*
 * Prepares the playback tests in a fixed order. setUpMusicFolder writes the MP3 files into
 * cache/music and turns synced lyrics off. It also registers the media store over the folder and
 * installs a MediaPlayer info provider for it, and it remembers the folder for songDuration.
 * bindService creates the service and hands its binder to the application's bind call, so the
 * service interface reaches it. play combines binding with starting a queue. setUpMusicFolder must
 * run before songDuration, bindService or play, because they rely on the folder, the media store
 * and the provider it installs.
 */
package com.solnezo.gomaudio.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.mpatric.mp3agic.Mp3File;
import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.mediastore.LibraryTestSupport;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host gives the playback tests: a music folder of short MP3 files listed by the media
 * store stand-in, a MediaPlayer that opens the files that exist (with the length mp3agic reads),
 * and the audio service bound to the application's service interface.
 */
public final class PlaybackTestSupport {
    /** About 10 s: 383 MPEG-1 layer III frames of 1152 samples at 44.1 kHz. */
    private static final int FRAMES = 383;

    /**
     * Set by setUpMusicFolder; until then it is null, and songDuration would resolve 01.mp3
     * against the working directory.
     */
    private static File sFolder;

    private PlaybackTestSupport() {
    }

    /**
     * Writes the songs (title and artist pairs) into a new music folder, in this order, and
     * registers the media store over it; audio ids are 1, 2, ... in the same order.
     */
    public static void setUpMusicFolder(String... titlesAndArtists) throws Exception {
        final File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "music");
        folder.mkdirs();
        // Arguments come in title and artist pairs, and the file name numbers each pair: i = 0
        // gives 01.mp3 and i = 2 gives 02.mp3. An odd count throws on the last title, because
        // titlesAndArtists[i + 1] is out of range.
        for (int i = 0; i < titlesAndArtists.length; i += 2) {
            LibraryTestSupport.writeSong(new File(folder, String.format("%02d.mp3", i / 2 + 1)), FRAMES,
                    titlesAndArtists[i], titlesAndArtists[i + 1], "Album");
        }
        // With synced lyrics on, each new song asks the lyrics server and the loader waits in
        // SystemClock.sleep(1) steps, each of which moves Robolectric's clock on; the songs
        // would end while the test waits. The tag-only lyrics path has no such wait.
        GomAudioPreferences.setSyncLyricsUsed(RuntimeEnvironment.getApplication(), false);
        sFolder = folder;
        LibraryTestSupport.registerMediaStore(folder);
        letMediaPlayerOpen(folder);
    }

    /**
     * Lets Robolectric's MediaPlayer open the MP3 files of the folder, with the length mp3agic
     * reads; any other source fails as a missing file does.
     */
    public static void letMediaPlayerOpen(final File folder) {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // The folder is listed again at each lookup, so a file deleted after setup no
                // longer matches and opens as missing.
                File[] files = folder.listFiles();
                for (File file : files != null ? files : new File[0]) {
                    // Sources are matched by comparing their DataSource with one built from each
                    // file's absolute path, which is the form a player set up with that path
                    // carries.
                    if (DataSource.toDataSource(file.getAbsolutePath()).equals(dataSource)) {
                        try {
                            Mp3File mp3 = new Mp3File(file.getAbsolutePath());
                            // The mp3agic length is truncated to an int of milliseconds, and the
                            // second MediaInfo argument, 0, gives no preparation delay.
                            return new ShadowMediaPlayer.MediaInfo((int) mp3.getLengthInMilliseconds(), 0);
                        } catch (Exception e) {
                            // A file that exists but mp3agic cannot read is treated like a missing
                            // one.
                            return null;
                        }
                    }
                }
                return null;
            }
        });
    }

    /** The length the media store and the player give the test songs. */
    public static long songDuration() throws Exception {
        // All songs are written with the same FRAMES count, so the first file's length also stands
        // for every other song.
        return new Mp3File(new File(sFolder, "01.mp3").getAbsolutePath()).getLengthInMilliseconds();
    }

    /**
     * Creates the service as the system would on the first bind, with its binder handed to the
     * application's service interface.
     */
    public static GomAudioService bindService() {
        GomAudioApplication app = (GomAudioApplication) RuntimeEnvironment.getApplication();
        ServiceController<GomAudioService> controller = Robolectric.buildService(GomAudioService.class);
        // The binder exists from construction; it is handed over before onCreate, which already
        // reaches the service interface (effects ask it to apply the playback parameters).
        IBinder binder = controller.get().onBind(new Intent(app, GomAudioService.class));
        // Registers the binder for the service's component, so the application's bind to that
        // component receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GomAudioService.class), binder);
        GomAudioService service = controller.create().get();
        app.getServiceInterface();
        // Runs what binding and creation posted to the paused main looper, such as the connection
        // callback, before the service is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Binds the service and has it play these songs from the first, as a list's tap does: its interface, once it plays. */
    public static AudioServiceInterface play(long... audioIds) throws Exception {
        bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        // Starts at the first of the given ids and returns only once the service reports it is
        // playing.
        player.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", audioIds, 0);
        AppHost.waitFor(() -> player.isPlaying());
        return player;
    }
}
