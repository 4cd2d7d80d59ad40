/*
 * Checks that the newest-themes list still fills after an earlier instance of the fragment is
 * removed before its first load finishes and a new instance is added to the same host activity.
 * The theme data is set up first. The first fragment is added and the main looper drained once,
 * then that fragment is removed and a second one is added. The check polls the second fragment's
 * pull-to-refresh list until it has at least one row.
 */
package com.solnezo.gomaudio.ontheme.news;

import static org.robolectric.Shadows.shadowOf;
import static standin.online.OnlineTestHost.rows;
import static standin.online.OnlineTestHost.waitUntil;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.online.RunningStandIns;

/** On theme's newest themes, listed from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class OnThemeNewsTest {

    /** Left while its first load runs and opened again, the list shows the themes. */
    @Test
    public void leftWhileLoadingThenOpenedAgainListsTheThemes() throws Exception {
        // Prepared before the first fragment is added, so both fragment instances read the same
        // data.
        RunningStandIns.onTheme();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentOnThemeNews left = new FragmentOnThemeNews();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        // Runs the main-looper tasks the first fragment posted, so its load has started by the
        // time the fragment is removed on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();

        FragmentOnThemeNews fragment = new FragmentOnThemeNews();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The pull-to-refresh widget wraps the real ListView, so rows are counted on the inner
        // view that getRefreshableView returns.
        final ListView list = ((PullToRefreshListView) fragment.requireView().findViewById(R.id.ptr_listview)).getRefreshableView();
        // Polls instead of asserting at once, because the themes arrive asynchronously after the
        // fragment is committed.
        waitUntil("the themes", () -> rows(list) > 0);
    }
}
