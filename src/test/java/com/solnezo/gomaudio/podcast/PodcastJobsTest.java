/*
 * Drives the podcast screens end to end in Robolectric against the directory from
 * RunningStandIns.podcast(), checking both what the user sees and what lands in GomAudioStore.
 * openCategory and openChannel build activities from intent extras and block in waitUntil until
 * their rows arrive. subscribed queries the favorites table, and tests poll it after each button
 * click because the writes complete asynchronously. Within a test, screens opened one after
 * another share the same app database, so a subscription made on one screen must show on the next.
 * The download test also starts TransferService and must destroy it in finally.
 */
package com.solnezo.gomaudio.podcast;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudScreens;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.podcast.channel.ActivityChannel;
import com.solnezo.gomaudio.podcast.main.banner.BannerItem;
import com.solnezo.gomaudio.podcast.search.FragmentPodcastSearch;
import com.solnezo.gomaudio.podcast.subscriptions.FragmentPodcastSubscriptions;
import com.solnezo.gomaudio.transfer.TransferService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.online.PodcastDirectoryStandIn;
import standin.online.RunningStandIns;

/** Podcast jobs against the local directory: a category's channels, subscribing, a channel's episodes, an episode's download, search. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class PodcastJobsTest {

    private PodcastDirectoryStandIn mDirectory;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mDirectory = RunningStandIns.podcast();
        mContext = RuntimeEnvironment.getApplication();
    }

    private ListView openCategory(int category) throws Exception {
        // The category code and a title go in as extras; the screen downloads that genre's top
        // list itself.
        Intent intent = new Intent(mContext, ActivityChannel.class)
                .putExtra(ActivityChannel.ARG_GOM_POD_CATEGORY, category)
                .putExtra(ActivityChannel.ARG_GOM_POD_CATEGORY_TITLE, "Category");
        ActivityChannel activity = Robolectric.buildActivity(ActivityChannel.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_fragment_podcast_channel)).getRefreshableView();
        // The wait ends once at least a full genre list of rows is shown.
        waitUntil("the category's top list", () -> rows(list) >= PodcastDirectoryStandIn.CHANNELS_PER_GENRE);
        return list;
    }

    /** Opens the channel's detail screen and waits for the episode list it shows below its header. */
    public static ListView openChannel(Context context, PodcastDirectoryStandIn.Channel channel) throws Exception {
        // Only the id and name are passed; the detail screen fetches the channel's feed from the
        // id.
        Intent intent = new Intent(context, ActivityChannelDetail.class)
                .putExtra(ActivityChannelDetail.ARG_GOM_POD_CHANNEL_ID, channel.id)
                .putExtra(ActivityChannelDetail.ARG_GOM_POD_TITLE, channel.name);
        ActivityChannelDetail activity = Robolectric.buildActivity(ActivityChannelDetail.class, intent).setup().get();
        // The episode list lives in FragmentEpisodeList inside fragment_episodelist_container, so
        // it is reached through the fragment manager rather than the activity's own views.
        final ListView list = ((FragmentEpisodeList) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_episodelist_container)).getListView();
        // Exact equality: the wait ends only when every episode of the channel is listed.
        waitUntil("the episodes", () -> rows(list) == channel.episodes.size());
        return list;
    }

    private boolean subscribed(long channelId) {
        // Matches the favorites row whose _id is the channel id; try-with-resources closes the
        // cursor on every poll.
        try (Cursor cursor = mContext.getContentResolver().query(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI,
                null, "_id=" + channelId, null, null)) {
            // A null cursor counts as not subscribed, and so does a count other than one.
            return cursor != null && cursor.getCount() == 1;
        }
    }

    @Test
    public void categoryListShowsTheDirectorysChannelsOfThatGenre() throws Exception {
        ListView list = openCategory(1304);

        // Joining all titles lets the contains checks pass whatever order the rows are shown in.
        String joined = String.join("\n", rowTexts(list, R.id.txt_title));
        for (int n = 1; n <= PodcastDirectoryStandIn.CHANNELS_PER_GENRE; n++) {
            // A genre's channels have ids genre × 1000 + 1 up to CHANNELS_PER_GENRE, e.g. 1304001
            // for the first channel of 1304.
            assertTrue(joined, joined.contains(mDirectory.channel(1304000 + n).name));
        }
    }

    /** Subscribes to the first channel of the category's list, as its button does. */
    private long subscribeToTheFirst(int category) throws Exception {
        ListView list = openCategory(category);
        // The adapter's items are cursors moved to their row; skipping the header count gives the
        // first channel, whose channel_id column is what the subscribe stores.
        Cursor shown = (Cursor) list.getAdapter().getItem(list.getHeaderViewsCount());
        long channelId = shown.getLong(shown.getColumnIndexOrThrow("channel_id"));

        // shownRow(list, 0) is the first data row, the same one whose id was just read.
        shownRow(list, 0).findViewById(R.id.lin_subscribe).performClick();
        waitUntil("the subscription", () -> subscribed(channelId));
        return channelId;
    }

    @Test
    public void subscribeAndUnsubscribeFromTheListAreStored() throws Exception {
        long channelId = subscribeToTheFirst(1305);

        // Opened again, the list shows the channel subscribed; a tap ends the subscription.
        ListView list = openCategory(1305);
        View row = shownRow(list, 0);
        // A reopened list that reads common_text_subscribing has picked up the stored favorite.
        assertEquals(mContext.getString(R.string.common_text_subscribing),
                ((TextView) row.findViewById(R.id.txt_subscribe)).getText().toString());
        row.findViewById(R.id.lin_subscribe).performClick();
        waitUntil("the unsubscription", () -> !subscribed(channelId));
    }

    /** The drawer's podcast screen lists a subscribed channel on its Subscribed tab, whose button ends the subscription. */
    @Test
    public void subscribedTabListsTheChannelAndUnsubscribesIt() throws Exception {
        long channelId = subscribeToTheFirst(1310);
        ActivityMain main = openPodcastTab(2);
        // The subscriptions fragment is found by its class; its ListView is the one the tab shows.
        ListView list = ((ListFragment) AppHost.find(main.getSupportFragmentManager(), FragmentPodcastSubscriptions.class)).getListView();
        // One row is expected, since the channel just subscribed is the only favorite in this
        // test's database.
        waitUntil("the subscribed channel", () -> rows(list) == 1);

        shownRow(list, 0).findViewById(R.id.chkFavorite).performClick();
        // Both must change: the store drops the row, and the tab's list then drops the channel.
        waitUntil("the unsubscription", () -> !subscribed(channelId) && rows(list) == 0);
    }

    /** The search tab recommends five channels of the overall top list, which the podcast screen's home downloads. */
    @Test
    public void searchTabRecommendsChannelsOfTheOverallTopList() throws Exception {
        // Tab 4 shows the recommendation list, which the activity's view tree exposes by id.
        ListView recommended = openPodcastTab(4).findViewById(R.id.list_search_recommend);
        AppHost.waitFor(() -> rows(recommended) == 5);
    }

    /** A tapped recommendation opens the channel that row shows. */
    @Test
    public void aTappedRecommendationOpensThatChannel() throws Exception {
        ActivityMain main = openPodcastTab(4);
        ListView recommended = main.findViewById(R.id.list_search_recommend);
        AppHost.waitFor(() -> rows(recommended) == 5);
        // getItemAtPosition and performItemClick both count headers, so the same first-data
        // position serves for the item and the click.
        int position = recommended.getHeaderViewsCount();
        BannerItem first = (BannerItem) recommended.getItemAtPosition(position);

        // The click passes the shown row, its flat position and its id, as a real tap would.
        recommended.performItemClick(shownRow(recommended, 0), position, recommended.getItemIdAtPosition(position));
        Intent started = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started first, so entries are taken off the queue until
        // the channel detail start is reached.
        while (started != null && !ActivityChannelDetail.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        // The started screen must carry the recommended item's mChannelId under the channel id
        // extra.
        assertEquals(first.mChannelId, started.getLongExtra("arg_gom_pod_channel_id", 0));
    }

    /** Opens the drawer's podcast screen and shows its tab at that index. */
    private ActivityMain openPodcastTab(int tab) {
        Intent intent = new Intent(mContext, ActivityMain.class).putExtra("go_drawer_menu", "FragmentGomPodTabs");
        // The tabs' pager is R.id.viewpager, a different id from the banner's R.id.viewPager.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        return main;
    }

    @Test
    public void channelDetailLoadsTheFeedsEpisodesNewestFirst() throws Exception {
        PodcastDirectoryStandIn.Channel channel = mDirectory.channel(1307003);
        ListView list = openChannel(mContext, channel);

        // Newest first: the directory's last episode heads the list and its first episode closes
        // it.
        assertEquals(channel.episodes.get(channel.episodes.size() - 1).title, rowTexts(list, R.id.tv_title).get(0));
        assertEquals(channel.episodes.get(0).title, rowTexts(list, R.id.tv_title).get(channel.episodes.size() - 1));
    }

    @Test
    public void anEpisodeDownloadsFromTheChannelScreen() throws Exception {
        openCategory(1309); // the channel's row, which the download names its folder after, comes from its category
        ListView list = openChannel(mContext, mDirectory.channel(1309002));
        // The adapter id at the first data position is the episode's row id in Episodes, and its
        // local_path is polled below.
        long episodeId = list.getAdapter().getItemId(list.getHeaderViewsCount());

        // Tapping the progress bar asks for the download.
        shownRow(list, 0).findViewById(R.id.progBar).performClick();
        // Idling the main looper runs the posted work, so the confirmation dialog exists before
        // the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // Off Wi-Fi the app asks first; the user agrees.
        for (Fragment shown : ((FragmentActivity) list.getContext()).getSupportFragmentManager().getFragments()) {
            // Every DialogFragment shown has its OK pressed; when none is shown, the loop does
            // nothing.
            if (shown instanceof DialogFragment) {
                ((DialogFragment) shown).requireDialog().findViewById(R.id.button_ok).performClick();
            }
        }
        // Downloads only run once TransferService is up; the controller is kept so the service can
        // be torn down.
        ServiceController<TransferService> transfers = CloudScreens.startTransfers();
        try {
            waitUntil("the downloaded episode", () -> {
                try (Cursor cursor = mContext.getContentResolver().query(GomAudioStore.Podcast.Episodes.CONTENT_URI,
                        new String[] {"local_path"}, "_id=" + episodeId, null, null)) {
                    // Done when the episode's row has a non-empty local_path naming a file with
                    // content.
                    return cursor.moveToFirst() && !cursor.getString(0).isEmpty() && new File(cursor.getString(0)).length() > 0;
                }
            });
        } finally {
            // In finally, so the service is destroyed even when the wait times out.
            transfers.destroy();
        }
    }

    @Test
    public void searchShowsTheChannelsTheDirectoryFinds() throws Exception {
        // A bare AppCompatActivity hosts the fragment, so search is tried without the drawer
        // screen around it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentPodcastSearch search = new FragmentPodcastSearch();
        // commitNow attaches the fragment synchronously, so requireView works right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();

        ((EditText) search.requireView().findViewById(R.id.edt_search)).setText("Channel 1318-");
        // The typed prefix, Channel 1318-, matches every channel name of genre 1318.
        search.requireView().findViewById(R.id.btn_search).performClick();
        final ListView list = search.requireView().findViewById(R.id.list_search);
        // The search thread fills the list's rows one by one, then posts the message that shows the list.
        waitUntil("the search hits", () -> list.getVisibility() == View.VISIBLE);
        // Once the list is shown, every channel of the genre is a row.
        assertEquals(PodcastDirectoryStandIn.CHANNELS_PER_GENRE, rows(list));
    }
}
