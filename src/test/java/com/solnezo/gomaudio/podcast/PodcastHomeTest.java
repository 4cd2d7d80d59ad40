/*
 * Launches ActivityMain through Robolectric with the go_drawer_menu extra naming
 * FragmentGomPodTabs, so it opens on the podcast tabs. It then polls with waitUntil while the home
 * list fills from the directory that RunningStandIns.podcast() serves. The checks run in order:
 * first the row count, then the first row's channels, then the banner, because each of these
 * arrives with its own list.
 */
package com.solnezo.gomaudio.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.online.OnlineTestHost.rows;
import static standin.online.OnlineTestHost.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.online.PodcastDirectoryStandIn;
import standin.online.RunningStandIns;

/** The podcast home tab, as the drawer opens it: a row per chosen category and the banner. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class PodcastHomeTest {

    @Test
    public void homeShowsARowOfChannelsPerChosenCategoryAndTheBanner() throws Exception {
        // Called so the directory is running before the activity starts loading; the returned
        // value is not used further here.
        PodcastDirectoryStandIn directory = RunningStandIns.podcast();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class)
                .putExtra("go_drawer_menu", "FragmentGomPodTabs");
        // visible() attaches the window, so the list lays out and its adapter's views can be
        // built.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().visible().get();

        // getRefreshableView unwraps the pull-to-refresh wrapper to the ListView that holds both
        // the header views and the rows.
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_fragment_podcast_main)).getRefreshableView();
        // The first run chooses the overall top list and three categories.
        waitUntil("a row per category", () -> rows(list) == 4);
        // Each row shows its channels once its category's list has come in.
        final String[] title = new String[1];
        waitUntil("the first row's channels", () -> {
            // Position getHeaderViewsCount() skips the headers to reach the first category row; a
            // fresh view is built on each poll, so it shows the adapter's current data.
            View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            title[0] = ((TextView) first.findViewById(R.id.txt_title1)).getText().toString();
            return !title[0].isEmpty();
        });
        // The first row belongs to genre 1301, so its first channel's title carries that genre's
        // name prefix.
        assertTrue(title[0], title[0].startsWith("Channel 1301-"));
        // The banner joins the list's headers once its list has come in.
        waitUntil("the banner", () -> {
            ViewPager banner = main.findViewById(R.id.viewPager);
            // Both null checks are needed, because the banner pager and its adapter only appear
            // after the banner list has loaded.
            return banner != null && banner.getAdapter() != null && banner.getAdapter().getCount() > 0;
        });
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
