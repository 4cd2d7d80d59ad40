/*
 * Front end the service uses to show, refresh and remove its playback notification.
 * updateStatusBar cancels any pending builder task before starting a new one on the thread pool,
 * so only the latest request posts. stopForeground also cancels the task first, so a late task
 * cannot promote the service again after it has been demoted. The foreground flag itself lives in
 * the service.
 */
package com.solnezo.gomaudio.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.util.LogManager;

public class PlaybackNotification implements Constants {
    private static final String TAG = "PlaybackNotification";

    private GomAudioService mService;
    private NotificationManager mNotificationManager = null;
    private NotificationBuilderTask mNotificationBuilderTask;

    public PlaybackNotification(GomAudioService service) {
        mService = service;
        mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean isForeground() {
        return mService.isStartForeground();
    }

    public void stopForeground() {
        cancelBuilderTask();
        mService.setStartForeground(false);
        mService.stopForeground(true);
    }

    public void updateStatusBar() {
        LogManager.v(TAG, "GomAudioService updateStatusBar");
        cancelBuilderTask();
        mNotificationBuilderTask = new NotificationBuilderTask(mService);
        // The thread pool keeps a build that is waiting on a network image from blocking behind
        // other AsyncTasks on the default serial executor.
        mNotificationBuilderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        mNotificationManager.cancel(ID_NOTIFICATON);
    }

    public void clearAll() {
        mNotificationManager.cancelAll();
    }

    private void cancelBuilderTask() {
        if(mNotificationBuilderTask != null) {
            mNotificationBuilderTask.cancel(true);
            mNotificationBuilderTask = null;
        }
    }


}
