/*
 * Drives the sync-lyrics editor end to end against a local LyricsServer. Its address is set as a
 * system property before each test and cleared after. The main test signs in, plays a local song
 * and opens the editor from the player's overflow menu. It checks the refusal of empty text, saves
 * the text as temporary lyrics, stamps key presses during playback and registers the result. Then
 * it inspects the server's single stored entry. A second test exercises the countdown dialog alone
 * on a bare AppCompatActivity recreated midway.
 */
package com.solnezo.gomaudio.editlyrics;

import static com.solnezo.gomaudio.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogCountDown;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.gomlab.AccountTestSupport;
import com.solnezo.gomaudio.player2.FragmentPlayer2;
import com.solnezo.gomaudio.player2.FragmentSyncLyricsEditorPlayer;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.standin.LyricsServer;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.view.SyncLyricsEditorNavi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The lyrics editor, opened from the player menu for a local song by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class EditorSyncLyricsTest {
    private LyricsServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new LyricsServer().start();
        // This is set only after start, so the URL carries the port actually bound; the app reads
        // this property to reach the lyrics server.
        System.setProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY, mServer.baseUrl());
    }

    @After
    public void tearDown() {
        // The property is cleared before stopping, so no later test inherits the address of a dead
        // server.
        System.clearProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY);
        mServer.stop();
    }

    /**
     * Step 1 (refused while empty) text saved temporarily, the sync tab's countdown, a stamp per line while the song
     * plays, then register: the saved lyrics become registered ones.
     */
    @Test
    public void typedLinesStampedWhilePlayingAreRegisteredOnTheServer() throws Exception {
        GomAudioApplication app = (GomAudioApplication) RuntimeEnvironment.getApplication();
        // gsi is the signed-in user's ID, which the registered entry's owner must equal.
        String gsi = AccountTestSupport.signIn(app);
        PlaybackTestSupport.setUpMusicFolder("Morning Song", "Band A");
        PlaybackTestSupport.bindService();
        AudioServiceInterface service = app.getServiceInterface();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The editor works on the song now playing, so playback must run before the menu opens.
        service.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1}, 0);
        AppHost.waitFor(() -> service.isPlaying());

        FragmentPlayer2 player = (FragmentPlayer2) find(main.getSupportFragmentManager(), FragmentPlayer2.class);
        player.requireView().findViewById(R.id.btn_fragment_player2_menu_overflow).performClick();
        // Idling lets the popup actually show before its content view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu's list, as the popup shows it: only the visible items are rows.
        ListView rows = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        // editor stays -1 only if the editor item is absent from the visible rows.
        int editor = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((MenuItem) rows.getAdapter().getItem(i)).getItemId() == R.id.menu_player_synclyrics_editor) editor = i;
        }
        rows.performItemClick(null, editor, rows.getAdapter().getItemId(editor));
        // The editor is started for a result, so it is read from the for-result queue and rebuilt
        // from that same intent.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityEditorSyncLyrics.class.getName(), started.intent.getComponent().getClassName());

        ActivityEditorSyncLyrics activity = Robolectric.buildActivity(ActivityEditorSyncLyrics.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Going on to the sync step with no text is refused with a message.
        SyncLyricsEditorNavi navigator = activity.findViewById(R.id.tab_sync_lyrics_editor);
        // Pressed while the text box is still empty, so the refusal dialog is expected.
        navigator.findViewWithTag(ActivityEditorSyncLyrics.TAB_MENU_SYNC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View empty = find(activity.getSupportFragmentManager(), FragmentDialogSyncLyrics.class).requireView();
        assertEquals(activity.getString(R.string.synclyrics_dialog_error_empty_lyrics), ((TextView) empty.findViewById(R.id.message)).getText().toString());
        // btn_right closes the refusal, so text can be typed.
        empty.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edt_fragment_synclyrics_editor_step1_input)).setText("first line\nsecond line");
        // Saved for later first: the server keeps it among the user's temporary lyrics.
        activity.findViewById(R.id.btn_sync_lyrics_editor_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // btn_right confirms the save. The wait then requires exactly one entry on the server,
        // marked temporary.
        find(activity.getSupportFragmentManager(), FragmentDialogSyncLyrics.class).requireView().findViewById(R.id.btn_right).performClick();
        AppHost.waitFor(() -> mServer.entries().size() == 1 && mServer.entries().get(0).temporary);
        // With text present, the sync tab now opens, and its countdown starts.
        navigator.findViewWithTag(ActivityEditorSyncLyrics.TAB_MENU_SYNC).performClick();

        // The countdown, then the second player plays; each press of the key stamps the checked line.
        AppHost.waitFor(() -> activity.findViewById(R.id.btn_down).isEnabled()
                && find(activity.getSupportFragmentManager(), FragmentDialogCountDown.class) == null);
        // This player plays the song during stamping; its position is what the loop waits on.
        FragmentSyncLyricsEditorPlayer editorPlayer = (FragmentSyncLyricsEditorPlayer) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frag_sync_lyrics_editor_player);
        // Line n is pressed once the song reaches n * 700 ms: 700, 1400 and 2100 ms, three presses
        // in all.
        for (int line = 1; line <= 3; line++) {
            // The key takes presses 100 ms apart on the wall clock; the song moves on Robolectric's.
            final int position = line * 700;
            AppHost.waitFor(() -> editorPlayer.getCurrentPosition() >= position);
            activity.findViewById(R.id.btn_down).performClick();
        }
        // After the presses, the completion dialog is expected; idling shows it.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDialogSyncLyrics completed = (FragmentDialogSyncLyrics) find(activity.getSupportFragmentManager(), FragmentDialogSyncLyrics.class);
        // btn_right on the completion dialog registers the lyrics and closes the editor.
        completed.requireView().findViewById(R.id.btn_right).performClick();

        AppHost.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<LyricsServer.Entry> entries = mServer.entries();
        // Registering replaced the temporary entry instead of adding one, so the count stays at 1.
        assertEquals(1, entries.size());
        LyricsServer.Entry entry = entries.get(0);
        assertFalse(entry.temporary);
        assertEquals(gsi, entry.owner);
        // The entry is keyed by SyncLyricsUtils.getFileHash of the playing song's source path.
        assertEquals(SyncLyricsUtils.getFileHash(service.getDataSourcePath()), entry.fileKey);
        // Each line goes up as its lyrics, read and translation texts; the lyrics carry the stamps.
        List<String[]> lyrics = entry.lines.stream().filter(l -> l[2].equals("lyrics")).collect(Collectors.toList());
        // Each row is a String array, with index 2 its kind, 4 its time stamp and 5 its text. Two
        // lyrics rows match the two typed lines.
        assertEquals(2, lyrics.size());
        assertEquals("second line", lyrics.get(1)[5]);
        long first = Long.parseLong(lyrics.get(0)[4]);
        // Stamps must be positive and rising: the second line was stamped after the first.
        assertTrue(first > 0 && Long.parseLong(lyrics.get(1)[4]) > first);
    }

    /** The screen turned while the countdown runs: the countdown still closes when it ends. */
    @Test
    public void countdownTurnedMidwayClosesWhenItEnds() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentDialogCountDown.newInstance(() -> { }).show(host.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity, and the fragment manager restores the dialog in it.
        host.recreate();
        // Five seconds of looper time let the restored countdown run to its end; no countdown
        // fragment may remain after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(find(host.get().getSupportFragmentManager(), FragmentDialogCountDown.class));
    }
}
