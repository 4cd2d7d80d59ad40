/*
 * Tests the genre list's play, add-to-queue, multi-select and delete actions on three local songs.
 * setUp rewrites their genre tags to Jazz, Rock and Jazz, then registers the folder with the media
 * store. It lets the media player open its files, binds the playback service and adds
 * FragmentListGenres to ActivityMain, waiting for the list's two rows. Each test acts on row 0
 * (Jazz, ID 1) or row 1 (Rock, ID 2), then checks the local play queue or which files remain. The
 * looper is paused, so tests advance it through idle or waitFor.
 */
package com.solnezo.gomaudio.mediastore;

import static com.solnezo.gomaudio.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.standin.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * The genre list on the songs of the media store: Jazz (genre 1) holds songs 1 and 3, Rock
 * (genre 2) song 2; artist 1 (Zed) has song 1 and artist 2 (Abe) songs 2 and 3.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class GenresTest {
    private File mFolder;
    private FragmentActivity mActivity;
    private FragmentListGenres mGenres;
    private AudioServiceInterface mPlayer;

    @Before
    public void setUp() throws Exception {
        // These are title, artist and album triples for 01.mp3 to 03.mp3 in that order, matching
        // the loop's %02d names.
        mFolder = LibraryTestSupport.setUpMusicFolder("Alpha", "Zed", "First", "Beta", "Abe", "First", "Gamma", "Abe", "First");
        String[] genres = {"Jazz", "Rock", "Jazz"};
        for (int i = 0; i < genres.length; i++) {
            File song = new File(mFolder, String.format("%02d.mp3", i + 1));
            // mp3agic refuses to save over the file it read, so the tag is written to a temp file
            // that is renamed over the song.
            File tagged = new File(mFolder, "tagged.tmp");
            Mp3File mp3 = new Mp3File(song.getAbsolutePath());
            // A fresh v2.4 tag copies title, artist and album, so only the genre differs from the
            // original.
            ID3v24Tag tag = new ID3v24Tag();
            tag.setTitle(mp3.getId3v2Tag().getTitle());
            tag.setArtist(mp3.getId3v2Tag().getArtist());
            tag.setAlbum(mp3.getId3v2Tag().getAlbum());
            tag.setGenreDescription(genres[i]);
            mp3.setId3v2Tag(tag);
            mp3.save(tagged.getAbsolutePath());
            tagged.renameTo(song);
        }
        // The media store reads the files only after all three are retagged, so it sees their
        // genres.
        LibraryTestSupport.registerMediaStore(mFolder);
        PlaybackTestSupport.letMediaPlayerOpen(mFolder);
        PlaybackTestSupport.bindService();
        mPlayer = GomAudioApplication.getInstance().getServiceInterface();

        mActivity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        mGenres = new FragmentListGenres();
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mGenres).commitNow();
        // The list loads asynchronously; two rows means Jazz and Rock, with Jazz's two songs
        // grouped under one row.
        waitFor(() -> mGenres.getListAdapter() != null && mGenres.getListAdapter().getCount() == 2);
    }

    @Test
    public void playFromTheLongPressMenuPlaysTheGenresSongs() throws Exception {
        // Row 0 with ID 1 is Jazz, so the queue is its songs 1 and 3 in that order.
        AppHost.pickContextAction(mGenres, R.id.action_play, 0, 1);
        waitFor(() -> mPlayer.isPlaying());
        assertArrayEquals(new long[] {1, 3}, mPlayer.getQueue(Constants.PLAYQUEUE_ID_LOCAL));
    }

    @Test
    public void addToTheCurrentQueueAddsTheGenresSongs() throws Exception {
        // Row 1 with ID 2 is Rock, so only song 2 is added.
        AppHost.pickContextAction(mGenres, R.id.action_add_to_current_playlist, 1, 2);
        waitFor(() -> mPlayer.getQueue(Constants.PLAYQUEUE_ID_LOCAL).length > 0);
        assertArrayEquals(new long[] {2}, mPlayer.getQueue(Constants.PLAYQUEUE_ID_LOCAL));
    }

    @Test
    public void playingTheSelectedGenresPlaysTheirSongs() throws Exception {
        // In selection mode, clicking row 1 (ID 2, Rock) selects it, and button1 plays every
        // selected genre.
        mGenres.startActionMode();
        ListView list = mGenres.getListView();
        list.performItemClick(list.getChildAt(1), 1, 2);
        mGenres.requireView().findViewById(R.id.button1).performClick();
        waitFor(() -> mPlayer.isPlaying());
        assertArrayEquals(new long[] {2}, mPlayer.getQueue(Constants.PLAYQUEUE_ID_LOCAL));
    }

    @Test
    public void deletingAGenreDeletesItsSongsOnceTheUserAllows() throws Exception {
        // Delete on Jazz passes the app's confirm dialog first, then the system's consent request.
        AppHost.pickContextAction(mGenres, R.id.action_remove_media_item, 0, 1);
        ((DialogFragment) mGenres.getParentFragmentManager().findFragmentByTag("confirm_dlg")).requireDialog()
                .findViewById(R.id.button_ok).performClick();
        // The system asks the user to allow the deletion; the user allows it.
        MediaStoreStandIn.confirmDelete(mActivity, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The consent result is delivered to the activity by hand, as the system would after the
        // user allows.
        shadowOf(mActivity).callOnActivityResult(54321, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Jazz's songs 01 and 03 are gone, while Rock's 02 stays.
        assertFalse(new File(mFolder, "01.mp3").exists());
        assertTrue(new File(mFolder, "02.mp3").exists());
        assertFalse(new File(mFolder, "03.mp3").exists());
    }
}
