/*
 * Hosts FragmentOnThemeMain alone in a plain AppCompatActivity, served by the on-theme server
 * started by RunningStandIns.onTheme(). It waits for the section rows, then checks the list's
 * header count, the banner pager's pages and a banner title. Rows are polled with waitUntil, and
 * the banner text with AppHost.waitFor.
 */
package com.solnezo.gomaudio.ontheme.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.online.OnlineTestHost.rows;
import static standin.online.OnlineTestHost.waitUntil;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.online.RunningStandIns;

/** On theme's home: the weekly-best banner, its image and texts, above the sections of themes. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class OnThemeMainTest {

    @Test
    public void homeShowsTheBannerAboveTheSections() throws Exception {
        RunningStandIns.onTheme();
        // A plain activity keeps the fragment free of the app's own screens. commitNow attaches it
        // synchronously, so requireView works on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentOnThemeMain fragment = new FragmentOnThemeMain();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // getRefreshableView returns the ListView inside the pull-to-refresh wrapper; headers and
        // rows are counted there.
        final ListView list = ((PullToRefreshListView) fragment.requireView().findViewById(R.id.ptr_listview)).getRefreshableView();
        // Sections load asynchronously; at least three rows must appear before the headers are
        // checked.
        waitUntil("the sections", () -> rows(list) >= 3);
        // The banner is the list's second header, after the pull-to-refresh frame.
        assertEquals(2, list.getHeaderViewsCount());
        ViewPager banner = fragment.requireView().findViewById(R.id.viewPager);
        assertTrue(banner.getAdapter().getCount() > 0);
        // The banner fills its texts once its image has loaded (the image loader hands it over on
        // the clock, which AppHost.waitFor moves on).
        AppHost.waitFor(() -> ((TextView) banner.findViewById(R.id.txt_ontheme_title)).length() > 0);
    }
}
