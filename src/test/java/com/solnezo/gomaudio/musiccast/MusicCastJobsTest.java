package com.solnezo.gomaudio.musiccast;

import static org.junit.Assert.assertTrue;
import static standin.online.OnlineTestHost.rowTexts;
import static standin.online.OnlineTestHost.rows;
import static standin.online.OnlineTestHost.shownRow;
import static standin.online.OnlineTestHost.waitUntil;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.online.MusicCastStandIn;
import standin.online.RunningStandIns;

/** Music broadcast: the DJ cast list from the broadcast server and a cast kept as a favorite. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class MusicCastJobsTest {

    private static int favorites() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(GomAudioStore.MusicCast.Favorite.CONTENT_URI, null, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    @Test
    public void djListShowsTheServersCastsAndAFavoriteIsStored() throws Exception {
        MusicCastStandIn server = RunningStandIns.musicCast();
        RunningStandIns.favorites();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentMusicCastGomDJ fragment = new FragmentMusicCastGomDJ();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final ListView list = ((PullToRefreshListView) fragment.requireView()
                .findViewById(R.id.ptrlist_fragment_musiccast_gomdj)).getRefreshableView();
        waitUntil("the cast list", () -> rows(list) > 0);
        String shown = String.join("\n", rowTexts(list, R.id.txt_g20_listitem_musiccast_gomdj_castname));
        assertTrue(shown, shown.contains(server.cast(1).title));

        View row = shownRow(list, 0);
        row.findViewById(R.id.btn_g20_listitem_musiccast_gomdj_favorite).performClick();
        waitUntil("the favorite", () -> favorites() == 1);
    }
}
