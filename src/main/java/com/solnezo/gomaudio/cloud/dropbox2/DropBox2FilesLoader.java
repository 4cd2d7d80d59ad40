/*
 * Loads one Dropbox folder listing off the main thread for a Loader, using the shared client and
 * the path fixed at construction. The start, stop and reset callbacks follow the cache-then-reload
 * pattern of AsyncTaskLoader. onReleaseResources ignores its argument and clears mResult, so
 * nothing stays cached after a delivery and the next start triggers a fresh load.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.solnezo.gomaudio.util.LogManager;

public class DropBox2FilesLoader extends AsyncTaskLoader<ListFolderResult> {
    private static final String TAG = DropBox2FilesLoader.class.getSimpleName();

    private String mPath;
    private ListFolderResult mResult;

    public DropBox2FilesLoader(Context context, String path) {
        super(context);
        mPath = path;
    }

    @Override
    public ListFolderResult loadInBackground() {
        // A null client gives a null result without any network request.
        if (DropBox2ClientFactory.getClient() == null) {
            return null;
        }

        try {
            LogManager.v(TAG, "DropBox2FilesLoader Path:"+mPath);
            // Returns the single listFolder response, and no continuation pages are requested. On
            // DbxException mResult keeps its earlier value, which is null after any delivery.
            mResult= DropBox2ClientFactory.getClient().files().listFolder(mPath);
        } catch (DbxException e) {
            e.printStackTrace();
        }

        return mResult;
    }

    @Override
    public void onCanceled(ListFolderResult data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    @Override
    public void deliverResult(ListFolderResult data) {
        if (isReset()) {
            onReleaseResources(data);
        }

        mResult = data;

        if (isStarted())
            super.deliverResult(data);

        onReleaseResources(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        onReleaseResources(mResult);
        mResult = null;
    }

    @Override
    protected void onStartLoading() {
        // Because deliverResult clears mResult, this branch is normally skipped and forceLoad runs
        // instead.
        if (mResult != null) {
            deliverResult(mResult);
        }

        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }


    protected void onReleaseResources(ListFolderResult data) {
        if (mResult != null) {
            mResult = null;
        }
    }
}
