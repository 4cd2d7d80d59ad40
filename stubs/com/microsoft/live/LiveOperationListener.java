// Stand-in for the Live SDK for Android (com.microsoft.live): REST call callbacks.
package com.microsoft.live;

public interface LiveOperationListener {
    void onComplete(LiveOperation operation);

    void onError(LiveOperationException exception, LiveOperation operation);
}
