package com.solnezo.gomaudio.youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.online.OnlineTestHost.rowTexts;
import static standin.online.OnlineTestHost.rows;
import static standin.online.OnlineTestHost.waitUntil;

import android.content.Context;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.youtube.search.FragmentYoutubeSearch;
import com.solnezo.gomaudio.youtube.topchart.FragmentYoutubeTopChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.online.RunningStandIns;
import standin.online.YoutubeStandIn;

/** YouTube: the music top chart and a keyword search, against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class YoutubeJobsTest {

    @Before
    public void signThePackage() {
        // An installed app always has a signing certificate; the requests carry its digest.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {0x30, 0x01, 0x02})};
    }

    private static <T extends Fragment> T show(T fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void topChartShowsTheMostViewedMusicVideosOnePageAtATime() throws Exception {
        YoutubeStandIn api = RunningStandIns.youtube();
        FragmentYoutubeTopChart chart = show(new FragmentYoutubeTopChart());

        final ListView list = ((PullToRefreshListView) chart.requireView()
                .findViewById(R.id.list_fragment_youtube_topchart)).getRefreshableView();
        waitUntil("the chart", () -> rows(list) == 25);
        assertEquals(api.mostPopular(YoutubeStandIn.CATEGORY_MUSIC).get(0).title,
                rowTexts(list, R.id.txt_g20_listitem_youtube_title).get(0));
    }

    @Test
    public void searchListsTheMatchingVideosInTheChosenOrder() throws Exception {
        YoutubeStandIn api = RunningStandIns.youtube();
        GomAudioPreferences.setYoutubeSearchSort(RuntimeEnvironment.getApplication(), 2);
        FragmentYoutubeSearch search = show(new FragmentYoutubeSearch());

        ((EditText) search.requireView().findViewById(R.id.edt_fragment_youtube_search)).setText("rock");
        search.requireView().findViewById(R.id.btn_fragment_youtube_search).performClick();
        final ListView list = ((PullToRefreshListView) search.requireView()
                .findViewById(R.id.list_fragment_youtube_search)).getRefreshableView();
        int expected = api.search("rock", "viewCount", null).size();
        waitUntil("the hits", () -> rows(list) == expected);
        assertEquals(api.search("rock", "viewCount", null).get(0).title,
                rowTexts(list, R.id.txt_g20_listitem_youtube_title).get(0));
    }
}
