/*
 * Clears the saved local artwork path by setting local_path to an empty string on every artwork
 * row whose local_path matches the LIKE pattern passed as the first execute argument.
 */
package com.solnezo.gomaudio.podcast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;

import com.solnezo.gomaudio.db.GomAudioStore;

public class ChannelArtworkRevertAsyncTask extends AsyncTask<String, Void, Void> {

    private ContentResolver mRes;

    public ChannelArtworkRevertAsyncTask(ContentResolver res) {
        mRes = res;
    }
    
    @Override
    protected Void doInBackground(String... params) {
        Uri uri = GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI;
        String[] selectionArgs = new String[] { params[0] };
        ContentValues values = new ContentValues();
        values.put("local_path", "");
        mRes.update(uri, values, "local_path like ?", selectionArgs);
        return null;
    }
}
