// Stand-in for the Live SDK for Android (com.microsoft.live): the REST client of the storage
// service. It calls <base>/<path> with the session's bearer token; the base is the system
// property "com.microsoft.live.api_base" (a local stand-in server), else the service's own.
package com.microsoft.live;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LiveConnectClient {
    private static final String DEFAULT_API_BASE = "https://apis.live.net/v5.0/";

    private final LiveConnectSession mSession;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LiveConnectClient(LiveConnectSession session) {
        mSession = session;
    }

    public LiveConnectSession getSession() {
        return mSession;
    }

    private static String apiBase() {
        String base = System.getProperty("com.microsoft.live.api_base", DEFAULT_API_BASE);
        return base.endsWith("/") ? base : base + "/";
    }

    public LiveOperation get(String path, LiveOperationListener listener) {
        return callAsync("GET", path, listener);
    }

    public LiveOperation delete(String path, LiveOperationListener listener) {
        return callAsync("DELETE", path, listener);
    }

    /** Uploads a file into the folder at path; returns the new item's JSON in the operation. */
    public LiveOperation upload(String path, String filename, InputStream input) throws LiveOperationException {
        LiveOperation operation = new LiveOperation("PUT", path);
        try {
            String target = path + "/files/" + URLEncoder.encode(filename, "UTF-8").replace("+", "%20");
            operation.setResult(call("PUT", target, input));
        }
        catch(IOException | JSONException ex) {
            throw new LiveOperationException(ex.getMessage(), ex);
        }
        return operation;
    }

    private LiveOperation callAsync(final String method, final String path, final LiveOperationListener listener) {
        final LiveOperation operation = new LiveOperation(method, path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LiveOperationException error = null;
                try {
                    operation.setResult(call(method, path, null));
                }
                catch(IOException | JSONException ex) {
                    error = new LiveOperationException(ex.getMessage(), ex);
                }
                final LiveOperationException exception = error;
                if(listener == null)
                    return;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(exception != null)
                            listener.onError(exception, operation);
                        else
                            listener.onComplete(operation);
                    }
                });
            }
        }, "LiveConnectClient").start();
        return operation;
    }

    private JSONObject call(String method, String path, InputStream body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(apiBase() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if(mSession != null && mSession.getAccessToken() != null)
                connection.setRequestProperty("Authorization", "Bearer " + mSession.getAccessToken());
            if(body != null) {
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(64 * 1024);
                OutputStream out = connection.getOutputStream();
                byte[] buffer = new byte[64 * 1024];
                int read;
                while((read = body.read(buffer)) != -1)
                    out.write(buffer, 0, read);
                out.close();
            }
            int code = connection.getResponseCode();
            // Every status, 4xx and 5xx included, yields its parsed body as the result, so
            // callAsync reports it through onComplete; the Live SDK turns a response carrying an
            // error object into a LiveOperationException passed to onError.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if(in != null) {
                byte[] buffer = new byte[8192];
                int read;
                while((read = in.read(buffer)) != -1)
                    bytes.write(buffer, 0, read);
                in.close();
            }
            String text = bytes.toString("UTF-8");
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
        finally {
            connection.disconnect();
        }
    }
}
