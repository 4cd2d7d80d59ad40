/*
 * Drives the whole app once under Robolectric so a person can look at it, without assertions. It
 * starts local play-log and lyrics servers and publishes their addresses as system properties,
 * registers MediaStoreStandIn for the media store authority, and prepares the device through
 * AppHost. It then runs the splash, answers the permission dialog when one appears, builds the
 * main activity from the intent the splash started, and prints the drawer groups and list rows.
 * After the first screenshot it taps the first My songs row, waits for playback, prints the mini
 * player's texts, opens the full player and saves a second screenshot, with both servers stopped
 * in finally whatever happens.
 */
package com.solnezo.gomaudio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.player2.FragmentSimplePlayControl;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.standin.LyricsServer;
import com.solnezo.gomaudio.standin.MediaStoreStandIn;
import com.solnezo.gomaudio.standin.PlayLogServer;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app under Robolectric from its launcher as a new user
 * would, prints what the main screen shows and saves a screenshot as target/start-screen.png,
 * then taps the first song of My songs, prints what the mini player shows once it plays, opens the
 * full player with a tap on the mini player and saves it as target/player-screen.png.
 * Surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        PlayLogServer playLog = new PlayLogServer();
        // The addresses are published before any activity is built, so they are already set when
        // the splash and player run.
        System.setProperty(PlayLogServer.PROPERTY, playLog.start());
        LyricsServer lyrics = new LyricsServer().start();
        System.setProperty(SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY, lyrics.baseUrl());
        // The device's media store and MediaPlayer, over the folder named by -Dgomaudio.music.folder.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Without -Dgomaudio.music.folder, MediaPlayer is left untouched and only the provider is
        // registered.
        String folder = System.getProperty(MediaStoreStandIn.FOLDER_PROPERTY);
        if (folder != null) {
            PlaybackTestSupport.letMediaPlayerOpen(new File(folder));
        }
        AppHost.setUpDevice();
        AppHost.startAddonInfoServer();
        try {
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            System.out.println("== " + splash.getClass().getSimpleName());
            // runSplash gives back the permission dialog when the splash showed one, else null;
            // the next intent then comes either from answering the dialog or from the activity the
            // splash started on its own.
            DialogFragment dialog = AppHost.runSplash(splash);
            Intent next;
            if (dialog != null) {
                System.out.println("== permission dialog shown; pressing its confirm button");
                next = AppHost.answerPermissionDialog(splash, dialog);
            } else {
                next = shadowOf(splash).getNextStartedActivity();
            }
            // The activity is made visible so its views get laid out and have a real size when the
            // screenshot is drawn.
            ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().visible().get();
            System.out.println("== " + main.getClass().getSimpleName() + ": " + main.getTitle());
            ExpandableListView menus = main.findViewById(R.id.exlist_fragment_drawer);
            for (int i = 0; i < menus.getExpandableListAdapter().getGroupCount(); i++) {
                System.out.println("drawer: " + AppHost.groupTitle(menus, i));
            }
            printLists(main.findViewById(R.id.content_frame));
            saveScreenshot(main, "target/start-screen.png");
            String title = AppHost.tapMySong(main, 0);
            // A null title skips the playback part and the second screenshot, so the run still
            // ends with the start screen saved.
            if (title != null) {
                System.out.println("== tapped My songs row 1: " + title);
                AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
                // waitFor polls until the service reports playing; the two further seconds of
                // main-looper time let the mini player take up the title and time before they are
                // read.
                AppHost.waitFor(() -> player.isPlaying());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                TextView display = main.findViewById(R.id.txt_fragment_simple_player_title_artist);
                TextView time = main.findViewById(R.id.txt_fragment_simple_player_duration);
                System.out.println("now playing: " + display.getText() + " | " + time.getText()
                        + " | " + (player.isPlaying() ? "playing" : "not playing"));
                // A tap on the mini player opens the full player.
                AppHost.find(main.getSupportFragmentManager(), FragmentSimplePlayControl.class).requireView().performClick();
                // One second of looper time lets the full player's fragment come up before the
                // decor view is drawn.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                saveScreenshot(main, "target/player-screen.png");
            }
        } finally {
            playLog.stop();
            lyrics.stop();
        }
    }

    /**
     * Draws the window's decor view into an ARGB_8888 bitmap of its current size and writes it as
     * PNG; a zero width or height would make createBitmap throw. A relative path resolves against
     * the working directory, and FileOutputStream fails if the target folder does not exist.
     */
    private static void saveScreenshot(ActivityMain main, String path) throws Exception {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Prints the visible rows of every list under the view, one line per row's texts. */
    private static void printLists(View view) {
        // A list's children are only the rows it has laid out, so rows scrolled away are not
        // printed; lists are not searched further inside, while other view groups are walked
        // recursively.
        if (view instanceof AbsListView || view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("row: " + texts(list.getChildAt(i)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printLists(group.getChildAt(i));
            }
        }
    }

    /**
     * Joins depth first every non-empty text under the view with " | ", and a TextView ends the
     * descent; for a row with title "A", an empty subtitle and artist "B" the result is "A | B".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return out.toString();
    }
}
