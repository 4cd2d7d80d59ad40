/*
 * Saves a podcast channel's artwork bitmap as a JPEG in an artworks folder under the podcast
 * download root. It then records that file path in local_path of the tallest artwork row for the
 * channel. The work runs off the main thread, and each failure is logged or printed and then
 * swallowed. The finally block closes the stream and cursor and drops the bitmap reference.
 */
package com.solnezo.gomaudio.podcast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 팟캐스트 아트웍 저장 Task
 */
public class ChannelArtworkSaveAsyncTask extends AsyncTask<Void, Void, Void> {
    
    private static final String TAG = ChannelArtworkSaveAsyncTask.class.getSimpleName();
    
    private Bitmap mArtwork;
    private long mChannelId;
    private Context mContext;

    public ChannelArtworkSaveAsyncTask(Context ctx, long channelId, Bitmap artwork) {
        mArtwork = Bitmap.createBitmap(artwork);
        mChannelId = channelId;
        mContext = ctx;
    }
    
    @Override
    protected Void doInBackground(Void... params) {

        // With no context there is no ContentResolver, so the task ends without writing anything.
        if (mContext == null) {
            return null;
        }
        
        ContentResolver cr = mContext.getContentResolver();
        
        FileOutputStream os = null;
        Cursor cursor = null;
        try{
            
            Uri channelUri = GomAudioStore.Podcast.Channels.CONTENT_URI;
            String where = "_id=" + mChannelId;
            String channelId = String.valueOf(mChannelId);
            String downloadRoot = Utils.getPodcastDownloadRoot();
            // A missing download root is turned into an exception, so control jumps to the catch
            // block and nothing is saved.
            if (TextUtils.isEmpty(downloadRoot)) {
                throw new NullPointerException("channel download root is null");
            }
            
            String artworkRoot = downloadRoot + File.separator + "artworks";
            if (!Utils.ensureDir(artworkRoot)) {
                throw new RuntimeException("can't make podcast channel root dir: " + artworkRoot);
            }
            Utils.setNomediaDir(artworkRoot);
            
            // The file is named by channel id, e.g. channel 42 is written to
            // <root>/artworks/42.jpg, and a later save for the same channel overwrites it.
            String filename = artworkRoot + File.separator + channelId + ".jpg";
            os = new FileOutputStream(filename);
            
            // Quality is 90 on the 0 to 100 JPEG scale. If encoding fails, no row is updated, and
            // finally still closes the stream.
            if (!mArtwork.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                LogManager.d(TAG, "ChannelArtWorkSaveAsyncTask - podcast channel artwork save failed");
                return null;
            }

            Uri artworkUri = GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI; 
            // Sorting by height descending with LIMIT 1 selects the single largest artwork row for
            // the channel, which is the one that gets the local path.
            cursor = cr.query(artworkUri, null, "channel_id=" + mChannelId, null, "height DESC LIMIT 1");

            // 채널에 해당하는 아트웍이 없으면 예외 처리한다.
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() == 0) {
                throw new RuntimeException("Unknown channel id for ARTWORKS: " + mChannelId);
            }

            // The update targets only that row's _id, so smaller artwork rows for the same channel
            // keep their current local_path.
            String where2 = "_id=" + cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            ContentValues cv = new ContentValues();
            cv.put("local_path", filename);
            
            int update = cr.update(artworkUri, cv, where2, null);
            if (update == 0) {
                LogManager.d(TAG, "ChannelArtWorkSaveAsyncTask - podcast channel artwork update failed");
            }

        }catch(Exception e){
            e.printStackTrace();
            
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
           
            mArtwork = null;
        }

        return null;
    }
}
