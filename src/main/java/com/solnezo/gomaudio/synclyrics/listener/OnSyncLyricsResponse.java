/*
 * Generic callback for a request that reports a result, a failure or loading.
 */
package com.solnezo.gomaudio.synclyrics.listener;

public interface OnSyncLyricsResponse<T> {
//SUPPRESS CHECKSTYLE
    abstract public void onResponse(T result);

    abstract public void onFailure();

    abstract public void onLoading();
}
