package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.dropbox.core.v2.users.FullAccount;
import com.dropbox.core.v2.users.SpaceUsage;
import com.solnezo.gomaudio.util.LogManager;

/**
 * Fetches space usage and account details in one background load. The result is null if any step
 * fails.
 */
public class DropBox2AccountInfoLoader extends AsyncTaskLoader<DropBox2AccountInfoLoader.DropBox2AccountInfo> {
    private static final String TAG = "DropBox2SpaceUsageLoader";
    private DropBox2AccountInfo mResult;

    /**
     * Dropbox의 사용자 정보(ex, 사용량, 계정정보등)
     */
    static class DropBox2AccountInfo {
        SpaceUsage mSpaceUsage;
        FullAccount mFullAccount;
    }

    public DropBox2AccountInfoLoader(Context context) {
        super(context);
    }

    @Override
    public DropBox2AccountInfo loadInBackground() {
        mResult = new DropBox2AccountInfo();

        try {
            // These are two network requests. getClient throws IllegalStateException when no token
            // is stored. Any exception leads to a null result.
            mResult.mSpaceUsage = DropBox2ClientFactory.getClient().users().getSpaceUsage();
            mResult.mFullAccount = DropBox2ClientFactory.getClient().users().getCurrentAccount();
            if (mResult.mFullAccount != null) {
                // dropbox 이메일 정보를 저장한다.
                DropBox2Utils.setUserEmail(mResult.mFullAccount.getEmail());
            }
            LogManager.i(TAG, "loadInBackground:" + mResult.toString());
            return mResult;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onCanceled(DropBox2AccountInfo data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    @Override
    public void deliverResult(final DropBox2AccountInfo result) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            onReleaseResources(result);
        }

        // Release the resources associated with the previous result.
        if (mResult != result) {
            onReleaseResources(mResult);
        }

        mResult = result;

        if (isStarted()) {
            super.deliverResult(result);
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
        // A cached result is delivered again first, and a fresh load starts only if content
        // changed or nothing is cached.
        if (mResult != null) {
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
    protected void onReleaseResources(DropBox2AccountInfo result) {
        // Works on mResult whatever the argument is. Its fields are cleared, but the object itself
        // is kept.
        if (mResult != null) {
            mResult.mSpaceUsage = null;
            mResult.mFullAccount = null;
        }
    }
}
