/*
 * Publishes the playback state and current-track metadata of a GomAudioService through a
 * RemoteControlClientCompat, whose media-button PendingIntent targets MediaButtonEventReceiver.
 * The constructor builds the client once. updateState and stop push state codes. updateMetadata
 * reads duration, album, artist and title from the service, loads artwork on a worker thread and
 * commits everything in one edit. All values are read from the service when the calls run, so its
 * current track decides what is shown.
 */
package com.solnezo.gomaudio.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.util.Utils;

public class AudioRemoteContorller {
    private GomAudioService mAudioService;
    private ComponentName mMediaEventReceiver;
    private RemoteControlClientCompat mRemoteControlClientCompat;

    /**
     * Keeps the service for later metadata reads and builds the client before any state or
     * metadata call can run.
     */
    public AudioRemoteContorller(GomAudioService service) {
        Context context = service.getApplicationContext();
        mAudioService = service;

        // An explicit component makes the media-button broadcast go only to this app's receiver
        // class.
        mMediaEventReceiver = new ComponentName(service.getPackageName(), MediaButtonEventReceiver.class.getName());
        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaIntent.setComponent(mMediaEventReceiver);
        // Request code 0 with FLAG_IMMUTABLE gives a fixed broadcast intent; recent Android
        // versions require an explicit mutability flag here.
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(context, 0, mediaIntent, PendingIntent.FLAG_IMMUTABLE);

        mRemoteControlClientCompat = new RemoteControlClientCompat(mediaPendingIntent);
        // previous (1) | play/pause (8) | next (128)
        mRemoteControlClientCompat.setTransportControlFlags(137);
    }

    public void register(){

    }

    public void unregister() {
    }

    /**
     * Forwards the state code unchanged; stop() uses the same path with the value 1.
     */
    public void updateState(int state){
        if (mRemoteControlClientCompat == null)
            return;

        mRemoteControlClientCompat.setPlaybackState(state);
    }

    public void stop(){
        if (mRemoteControlClientCompat == null)
            return;

        // stopped
        mRemoteControlClientCompat.setPlaybackState(1);
    }

    public void updateMetadata() {
        if(mRemoteControlClientCompat == null)
            return;

        if(mAudioService == null)
            return;

        // The AsyncTask splits the work. Text fields are written in onPreExecute on the calling
        // thread, the artwork is loaded in doInBackground, and apply() runs in onPostExecute, so
        // the edit is committed only after the bitmap step finishes.
        new AsyncTask<Void, Void, Void>() {
            // This field initializer runs when the task object is built, before execute(). All
            // three callbacks share this one editor.
            RemoteControlClientCompat.MetadataEditorCompat metadataEditor = mRemoteControlClientCompat.editMetadata(true);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                metadataEditor.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, mAudioService.duration());
                metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, mAudioService.getAlbumName());

                String artistName = mAudioService.getArtistName();
                try {
                    // For the music-cast queue an empty artist is replaced by a fixed string
                    // resource. If that lookup throws, the original value, possibly null or empty,
                    // is kept.
                    if (TextUtils.isEmpty(artistName) && mAudioService.getQueueId() == Constants.PLAYQUEUE_ID_MUSICCAST) {
                        artistName = mAudioService.getString(R.string.drawer_menu_item_music_broadcast);
                    }
                } catch (Exception e) {
                }
                metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artistName);

                if (mAudioService.getTrackName() != null) {
                    // "&apos;" becomes a plain apostrophe. A null track name is stored as a null
                    // title.
                    String newTrackName = mAudioService.getTrackName().replace("&apos;", "'");
                    metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, newTrackName);
                } else {
                    metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mAudioService.getTrackName());
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String artworkUrl;

                // The queue id picks the artwork source: the podcast store, none for cloud, the
                // music-cast or on-theme thumbnail lookups, or otherwise the album-art Uri built
                // from the album id.
                int queueId = mAudioService.getQueueId();
                if(queueId == Constants.PLAYQUEUE_ID_PODCAST) {
                    artworkUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(mAudioService.getContentResolver(), mAudioService.getAlbumId(), 250);
                    if(artworkUrl.startsWith(Utils.getPodcastDownloadRoot())) {
                        artworkUrl = "file://" + artworkUrl;
                    }
                } else if(queueId == Constants.PLAYQUEUE_ID_CLOUD) {
                    // A null URL sends the code to the branch below that clears the artwork
                    // bitmap.
                    artworkUrl = null;
                } else if(queueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
                    artworkUrl = MusicCastUtils.getPlayListThumbnailUrl(mAudioService, mAudioService.getAlbumId());
                } else if(queueId == Constants.PLAYQUEUE_ID_ONTHEME) {
                    artworkUrl = OnThemeUtils.getPlayListThumbnailUrl(mAudioService, mAudioService.getAlbumId());
                } else {
                    artworkUrl = Utils.getAlbumartUri(mAudioService.getAlbumId()).toString();
                }

                // 100: artwork bitmap key
                if(!TextUtils.isEmpty(artworkUrl)) {
                    Bitmap bmpLargeIcon = null;
                    try{
                        // Picasso's get() blocks until the image is ready, which is why it runs in
                        // doInBackground. The image is scaled to 250x250.
                        bmpLargeIcon = GomAudioApplication.getInstance().getPicasso().load(artworkUrl).resize(250, 250).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If loading fails, bmpLargeIcon is still null, so the stored artwork is
                    // cleared rather than left from the previous track.
                    metadataEditor.putBitmap(100, bmpLargeIcon);
                } else {
                    metadataEditor.putBitmap(100, null);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    // Commits every field put above in one call; a failure is only logged and the
                    // old metadata stays in place.
                    metadataEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


}
