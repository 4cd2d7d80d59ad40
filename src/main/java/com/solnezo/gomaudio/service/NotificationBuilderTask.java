/*
 * Builds the media-style playback notification on a worker thread and then posts it, making the
 * service a foreground service the first time. The constructor registers a quiet channel.
 * onPreExecute creates the builder and its tap target. doInBackground fills in the text, four
 * transport actions and a large album-art icon, and that art may come over the network.
 * onPostExecute passes the result to startForeground or NotificationManager.notify, depending on
 * the service's foreground flag and the API level. The builder field carries state across these
 * three stages, and an AsyncTask runs only once, so each update needs a new instance.
 */
package com.solnezo.gomaudio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public class NotificationBuilderTask extends AsyncTask<Void, Void, Notification> {
    private static final String TAG = "NotificationBuilderTask";

    /**
     * Channel id. It must match the id passed to the builder in onPreExecute, or on API 26+ the
     * notification would target a channel that was never created.
     */
    private static final String NOTIFICATION_PLAYER_CHANNEL = "com.solnezo.gomaudio.notification_player";

    /**
     * Request code for the activity PendingIntent. Reusing it with FLAG_UPDATE_CURRENT updates the
     * existing matching PendingIntent rather than adding another one.
     */
    private static final int NOTIFICATION_CONTENT_ID = 332202;
    private static final int NOTIFICATION_ALBUMART1_ID = 332203;
    private static final int NOTIFICATION_ALBUMART2_ID = 332204;
    private static final int NOTIFICATION_ALBUMART3_ID = 332205;

    private static final boolean SUPPORT_JEELLY_BEAN = true;

    private GomAudioService mAudioService;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Shared by every PendingIntent here. UPDATE_CURRENT refreshes the extras of a matching
     * existing intent, and IMMUTABLE states the mutability that apps targeting API 31+ must
     * declare.
     */
    private int mFlag;
    /**
     * Edge lengths in pixels for requested album art: 200 for the large variant and 100 for the
     * mini variant.
     */
    private int mLargeSize;
    private int mMiniSize;

    public NotificationBuilderTask(GomAudioService service) {
        mAudioService = service;

        mNotificationManager = (NotificationManager) mAudioService.getSystemService(Context.NOTIFICATION_SERVICE);
        mLargeSize = 200;
        mMiniSize = 100;
        mFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Runs before any notification is built. Creating a channel that already exists does not
        // reset its settings.
        createChannel();
    }

    private void createChannel() {
        // Channels exist only on API 26+. Older releases ignore the channel id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(mNotificationManager != null) {

                // Low importance means no sound, and lights, vibration and the launcher badge are
                // turned off, so frequent track updates stay silent.
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_PLAYER_CHANNEL, "MiniPlayer", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("MiniPlayer");
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                // Public visibility shows the full controls on the lock screen.
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Intent intent = Utils.createMainActivityIntent(mAudioService, true, false);
        PendingIntent contentIntent = PendingIntent.getActivity(mAudioService, NOTIFICATION_CONTENT_ID, intent, mFlag);
        mNotificationBuilder = new NotificationCompat.Builder(mAudioService, NOTIFICATION_PLAYER_CHANNEL);
        // The empty title and text are placeholders that doInBackground overwrites.
        mNotificationBuilder.setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setContentText("")
                .setContentTitle("")
                .setPriority(5)

                .setContentIntent(contentIntent);
    }

    @Override
    protected Notification doInBackground(Void... params) {
        // A value of 0 or less skips the art lookup and uses the placeholder image.
        long albumId = mAudioService.getAlbumId();

        String tempString = mAudioService.getTrackName();
        String displayString = "";


        // A null or empty track name falls back to the localized no-title string.
        if (TextUtils.isEmpty(tempString)) {
            displayString = mAudioService.getString(R.string.widget_no_title);
        } else {
            // Track names may carry the "&apos;" entity; it is shown as a plain apostrophe.
            displayString = tempString.replace("&apos;", "'");
        }

        // Artist fallback: the MUSICCAST queue shows the broadcast menu label, and every other
        // queue shows the no-artist string.
        String infoString = mAudioService.getArtistName();
        if (TextUtils.isEmpty(infoString)) {
            if(mAudioService.getQueueId()==Constants.PLAYQUEUE_ID_MUSICCAST && TextUtils.isEmpty(infoString)) {
                infoString = mAudioService.getString(R.string.drawer_menu_item_music_broadcast);
            } else {
                infoString = mAudioService.getString(R.string.widget_no_artist);
            }
        }

        // Example: track "Song" with an empty artist on a local queue gives the ticker "Song - "
        // followed by the no-artist string.
        String ticker = displayString + " - " + infoString;
        mNotificationBuilder.setTicker(ticker);
        // The artist goes into the title line and the track name into the text line.
        mNotificationBuilder.setContentTitle(infoString);
        mNotificationBuilder.setContentText(displayString);

        // The explicit package limits delivery to this app's service. All four use request code 0,
        // yet they stay distinct PendingIntents because the action is part of intent equality.
        Intent toggleIntent = new Intent("com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK").setPackage(mAudioService.getPackageName());
        Intent prevIntent = new Intent("com.solnezo.gomaudio.service.action.PREV").setPackage(mAudioService.getPackageName());
        Intent nextIntent = new Intent("com.solnezo.gomaudio.service.action.NEXT").setPackage(mAudioService.getPackageName());
        Intent stopIntent = new Intent("com.solnezo.gomaudio.service.action.STOP").setPackage(mAudioService.getPackageName());


        PendingIntent togglePendingIntent = PendingIntent.getService(mAudioService, 0, toggleIntent, mFlag);
        PendingIntent prevPendingIntent = PendingIntent.getService(mAudioService, 0, prevIntent, mFlag);
        PendingIntent nextPendingIntent = PendingIntent.getService(mAudioService, 0, nextIntent, mFlag);
        PendingIntent stopPendingIntent = PendingIntent.getService(mAudioService, 0, stopIntent, mFlag);

        // Action order sets the indices: 0 prev, 1 toggle, 2 next, 3 stop. The toggle icon
        // reflects isPlaying at build time, so a play state change shows only after a new task
        // runs.
        mNotificationBuilder.addAction(new NotificationCompat.Action(R.drawable.g20_btn_prev_widget_mini, "", prevPendingIntent));
        mNotificationBuilder.addAction(new NotificationCompat.Action(mAudioService.isPlaying() ? R.drawable.g20_btn_pause_widget_mini : R.drawable.g20_btn_play_widget_mini, "", togglePendingIntent));
        mNotificationBuilder.addAction(new NotificationCompat.Action(R.drawable.g20_btn_next_widget_mini, "", nextPendingIntent));
        mNotificationBuilder.addAction(new NotificationCompat.Action(R.drawable.g20_btn_close_white, "", stopPendingIntent));

        // Compact-view indices refer to the addAction order, so the collapsed view shows toggle,
        // next and stop. Prev appears only when the notification is expanded.
        mNotificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
        .setShowActionsInCompactView(1, 2, 3));

        // Album art may need a blocking network fetch, which is acceptable here because
        // doInBackground runs off the main thread. A null result falls back to the bundled
        // placeholder.
        if(albumId > 0) {
            Bitmap bitmap = getAlbumartBitmap(albumId, true);
            if(bitmap == null) {
                mNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(mAudioService.getResources(), R.drawable.img_no_large1));
            } else {
                mNotificationBuilder.setLargeIcon(bitmap);
            }
        } else {
            mNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(mAudioService.getResources(), R.drawable.img_no_large1));
        }

        return mNotificationBuilder.build();
    }

    @Override
    protected void onPostExecute(Notification notification) {
        super.onPostExecute(notification);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
            }

            // The flag is set before the call, so later tasks take the update branch. On API 34+
            // the media-playback service type is passed explicitly.
            if(!mAudioService.isStartForeground()) {
                mAudioService.setStartForeground(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    mAudioService.startForeground(Constants.ID_NOTIFICATON,notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    mAudioService.startForeground(Constants.ID_NOTIFICATON,notification);
                }

                LogManager.i(TAG, "GomAudioService startForeground");
            } else {
                // The service is already in the foreground. On API 28+, calling startForeground
                // again with the same id replaces the shown notification. Older releases repost
                // through notify with the same id.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        mAudioService.startForeground(Constants.ID_NOTIFICATON,notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                    } else {
                        mAudioService.startForeground(Constants.ID_NOTIFICATON,notification);
                    }

                } else {
                    mNotificationManager.notify(Constants.ID_NOTIFICATON, notification);
                }

                LogManager.v(TAG, "GomAudioService notify");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates a custom layout and wires five click targets. The album art opens the main activity
     * with the stopped-packages flag, and the other four send the same service actions used by the
     * notification buttons.
     */
    private  RemoteViews initializeRemoteView(int layoutId) {
        RemoteViews statusbarLayout = new RemoteViews(mAudioService.getPackageName(), layoutId);
        Intent toggleIntent = new Intent("com.solnezo.gomaudio.service.action.TOGGLE_PLAYBACK").setPackage(mAudioService.getPackageName());
        Intent prevIntent = new Intent("com.solnezo.gomaudio.service.action.PREV").setPackage(mAudioService.getPackageName());
        Intent nextIntent = new Intent("com.solnezo.gomaudio.service.action.NEXT").setPackage(mAudioService.getPackageName());
        Intent stopIntent = new Intent("com.solnezo.gomaudio.service.action.STOP").setPackage(mAudioService.getPackageName());



        PendingIntent togglePendingIntent = PendingIntent.getService(mAudioService, 0, toggleIntent, mFlag);
        PendingIntent prevPendingIntent = PendingIntent.getService(mAudioService, 0, prevIntent, mFlag);
        PendingIntent nextPendingIntent = PendingIntent.getService(mAudioService, 0, nextIntent, mFlag);
        PendingIntent stopPendingIntent = PendingIntent.getService(mAudioService, 0, stopIntent, mFlag);

        Intent intent = Utils.createMainActivityIntent(mAudioService, false, false);
        addWakeFlag(intent);
        PendingIntent contentIntent = PendingIntent.getActivity(mAudioService, NOTIFICATION_CONTENT_ID, intent, mFlag);

        statusbarLayout.setOnClickPendingIntent(R.id.statusbar_albumArt, contentIntent);
        statusbarLayout.setOnClickPendingIntent(R.id.statusbar_playPause, togglePendingIntent);
        statusbarLayout.setOnClickPendingIntent(R.id.statusbar_prev, prevPendingIntent);
        statusbarLayout.setOnClickPendingIntent(R.id.statusbar_next, nextPendingIntent);
        statusbarLayout.setOnClickPendingIntent(R.id.statusbar_stop, stopPendingIntent);

        return statusbarLayout;
    }

    /**
     * Sets the play/pause image for the current state and points album-art clicks at the main
     * activity. It then fills the text and the art, and returns the content intent it created.
     * Both branches build the same content intent, and only the button image differs.
     */
    private PendingIntent applyMetaData(RemoteViews rv, boolean large, String albumName, String artistName, long albumId) {
        PendingIntent contentIntent = null;
        if (mAudioService.isPlaying()) {
            rv.setInt(R.id.statusbar_playPause, "setImageResource", large? R.drawable.g20_btn_pause_widget_large : R.drawable.g20_btn_pause_widget_mini);
            Intent intent = Utils.createMainActivityIntent(mAudioService, true, false);
            addWakeFlag(intent);
            contentIntent = PendingIntent.getActivity(mAudioService, NOTIFICATION_CONTENT_ID, intent, mFlag);
            rv.setOnClickPendingIntent(R.id.statusbar_albumArt, contentIntent);
        } else {
            rv.setInt(R.id.statusbar_playPause, "setImageResource", large? R.drawable.g20_btn_play_widget_large : R.drawable.g20_btn_play_widget_mini);
            Intent intent = Utils.createMainActivityIntent(mAudioService, true, false);
            addWakeFlag(intent);
            contentIntent = PendingIntent.getActivity(mAudioService, NOTIFICATION_CONTENT_ID, intent, mFlag);
            rv.setOnClickPendingIntent(R.id.statusbar_albumArt, contentIntent);
        }

        // Large layouts set album and artist separately and skip null values. Small layouts join
        // them, and string concatenation turns a null name into the text "null".
        String displayString = albumName + " - " + artistName;
        if(large) {
            if(albumName != null) {
                rv.setTextViewText(R.id.statusbar_display, albumName);
            }
            if(artistName != null) {
                rv.setTextViewText(R.id.statusbar_artist, artistName);
            }
        } else {
            rv.setTextViewText(R.id.statusbar_display, displayString);
        }

        // The fallback image depends on the layout size: the large placeholder or the medium one.
        if(albumId > 0) {
            Bitmap bitmap = getAlbumartBitmap(albumId, large);
            if(bitmap == null) {
                rv.setImageViewResource(R.id.statusbar_albumArt, large ? R.drawable.img_no_large1 : R.drawable.img_no_medium2);
            } else {
                rv.setImageViewBitmap(R.id.statusbar_albumArt, bitmap);
            }
        } else {
            rv.setImageViewResource(R.id.statusbar_albumArt, large ? R.drawable.img_no_large1 : R.drawable.img_no_medium2);
        }

        return contentIntent;
    }

    /**
     * Picks the art source by the current queue id. Local albums come from the media store,
     * sampled to 200 for the large variant or cropped to a 100-pixel circle for the mini one.
     * Podcast, MUSICCAST and ONTHEME art is fetched by URL through Picasso's synchronous get(),
     * which must not run on the main thread. Returns null for any other queue id or on any
     * failure. The outer catch covers the mini podcast and ONTHEME branches, which have no catch
     * of their own.
     */
    private Bitmap getAlbumartBitmap(long albumId, boolean large) {
        Bitmap bitmap = null;

        try {
            if(large) {
                int queueid = mAudioService.getQueueId();

                if(queueid == Constants.PLAYQUEUE_ID_LOCAL) {
                    bitmap = Utils.getSampledAlbumart(mAudioService.getApplicationContext(), albumId, mLargeSize, mLargeSize);
                } else if(queueid == Constants.PLAYQUEUE_ID_PODCAST) {

                    try {
                        String imgUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(mAudioService.getContentResolver(), albumId, mLargeSize);
                        bitmap = GomAudioApplication.getInstance().getPicasso().load(imgUrl).resize(mLargeSize, mLargeSize).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (queueid == Constants.PLAYQUEUE_ID_MUSICCAST) {
                    try {
                        String imgUrl = MusicCastUtils.getPlayListThumbnailUrl(mAudioService.getApplicationContext(), albumId);
                        LogManager.i(TAG, "getAlbumartBitmap large:" + imgUrl);
                        // The image is resized to 200x200 and then passed through the square
                        // conversion.
                        bitmap = Utils.convertToSquareBitmap(GomAudioApplication.getInstance().getPicasso().load(imgUrl).resize(mLargeSize, mLargeSize).get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (queueid == Constants.PLAYQUEUE_ID_ONTHEME) {
                    try {
                        String imgUrl = OnThemeUtils.getPlayListThumbnailUrl(mAudioService.getApplicationContext(), albumId);
                        LogManager.i(TAG, "getAlbumartBitmap imgUrl:" + imgUrl);
                        bitmap = GomAudioApplication.getInstance().getPicasso().load(imgUrl).resize(mLargeSize, mLargeSize).get();
                        LogManager.i(TAG, "getAlbumartBitmap bitmap:" + bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {

                int queueid = mAudioService.getQueueId();

                if(queueid == Constants.PLAYQUEUE_ID_LOCAL) {
                    Uri artworkUri = Utils.getAlbumartUri(albumId);
                    bitmap = Utils.getCircleBitmapUri(mAudioService.getContentResolver(), artworkUri, mMiniSize);
                } else if(queueid == Constants.PLAYQUEUE_ID_PODCAST) {
                    String imgUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(mAudioService.getContentResolver(), albumId, mMiniSize);
                    bitmap = GomAudioApplication.getInstance().getPicasso().load(imgUrl).resize(mMiniSize, mMiniSize).get();
                } else if (queueid == Constants.PLAYQUEUE_ID_MUSICCAST) {
                    try {
                        String imgUrl = MusicCastUtils.getPlayListThumbnailUrl(mAudioService.getApplicationContext(), albumId);
                        LogManager.i(TAG, "getAlbumartBitmap mini:" + imgUrl);
                        // The mini variant is resized to 100x100 and then cut to a circle.
                        bitmap = Utils.convertToCircleBitmap(GomAudioApplication.getInstance().getPicasso().load(imgUrl).resize(mMiniSize, mMiniSize).get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (queueid == Constants.PLAYQUEUE_ID_ONTHEME) {
                    String imgUrl = OnThemeUtils.getPlayListThumbnailUrl(mAudioService.getApplicationContext(), albumId);
                    bitmap = GomAudioApplication.getInstance().getPicasso().load(imgUrl).resize(mMiniSize, mMiniSize).get();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the intent resolve to components of packages that are in
     * the stopped state.
     */
    private static void addWakeFlag(Intent intent)
    {
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }
}
