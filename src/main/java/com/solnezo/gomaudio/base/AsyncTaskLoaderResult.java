/*
 * Plain mutable holder with no checks of its own: which of the two fields is set tells the
 * receiver whether the load succeeded, and any field left unset stays null.
 */
package com.solnezo.gomaudio.base;

/**
 * What an AbsAsyncTaskLoaderTemplate delivers: the loaded data, or the exception that stopped it.
 */
public class AsyncTaskLoaderResult<D> {
    private D mData;
    private Exception mException;

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }
}
