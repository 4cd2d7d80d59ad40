package com.solnezo.gomaudio.cloud.dropbox2;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.solnezo.gomaudio.util.LogManager;

/**
 * Holds one process-wide Dropbox client.
 */
public class DropBox2ClientFactory {
    private static DbxClientV2 sDbxClient;

    /**
     * DbxClientV2를 생성한다.
     */
    public static void init(String accessToken) {
        // Only the first token takes effect. Later calls with another token are ignored until
        // logout clears the client.
        if (sDbxClient == null) {
            LogManager.i("DropBox2", "init client");
            DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("gomaudio-android")
                    .withHttpRequestor(OkHttp3Requestor.INSTANCE)
                    .build();
            sDbxClient = new DbxClientV2(requestConfig, accessToken);
        }
    }

    /**
     * DbxClientV2를 가져온다.
     */
    public static DbxClientV2 getClient() {
        // Builds the client lazily from the stored token. Never returns null: with no token it
        // throws IllegalStateException.
        if (sDbxClient == null) {
            String accessToken = DropBox2Utils.getAccessToken();
            if (accessToken == null) {
                throw new IllegalStateException("Client not initialized.");
            }
            init(accessToken);
        }
        return sDbxClient;
    }

    /**
     * DbxClientV2 로그아웃을 수행한다.
     */
    public static void logout() {
        if (sDbxClient != null) {
            // Token revocation is a network call, so it runs off the calling thread. Until it
            // finishes, getClient still returns the old client.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sDbxClient.auth().tokenRevoke();
                    } catch (DbxException e) {
                        e.printStackTrace();
                    }
                    // Clears the SDK's stored auth result so a later login does not pick up the
                    // old one.
                    AuthActivity.result = null;
                    sDbxClient = null;
                }
            }).start();
        }
    }
}
