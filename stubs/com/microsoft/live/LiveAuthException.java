// Stand-in for the Live SDK for Android (com.microsoft.live): a sign-in failure.
package com.microsoft.live;

public class LiveAuthException extends Exception {
    public LiveAuthException(String message) {
        super(message);
    }

    public LiveAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
