// Stand-in for the Live SDK for Android (com.microsoft.live): a signed-in session holding its access token.
package com.microsoft.live;

public class LiveConnectSession {
    private final LiveAuthClient mAuthClient;
    private final String mAccessToken;

    LiveConnectSession(LiveAuthClient authClient, String accessToken) {
        mAuthClient = authClient;
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public LiveAuthClient getAuthClient() {
        return mAuthClient;
    }
}
