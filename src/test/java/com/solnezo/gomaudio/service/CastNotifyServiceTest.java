/*
 * Drives the new-episode notice from start to finish. A channel is found by search, opened and
 * marked as favourite, and the notify setting is turned on. A new episode is then added to the
 * podcast directory and the alarm receiver is called, which must queue exactly one job. The
 * service's queued work is run by hand, and the test waits for one notification and one stored row
 * for the new episode. Finally the notification's tap intent is handed to the main activity, which
 * must forward to the channel detail screen. The episodes helper counts stored episode rows by
 * guid and is read before and after the check.
 */
package com.solnezo.gomaudio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.online.OnlineTestHost.waitUntil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.podcast.ActivityChannelDetail;
import com.solnezo.gomaudio.podcast.PodcastJobsTest;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.search.PodcastSearchManager;
import com.solnezo.gomaudio.util.NotifyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.online.PodcastDirectoryStandIn;
import standin.online.RunningStandIns;

/** The new-episode notice: the alarm's check finds a subscribed channel's new episode, notifies and stores it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class CastNotifyServiceTest {

    /**
     * Returns how many stored episode rows have this guid; a null cursor counts as 0, and
     * try-with-resources closes the cursor even when getCount throws.
     */
    private static int episodes(Context context, String guid) {
        try (Cursor cursor = context.getContentResolver().query(GomAudioStore.Podcast.Episodes.CONTENT_URI,
                null, "guid=?", new String[] {guid}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    @Test
    public void aSubscribedChannelsNewEpisodeIsNotifiedAndStored() throws Exception {
        // The directory whose channels and episodes the app's podcast requests return in this
        // test; its package is instrumented through the Config annotation.
        PodcastDirectoryStandIn directory = RunningStandIns.podcast();
        Context context = RuntimeEnvironment.getApplication();
        PodcastDirectoryStandIn.Channel channel = directory.channel(1309004);
        // Found by search (its row is stored), opened (its episodes are stored), subscribed.
        PodcastSearchManager.getPodcastSearchByKeyword(context, channel.name);
        PodcastJobsTest.openChannel(context, channel);
        PodcastUtils.updateChannelFavoriteState(channel.id, channel.genre, channel.name, channel.artist, channel.summary, false, null);
        GomAudioPreferences.setNotifyGomPodUsed(context, true);

        // The episode is added only after the channel's episodes were stored, so the check has
        // exactly this one new episode to find.
        PodcastDirectoryStandIn.Episode fresh = directory.addEpisode(channel.id, "Fresh episode");
        // The receiver is invoked directly with the alarm's action instead of through a real
        // alarm; its work must show up as a single pending job.
        new NotifyHelper.AlarmReceiver().onReceive(context, new Intent("com.solnezo.gomaudio.util.action.CAST_NOTIFY_ALARM"));
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());

        // The job runs the queued work.
        CastNotifyService service = Robolectric.buildService(CastNotifyService.class).create().get();
        // Instead of running the pending job, the test creates the service and calls onHandleWork
        // with the check action itself.
        service.onHandleWork(new Intent("com.solnezo.gomaudio.service.action.CHECK_NOTIFY"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls rather than asserts at once, because the notice and the stored row may only appear
        // after work done off the test's thread.
        waitUntil("the notice", () -> shadowOf(notifications).size() == 1 && episodes(context, fresh.guid) == 1);
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // getSavedIntent returns the Intent wrapped inside the notification's PendingIntent, which
        // is what a tap would deliver.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("FragmentGomPodTabs", open.getStringExtra("go_drawer_menu"));
        assertEquals(channel.id, open.getLongExtra("arg_gom_pod_channel_id", 0));
        // The guid formed from the channel id and "-1" must still match exactly one row, so the
        // check stored the fresh episode without dropping or duplicating the one stored when the
        // channel was opened.
        assertTrue(episodes(context, channel.id + "-1") == 1);

        // Tapping the notice opens the podcast tabs, which open the channel.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, open).setup().get();
        // setup() takes the activity through create, start and resume, and the forward to the
        // channel screen is read back as the next started activity.
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityChannelDetail.class.getName(), shown.getComponent().getClassName());
        assertEquals(channel.id, shown.getLongExtra(ActivityChannelDetail.ARG_GOM_POD_CHANNEL_ID, 0));
    }
}
