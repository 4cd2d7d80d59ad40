package com.solnezo.gomaudio.musiccast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.online.OnlineTestHost.rowTexts;
import static standin.online.OnlineTestHost.rows;
import static standin.online.OnlineTestHost.shownRow;
import static standin.online.OnlineTestHost.waitUntil;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.player2.FragmentPlayer2;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.online.FavoritesApiStandIn;
import standin.online.MusicCastStandIn;
import standin.online.RunningStandIns;

/** Music broadcast: the DJ cast list from the broadcast server, a cast kept as a favorite, a cast's live stream played on. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class MusicCastJobsTest {

    private static int favorites() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(GomAudioStore.MusicCast.Favorite.CONTENT_URI, null, null, null, null)) {
            // A null cursor counts as no favorites.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** The drawer's music broadcast screen, on its DJ cast list. */
    private static ListView djList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("go_drawer_menu", "FragmentMusicCastTabs");
        // visible() is needed so that rows can be laid out and clicked.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().visible().get();
        Fragment fragment = AppHost.find(main.getSupportFragmentManager(), FragmentMusicCastGomDJ.class);
        // PullToRefreshListView wraps the real ListView; rows are counted and read on the wrapped
        // view.
        final ListView list = ((PullToRefreshListView) fragment.requireView()
                .findViewById(R.id.ptrlist_fragment_musiccast_gomdj)).getRefreshableView();
        waitUntil("the cast list", () -> rows(list) > 0);
        return list;
    }

    @Test
    public void djListShowsTheServersCastsAndAFavoriteIsStored() throws Exception {
        MusicCastStandIn server = RunningStandIns.musicCast();
        RunningStandIns.favorites();
        ListView list = djList();
        // The joined titles are also the assertion message, so a failure shows what the list held.
        String shown = String.join("\n", rowTexts(list, R.id.txt_g20_listitem_musiccast_gomdj_castname));
        assertTrue(shown, shown.contains(server.cast(1).title));

        View row = shownRow(list, 0);
        // Tapping the star on the first row stores exactly one favorite on the device.
        row.findViewById(R.id.btn_g20_listitem_musiccast_gomdj_favorite).performClick();
        waitUntil("the favorite", () -> favorites() == 1);
    }

    @Test
    public void aSignedInUsersFavoriteKeepsTheCastsHomepage() throws Exception {
        RunningStandIns.musicCast();
        FavoritesApiStandIn server = RunningStandIns.favorites();
        // The 34L passed here is the same key server.list is queried with below, so the stored
        // favorite is found under it.
        GomAudioPreferences.setGOMlabUserInfo(RuntimeEnvironment.getApplication(), 1, "nick", "a@b.example", null, 1, 34L);
        ListView list = djList();

        shownRow(list, 0).findViewById(R.id.btn_g20_listitem_musiccast_gomdj_favorite).performClick();
        waitUntil("the favorite", () -> favorites() == 1);
        // The server keeps the cast's homepage, and so does the favorite stored on the device.
        String homepage = server.list("dj", 34L).get(0).get("homepage");
        assertFalse(homepage.isEmpty());
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(GomAudioStore.MusicCast.Favorite.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The homepage is stored on the device in the chat_url column.
            assertEquals(homepage, cursor.getString(cursor.getColumnIndexOrThrow("chat_url")));
        }
    }

    @Test
    public void leavingBeforeTheFavoriteSyncAnswersKeepsTheSyncsResult() throws Exception {
        RunningStandIns.musicCast();
        FavoritesApiStandIn server = RunningStandIns.favorites();
        Context context = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setGOMlabUserInfo(context, 1, "nick", "a@b.example", null, 1, 35L);
        Intent intent = new Intent(context, ActivityMain.class).putExtra("go_drawer_menu", "FragmentMusicCastTabs");
        // The server answers the sync only once the user has left the screen.
        synchronized (server) {
            // Holding the server's monitor keeps it from answering, so the activity is created and
            // destroyed while the sync is still waiting; the answer only comes once the block is
            // left.
            ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, intent).setup().visible();
            main.pause().stop().destroy();
        }
        // The synced flag is still set after the screen is gone, which shows the sync's result is
        // kept.
        waitUntil("the sync's answer", () -> GomAudioPreferences.getMusicCastFavoriteSynced(context));
    }

    /** A text view under view that shows the text on screen. */
    private static boolean shows(View view, String text) {
        View found = AppHost.findText(view, text);
        // isShown() is false if the view or any of its ancestors is hidden, so text in a hidden
        // part of the screen does not count.
        return found != null && found.isShown();
    }

    @Test
    public void aTappedCastPlaysOnShowingItsCurrentSong() throws Exception {
        MusicCastStandIn server = RunningStandIns.musicCast();
        // The user lets streams play over the mobile network (the device here has no Wi-Fi).
        GomAudioPreferences.setMobileNetworkEnabled(RuntimeEnvironment.getApplication(), true);
        // Binds the playback service so the interface fetched next can be used.
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        ListView list = djList();

        // The first row is the server's recommended cast, cast 1.
        MusicCastStandIn.Cast cast = server.cast(1);
        cast.song = "봄날 - 가수";
        // The list position is getHeaderViewsCount() because header rows come first in ListView
        // positions, so the first cast row sits right after them.
        list.performItemClick(shownRow(list, 0), list.getHeaderViewsCount(), 0);
        // The service's thread runs on the clock, which AppHost.waitFor moves on.
        AppHost.waitFor(() -> player.getQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST && player.isPlaying());
        // The full player shows the cast's current song under its name, and the next one within seconds.
        View fullPlayer = AppHost.find(((FragmentActivity) list.getContext()).getSupportFragmentManager(), FragmentPlayer2.class).requireView();
        AppHost.waitFor(() -> shows(fullPlayer, "봄날 - 가수"));
        cast.song = "눈의 꽃 - 다른 가수";
        AppHost.waitFor(() -> shows(fullPlayer, "눈의 꽃 - 다른 가수"));
        // A live cast has no end: 200 s on, past many parts fetched of it (64 KB, about 4 s each),
        // it still plays (the service's thread gets a moment of its own after each second).
        for (int second = 0; second < 200; second++) {
            // Each step moves the main looper's clock one second, which drives the service's timed
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A short real sleep lets the service's own thread run between steps.
            Thread.sleep(20);
        }
        assertTrue(player.isPlaying());
        // 200 steps of 1 s give 200000 ms, so the position shows the stream really played that
        // long.
        assertTrue(player.position() >= 200000);
    }

    /**
     * Collects, in id order, the titles of casts 1 to 12 whose chart category is the genre's
     * entry; this is the order the chart list is expected to show.
     */
    private static List<String> castsOfGenre(MusicCastStandIn server, int genre) {
        List<String> titles = new ArrayList<>();
        for (int id = 1; id <= 12; id++) {
            if (MusicCastStandIn.CHART_CATEGORIES[genre].equals(server.cast(id).chartCategory)) {
                titles.add(server.cast(id).title);
            }
        }
        return titles;
    }

    @Test
    public void chartShowsTheChosenGenresCasts() throws Exception {
        MusicCastStandIn server = RunningStandIns.musicCast();
        // A bare AppCompatActivity hosts the fragment, and commitNow adds it at once so its view
        // can be read on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentMusicCast24Hour fragment = new FragmentMusicCast24Hour();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = ((PullToRefreshListView) fragment.requireView()
                .findViewById(R.id.ptrlist_fragment_musiccast_24hour)).getRefreshableView();
        List<String> total = castsOfGenre(server, 0);
        // The chart opens on genre 0, so the row count must match that genre's casts.
        waitUntil("the first genre", () -> rows(list) == total.size());
        assertEquals(total, rowTexts(list, R.id.txt_g20_listitem_musiccast_24hour_castname));

        fragment.requireView().findViewById(R.id.btn_fragment_musiccast_24hour_trot).performClick();
        List<String> trot = castsOfGenre(server, 2);
        // Waits for the exact titles, in order, since the trot list replaces the first genre's
        // rows.
        waitUntil("the trot casts", () -> rowTexts(list, R.id.txt_g20_listitem_musiccast_24hour_castname).equals(trot));
    }
}
