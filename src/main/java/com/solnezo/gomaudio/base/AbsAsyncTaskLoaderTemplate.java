/*
 * Runs doBackgroundTask on the loader's background thread and wraps either its value or its
 * exception in an AsyncTaskLoaderResult, so a failure reaches the caller as data instead of a
 * crash. The last result is cached and redelivered on restart, with a new load only when content
 * changed or nothing is cached. A result that is replaced, cancelled or reset has its data passed
 * to clearData and its fields nulled.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class AbsAsyncTaskLoaderTemplate<D> extends AsyncTaskLoader<AsyncTaskLoaderResult<D>> {
    private AsyncTaskLoaderResult<D> mResult;
    
    protected abstract D doBackgroundTask() throws Exception;
    protected abstract void clearData(D data);
    
    public AbsAsyncTaskLoaderTemplate(Context context) {
        super(context);
    }
    
    /**
     * A thrown exception leaves data null, and setData(null) still runs, so the caller sees a
     * result with an exception and null data.
     */
    @Override
    public AsyncTaskLoaderResult<D> loadInBackground() {
        AsyncTaskLoaderResult<D> result = new AsyncTaskLoaderResult<>();
        D data = null;
        
        try {
            data = doBackgroundTask();
        } catch (Exception e) {
            result.setException(e);
        }
        
        result.setData(data);
        return result;
    }
    
    @Override
    public void onCanceled(AsyncTaskLoaderResult<D> result) {
        super.onCanceled(result);
        onReleaseResources(result);
    }
    
    /**
     * The order matters. Results arriving after a reset are released, the cache is swapped, and
     * delivery happens only while started. The old result is released only when it is a different
     * object, so redelivering the cache from onStartLoading does not clear it.
     */
    @Override
    public void deliverResult(AsyncTaskLoaderResult<D> result) {
        if (isReset()) {
            onReleaseResources(result);
        }
        
        AsyncTaskLoaderResult<D> oldResult = mResult;
        mResult = result;
        
        if (isStarted()) {
            super.deliverResult(result);
        }
        
        if (oldResult != result) {
            onReleaseResources(oldResult);
        }
    }
    
    @Override
    protected void onReset() {
        super.onReset();
        
        onStopLoading();
        
        onReleaseResources(mResult);
        mResult = null;
    }
    
    /**
     * With a cached result and no content change, the cache is redelivered and no load runs; on a
     * first start both conditions force a load.
     */
    @Override
    protected void onStartLoading() {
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
    
    /**
     * clearData can receive null when the task threw or the result was already released.
     */
    protected void onReleaseResources(AsyncTaskLoaderResult<D> result) {
        if (result != null) {
            D data = result.getData();
            clearData(data);
            
            result.setData(null);
            result.setException(null);
        }
    }
}
