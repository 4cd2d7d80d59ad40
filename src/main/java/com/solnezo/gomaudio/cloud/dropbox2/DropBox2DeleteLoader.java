package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.Metadata;
import com.solnezo.gomaudio.util.LogManager;

/**
 * Deletes each path in order and returns the metadata of the last successful delete.
 */
public class DropBox2DeleteLoader extends AsyncTaskLoader<Metadata> {
    private static final String TAG = DropBox2DeleteLoader.class.getSimpleName();

    private Metadata mResult;
    private String[] mDeletePaths;

    public DropBox2DeleteLoader(Context context, String[] deletePaths) {
        super(context);
        mDeletePaths = deletePaths;
    }

    @Override
    public Metadata loadInBackground() {
        if (DropBox2ClientFactory.getClient() == null) {
            return null;
        }

        // Stops at the first DbxException. Earlier deletes stay done, and the result is the last
        // success, or null if none succeeded.
        try {
            // An empty array returns null. A null array throws NullPointerException, which this
            // catch does not handle.
            int count = mDeletePaths.length;
            for (int i=0; i<count; i++) {
                LogManager.v(TAG, "loadInBackground delete Path:" + mDeletePaths[i]);
                // One request per path; each success overwrites mResult.
                mResult = DropBox2ClientFactory.getClient().files().delete(mDeletePaths[i]);
                LogManager.d(TAG, "loadInBackground delete result:" + mResult.toStringMultiline());
            }
        } catch (DbxException e) {
            e.printStackTrace();
        }

        return mResult;
    }

    @Override
    public void onCanceled(Metadata data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    @Override
    public void deliverResult(final Metadata result) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (result != null) {
                onReleaseResources(result);
            }
        }

        mResult = result;

        if (isStarted()) {
            super.deliverResult(result);
        }

        // Release the resources associated with the delivered result.
        if (result != null) {
            onReleaseResources(result);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mResult != null) {
            onReleaseResources(mResult);
            mResult = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            // A cached result is delivered again first. The delete only runs again when content
            // changed or nothing is cached.
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            // If the data has changed since the last time it was loaded or is not currently available, start a load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Helper function to take care of releasing resources associated with an actively loaded data set.
     */
    protected void onReleaseResources(Metadata result) {
        // Metadata holds nothing to release. The cached result stays, so a restart delivers it
        // again instead of running the deletes once more; onReset drops it.
    }
}
