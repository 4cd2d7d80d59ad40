// Stand-in for the Live SDK for Android (com.microsoft.live), which no registry serves: the sign-in state.
package com.microsoft.live;

public enum LiveStatus {
    UNKNOWN,
    CONNECTED,
    NOT_CONNECTED
}
