/*
 * Keeps one Dropbox API client for the whole process in a static field, built on first use from
 * the stored access token and dropped again on logout. Every request the client sends passes
 * through an OkHttp interceptor that can send it to another base address given by a system
 * property.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.solnezo.gomaudio.util.LogManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DropBox2ClientFactory {
    private static DbxClientV2 sDbxClient;

    /**
     * System property naming a local stand-in of the Dropbox API (e.g. "http://127.0.0.1:8080").
     * While set, every API and content request goes there instead of the service's hosts.
     */
    public static final String PROPERTY_API_BASE = "dropbox.api_base";

    /**
     * DbxClientV2를 생성한다.
     */
    public static void init(String accessToken) {
        // Only the first call builds a client; later calls, even with another token, keep the
        // existing one until logout clears it.
        if (sDbxClient == null) {
            LogManager.i("DropBox2", "init client");
            DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("gomaudio-android")
                    .withHttpRequestor(getHttpRequestor())
                    .build();
            sDbxClient = new DbxClientV2(requestConfig, accessToken);
        }
    }

    private static HttpRequestor getHttpRequestor() {
        OkHttpClient client = OkHttp3Requestor.INSTANCE.getClient().newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on each request, so setting or clearing the property takes effect
                        // without rebuilding the client; an unparseable value makes HttpUrl.parse
                        // return null, and the request goes out unchanged.
                        String apiBase = System.getProperty(PROPERTY_API_BASE);
                        HttpUrl base = apiBase == null ? null : HttpUrl.parse(apiBase);
                        if (base == null) {
                            return chain.proceed(request);
                        }
                        // Only scheme, host and port are replaced, so a request to path
                        // /2/files/delete_v2 keeps that path and its query under the new base.
                        HttpUrl url = request.url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        return new OkHttp3Requestor(client);
    }

    /**
     * DbxClientV2를 가져온다.
     */
    public static DbxClientV2 getClient() {
        // Builds the client lazily from the stored token; with no stored token it throws
        // IllegalStateException instead of returning.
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
            // Revoking the token is a network call, so it runs on a new thread. The client stays
            // set until that thread ends, and the cached auth result and the client are cleared
            // even when revoking fails.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sDbxClient.auth().tokenRevoke();
                    } catch (DbxException e) {
                        e.printStackTrace();
                    }
                    AuthActivity.result = null;
                    sDbxClient = null;
                }
            }).start();
        }
    }
}
